/**
 * The table that keeps its rows in memory: the one to create (new DataTable2()).
 * SeriesTable is this class too (its setTitle is setName).
 */
public class DataTable2 extends DataTable
{
}
