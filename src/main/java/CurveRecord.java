/** SimulationMenu2's per-ply curve task, set by its two-value dialog; its work is not in the first commit (it fails as Config does). */
public class CurveRecord extends Config
{
}
