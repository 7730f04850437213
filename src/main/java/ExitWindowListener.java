/*
 * Builds a BaseWindow that listens to its own window events. On closing it exits the JVM when the
 * inherited exitOnClose flag is false, and it ignores every other window event.
 */
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

public class ExitWindowListener extends BaseWindow implements WindowListener
{
   public ExitWindowListener(ArrayList<LabeledComponent> components, String title, int width, int height)
   {
      super(components, title, width, height);
      // Registering in the constructor means every instance gets the closing handler with no extra
      // setup.
      addWindowListener(this);
   }

   @Override public void windowOpened(WindowEvent ev)
   {
   }

   @Override public void windowClosing(WindowEvent ev)
   {
      // The JVM exits only when exitOnClose is false; when it is true this handler does nothing.
      if(!exitOnClose)
         System.exit(0);
   }

   @Override public void windowClosed(WindowEvent ev)
   {
   }

   @Override public void windowIconified(WindowEvent ev)
   {
   }

   @Override public void windowDeiconified(WindowEvent ev)
   {
   }

   @Override public void windowActivated(WindowEvent ev)
   {
   }

   @Override public void windowDeactivated(WindowEvent ev)
   {
   }
}
