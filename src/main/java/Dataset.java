/**
 * The sample set of the layered model (Settings4): per level 1..6 the indexes of its columns
 * ("", stem + level), found again by refresh; -1 where the set has none.
 */
public class Dataset extends SampleSet
{
  /**
   * Index 0 is never filled. Levels 1..6 are used directly as indexes, so each array needs length
   * 7.
   */
  public int[] startColumns = new int[7], endColumns = new int[7], lossColumns = new int[7],
    correctionColumns = new int[7], baseColumns = new int[7], phaseColumns = new int[7],
    amplitudeColumns = new int[7], secondPhaseColumns = new int[7], secondAmplitudeColumns = new int[7];

  /**
   * Indexes are cached, so this must run again whenever the schema changes.
   */
  public void refresh()
  {
    for (int c = 1; c <= 6; c++)
    {
      startColumns[c] = schema.indexOf("", "start" + c);
      endColumns[c] = schema.indexOf("", "end" + c);
      lossColumns[c] = schema.indexOf("", "loss" + c);
      correctionColumns[c] = schema.indexOf("", "correction" + c);
      baseColumns[c] = schema.indexOf("", "base" + c);
      phaseColumns[c] = schema.indexOf("", "phase" + c);
      amplitudeColumns[c] = schema.indexOf("", "amplitude" + c);
      secondPhaseColumns[c] = schema.indexOf("", "secondPhase" + c);
      secondAmplitudeColumns[c] = schema.indexOf("", "secondAmplitude" + c);
    }
  }
}
