/** The owner of a PieGaugePanel. */
public class GaugeModel
{
}
