/** What a ControllerPanel controls. */
public class Controller
{
}
