/*
 * Starts the program through MainFrame.main, lets the event queue drain, then searches all frames
 * for the showing MainFrame and checks that its first content component is an ExitTarget.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainFrameTest
{
  @Test
  void startShowsOneMainFrameHoldingItsContent() throws Exception
  {
    MainFrame.main(new String[0]);
    SwingUtilities.invokeAndWait(() -> { });

    MainFrame shown = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof MainFrame && f.isShowing()) shown = (MainFrame) f;

    assertNotNull(shown);
    assertTrue(shown.getContentPane().getComponent(0) instanceof ExitTarget);
    shown.dispose();
  }
}
