import javax.swing.JFrame;

/** The results window: SearchTask's QC histograms (SettingsPanel4); closing it ends the program when exitOnClose. */
public class ResultsWindow extends JFrame
{
  public ResultsWindow(boolean exitOnClose)
  {
    add(new SettingsPanel4());
    setSize(800, 600);
    // With exitOnClose, closing the window ends the whole program; otherwise the window is only
    // hidden and display() can show it again.
    setDefaultCloseOperation(exitOnClose ? EXIT_ON_CLOSE : HIDE_ON_CLOSE);
  }

  public void display()
  {
    setVisible(true);
    toFront();
  }
}
