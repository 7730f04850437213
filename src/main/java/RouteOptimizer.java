/** The task SimulationMenu2 queues after a batch; it runs as Config does, through the simulation engine. */
public class RouteOptimizer extends Config
{
}
