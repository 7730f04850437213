/** The host that a HostedPanel keeps. */
public class PanelHost
{
}
