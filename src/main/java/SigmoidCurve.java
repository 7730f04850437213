/**
 * Scalar curve that stays near 1 below the midpoint and falls off more steeply above it as order
 * grows, giving 1/sqrt(2) at the midpoint; each setter clamps its value and sets enabled when it
 * changes.
 */
public class SigmoidCurve extends ScalarFunction {
	public void setMidpoint(float midpoint) {
		if(verbose) return;
		// Changes under 0.01 are ignored.
		if(Math.abs(midpoint - this.midpoint) < 0.01f) return;
		this.midpoint = midpoint;
		this.midpoint = Math.max(0.00001f, this.midpoint);
		enabled = true;
	}
	public void setOrder(int order) {
		if(verbose) return;
		if(order == this.order) return;
		this.order = order;
		this.order = Math.max(1, this.order);
		enabled = true;
	}
	/**
	 * Apply the function to a value
	 */
	@Override
	public float apply(float x) {
		// 1 / sqrt(1 + (x / midpoint) ^ (2 * order))
	    return (float)Math.sqrt(1.0 / ( 1.0 + (float)Math.pow(x / midpoint, 2.0 * order)));
	}
	
	protected float midpoint = 35.0f;
	protected int order = 4;
}
