/*
 * FlagLabel must show an icon for a set flag and have none once the flag is set to None.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FlagLabelTest
{
  @Test
  void clearingTheFlagRemovesItsIcon()
  {
    FlagLabel label = new FlagLabel();
    label.setFlag(FlagColor.RedFlag);
    assertNotNull(label.getIcon());
    label.setFlag(FlagColor.None);
    assertNull(label.getIcon());
  }
}
