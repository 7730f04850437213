/** The task SimulationMenu2 queues after a batch; its work is not in the first commit (it fails as Config does). */
public class RouteOptimizer extends Config
{
}
