/**
 * Base for float-to-float functions that start enabled and can be switched off through disable.
 */
public abstract class ScalarFunction
{
	protected boolean enabled;
	public static boolean verbose;

	public boolean isEnabled() { return this.enabled; }
	public void disable()
	{
		this.enabled = false;
	}
	public abstract float apply(float input);

	{
		this.enabled = true;
	}
}
