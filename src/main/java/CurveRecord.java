/** SimulationMenu2's per-ply curve task, set by its two-value dialog; it runs as Config does, through the simulation engine. */
public class CurveRecord extends Config
{
}
