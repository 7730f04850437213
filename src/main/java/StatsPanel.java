/*
 * Stats panel that lays out a column of titled rows with a histogram beside it. It reports how
 * many histogram counts fall at or below a chosen page and how many fall above. The rows hold a
 * result chooser and page combo, two radio buttons, four stat labels, and an action button with an
 * input field. The caller's ActionListener receives the button and radio events. updateStats reads
 * histogram.data.values and fills the labels, using captions from a 13-entry static table filled
 * once at class load.
 */
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class StatsPanel extends BoxPanel {
   final SettingsPanel4 owner;
   public Flags resultChoice;
   public JComboBox<String> pageCombo;
   public ButtonGroup modeGroup;
   public JRadioButton radioFirst, radioSecond;
   public JButton actionButton;
   public JTextField inputField;
   public ChartPanel2 histogram;
   public JLabel pageLabel, hitLabel, missLabel, rateLabel;

   public StatsPanel(SettingsPanel4 owner, Color loadColor, ActionListener actionHandler)
   {
      super(Orientation.Horizontal, 0, null);
      this.owner = owner;
      histogram = new ChartPanel2(owner);
      resultChoice = new Flags();
      pageCombo = new JComboBox<String>();
      modeGroup = new ButtonGroup();
      radioFirst = new JRadioButton(strings[8]);
      radioSecond = new JRadioButton(strings[4]);
      inputField = new JTextField(strings[3]);
      pageLabel = new JLabel(" ");
      hitLabel = new JLabel(" ");
      missLabel = new JLabel(" ");
      rateLabel = new JLabel(" ");

      try {
         BoxPanel panelV = addBox(Orientation.Vertical, 0, null, 0);
         {
            BoxPanel panelH = panelV.addBox(Orientation.Horizontal, 0, strings[1], 0);
            panelH.addComponent(resultChoice, 0);
            panelH.addComponent(pageCombo, 0);
         }
         {
            BoxPanel panelH2 = panelV.addBox(Orientation.Horizontal, 0, strings[7], 0);
            panelH2.addComponent(radioFirst, 0);
            panelH2.addComponent(radioSecond, 0);
            modeGroup.add(radioFirst);
            modeGroup.add(radioSecond);
            // The second radio button starts selected; both radio buttons report to the same
            // handler as the action button.
            radioSecond.setSelected(true);
            radioFirst.addActionListener(actionHandler);
            radioSecond.addActionListener(actionHandler);
         }
         {
            BoxPanel panelH3 = panelV.addBox(Orientation.Horizontal, 0, strings[6], 0);
            panelH3.addComponent(pageLabel, 0);
            panelH3.addComponent(hitLabel, 0);
            panelH3.addComponent(missLabel, 0);
            panelH3.addComponent(rateLabel, 0);
         }
         {
            BoxPanel panelH4 = panelV.addBox(Orientation.Horizontal, 0, strings[5], 0);
            actionButton = panelH4.addButton(strings[5], actionHandler, 0);
            panelH4.addComponent(new JLabel(strings[2]), 0);
            panelH4.addComponent(inputField, 0);
         }
         panelV.addGap(10);
         // The histogram sits beside the vertical column rather than inside it, with weight 10.
         addComponent(histogram, 10);
         histogram.background = loadColor;
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   public void updateStats(int pageIndex)
   {
      try {
         // The labels are cleared first, so if data is missing they stay cleared.
         clearStats();
         if (histogram.data == null)
            return;
         // Clamps the page into the bucket range; with 5 buckets a page of 9 becomes 4 and -2
         // becomes 0. An empty array gives -1, so both sums stay 0 and the page shows as 0.
         int clampedIndex = Math.min(Math.max(pageIndex, 0), histogram.data.values.length - 1);
         int hitCount = 0;
         int missCount = 0;
         int index = 0;
         // Hits include the clamped bucket itself; misses are every bucket after it.
         while (index <= clampedIndex) { hitCount += histogram.data.values[index]; index++; }
         while (index < histogram.data.values.length) { missCount += histogram.data.values[index]; index++; }
         int total = hitCount + missCount;
         // Adding 0.001 avoids division by zero. With values {4,6,10} and page 1, there are 10
         // hits and 10 misses, and the rate is 100*10/20.001, about 49.998.
         double hitPercent = 100.0 * hitCount / (0.001 + total);
         double missPercent = 100.0 * missCount / (0.001 + total);
         String rateStr = TimeFormat.format(hitPercent, 3, false);
         // The page is displayed one-based.
         this.pageLabel.setText(strings[12] + Integer.toString(clampedIndex + 1));
         this.hitLabel.setText(strings[11] + Integer.toString(hitCount));
         this.missLabel.setText(strings[10] + Integer.toString(missCount));
         this.rateLabel.setText(strings[9] + rateStr);
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   public void clearStats()
   {
      // Each label is reset to the same first caption from the table.
      pageLabel.setText(strings[0]);
      hitLabel.setText(strings[0]);
      missLabel.setText(strings[0]);
      rateLabel.setText(strings[0]);
   }

   private static final String[] strings;
   static { // 13 strings
      String[] arr = new String[13];
      String[] out = arr;
      int outIdx = 0;

      String enc = "";
      int state = -1;

      // Fills slots 0 to 12 in order: the initial state -1 writes slot 0, each state k writes slot
      // k+1, and state 11 writes slot 12 and leaves the loop.
      while (true) {
         int curState = state;
         char[] chars = enc.toCharArray();
         int len = chars.length;
         
         for (int i = 0; len > i; i++) {
            char[] target = chars;
            int idx = i;
            
            // Each character is XORed with a mask chosen by its position modulo 5.
            int keyIndex = i % 5;
            char maskChar;

            if (keyIndex == 0) maskChar = 92;
            else if (keyIndex == 1) maskChar = 41;
            else if (keyIndex == 2) maskChar = 114;
            else if (keyIndex == 3) maskChar = 125;
            else maskChar = 60;

            char original = target[idx];
            target[idx] = (char) (original ^ maskChar);
         }

         String decoded = new String(chars).intern();
         
         if (curState == 0) {
            out[outIdx] = decoded;
            state = 1;
            out = arr;
            outIdx = 2;
            enc = "";
         } else if (curState == 1) {
            out[outIdx] = decoded;
            state = 2;
            out = arr;
            outIdx = 3;
            enc = "";
         } else if (curState == 2) {
            out[outIdx] = decoded;
            state = 3;
            out = arr;
            outIdx = 4;
            enc = "";
         } else if (curState == 3) {
            out[outIdx] = decoded;
            state = 4;
            out = arr;
            outIdx = 5;
            enc = "";
         } else if (curState == 4) {
            out[outIdx] = decoded;
            state = 5;
            out = arr;
            outIdx = 6;
            enc = "";
         } else if (curState == 5) {
            out[outIdx] = decoded;
            state = 6;
            out = arr;
            outIdx = 7;
            enc = "";
         } else if (curState == 6) {
            out[outIdx] = decoded;
            state = 7;
            out = arr;
            outIdx = 8;
            enc = "";
         } else if (curState == 7) {
            out[outIdx] = decoded;
            state = 8;
            out = arr;
            outIdx = 9;
            enc = "";
         } else if (curState == 8) {
            out[outIdx] = decoded;
            state = 9;
            out = arr;
            outIdx = 10;
            enc = "";
         } else if (curState == 9) {
            out[outIdx] = decoded;
            state = 10;
            out = arr;
            outIdx = 11;
            enc = "";
         } else if (curState == 10) {
            out[outIdx] = decoded;
            state = 11;
            out = arr;
            outIdx = 12;
            enc = "";
         } else if (curState == 11) {
            out[outIdx] = decoded;
            break;
         } else {
            out[outIdx] = decoded;
            state = 0;
            out = arr;
            outIdx = 1;
            enc = "";
         }
      }
      strings = arr;
   }
}
