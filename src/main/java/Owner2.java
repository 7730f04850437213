/**
 * Whoever holds a background task (SerializableItem.owner).
 */
public interface Owner2
{
}
