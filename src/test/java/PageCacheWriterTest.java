import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PageCacheWriterTest
{
  @Test
  void aRunThatCannotBeWrittenReachesTheSorter()
  {
    // the run file's open mode is hidden (""): RandomAccessFile refuses it
    assertThrows(IllegalArgumentException.class, () -> new PageCacheWriter(new ExternalIndexSorter("k1", null), "", 1, 0));
  }
}
