/*
 * Horizontal strip of bevelled labels whose first label shows free heap memory, refreshed by a
 * Swing timer. Every five seconds actionPerformed forces a garbage collection, reads
 * Runtime.freeMemory and formats it with a static format string. The text turns red below 50 and
 * blue otherwise. Flags.mode, read in both the constructor and the handler, can stop the timer
 * from starting and suppress the text update.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MemoryMonitorPanel extends BoxPanel implements ActionListener {
   protected ArrayList<JLabel> labels = new ArrayList<JLabel>();
   /**
    * Fires every 5000 ms with this panel as its listener, but runs only after the constructor
    * starts it.
    */
   protected Timer refreshTimer = new Timer(5000, this);

   public MemoryMonitorPanel(int labelCount) {
      super(Orientation.Horizontal, 0, null);
      try {
         for (int i = 0; i < labelCount; i++) {
            JLabel label = new JLabel();
            label.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(label, 8);
            labels.add(label);
            // When Flags.mode is nonzero, only one label is added and the timer is never started.
            if (Flags.mode != 0) return;
         }
         refreshTimer.start();
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
      }
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      int mode = Flags.mode;
      try {
            if (event.getSource() == refreshTimer) {

               long before = System.currentTimeMillis();
               System.gc();
               long memoryAfter = Runtime.getRuntime().freeMemory();
               long after = System.currentTimeMillis();

               // Bytes are divided by 1,000,000, so 52,400,000 free bytes are shown as 52.
               long megabytesFree = memoryAfter / 1000000;

               String formatted = String.format(strings, megabytesFree);

               // Only the first label is ever updated; with a labelCount of 0 this get throws and
               // the error is reported.
               JLabel label = labels.get(0);
               if (mode == 0) {
                  label.setText(formatted);
                  // Below 50 the label turns red and the handler returns; otherwise, or in a
                  // nonzero mode where the text is left unchanged, it turns blue.
                  if (megabytesFree < 50) {
                     labels.get(0).setForeground(Color.red);
                     return;
                  }
                  label = labels.get(0);
               }
               label.setForeground(Color.blue);
            }
      } catch (Exception ignoredException) {
         ErrorLog.report(ignoredException);
      }
   }

   private static final String strings;
   static {
      String encoded = "";
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      
      for (int i = 0; length > i; i++) {
         char[] target = chars;
         int idx = i;
         int keyIndex = i % 5;
         
         char maskChar;
         if (keyIndex == 0) maskChar = 92;
         else if (keyIndex == 1) maskChar = 83;
         else if (keyIndex == 2) maskChar = 71;
         else if (keyIndex == 3) maskChar = 127;
         else maskChar = 25;

         char original = target[idx];
         target[idx] = (char) (original ^ maskChar);
      }
      
      String decoded = new String(chars).intern();
      strings = decoded;
   }
}
