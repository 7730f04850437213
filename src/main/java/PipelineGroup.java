/** The group that owns Pipelines. */
public class PipelineGroup
{
}
