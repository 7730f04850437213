/**
 * Callback that sets a property, named by a key, on a given target object.
 */
public interface PropertySetter
{
    public void setProperty(Object target, String key);
}
