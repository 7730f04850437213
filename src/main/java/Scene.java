/** The scene that owns a Transform2D. */
public class Scene
{
}
