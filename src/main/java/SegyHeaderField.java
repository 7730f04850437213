/**
 * Fields of the 400-byte SEG-Y binary file header, with their byte offsets in it.
 */
public enum SegyHeaderField
{
  JobID(0), LineNumber(4), ReelNumber(8), EnsembleTraceCount(12), EnsembleTraceCountAuxiliary(14),
  SampleIntervalMicro(16), SampleIntervalMicroOriginal(18), SamplesPerTrace(20), SamplesPerTraceOriginal(22),
  FormatCode(24), TracesPerEnsembleExpected(26), Units(54);

  /**
   * Offset from the start of the binary header; each caller picks int or short width.
   */
  public final int ByteOffset;

  SegyHeaderField(int offset)
  {
    ByteOffset = offset;
  }
}
