/*
 * Describes one keyboard shortcut: its key code, display text and three toggle states. The
 * constructor picks the display text, either from the caller or from the platform key name, and
 * overrides it for a few punctuation keys. The KeyConfig.altFlow flag selects which overrides
 * apply, and a static table supplies the two replacement texts.
 */
import java.awt.event.KeyEvent;

public class KeyShortcut {
   final ShortcutTable owner;
   public ToggleState primaryState;
   public ToggleState secondaryState;
   public ToggleState tertiaryState;
   public int keyCode;
   public String keyText;

   public KeyShortcut(ShortcutTable owner, int code, String text, ToggleState mainState, ToggleState alternateState, ToggleState thirdState) {
      boolean altFlow = KeyConfig.altFlow;
      this.owner = owner;
      // Defaults are set before the try, so an exception partway through still leaves a key code,
      // text and Off states.
      keyCode = KeyEvent.VK_0;
      keyText = "";
      primaryState = ToggleState.Off; secondaryState = ToggleState.Off;
      tertiaryState = ToggleState.Off;
      try {
         keyCode = code;
         keyText = text;
         if (!altFlow) {
            // Only in the normal flow is null text replaced by the platform key name; in the
            // alternate flow null text stays null.
            if (text == null)
               keyText = KeyEvent.getKeyText(code);
            if (keyCode == KeyEvent.VK_COMMA)
               keyText = strings[0];
            if (keyCode == KeyEvent.VK_PERIOD)
               keyText = strings[1];
            // Semicolon and slash get blank display text in the normal flow; in the alternate flow
            // only comma is blanked.
            if (keyCode == KeyEvent.VK_SEMICOLON)
               keyText = "";
            if (keyCode == KeyEvent.VK_SLASH)
               keyText = "";
         } else if (keyCode == KeyEvent.VK_COMMA)
            keyText = "";
         // The states are assigned last, so any exception above leaves all three Off.
         primaryState = mainState; secondaryState = alternateState;
         tertiaryState = thirdState;
      } catch (Exception e) {
         ErrorLog.report(e);
      }
   }

   private static final String[] strings;
   static {
      String[] arr = new String[2];
      String[] out = arr;
      int outIdx = 0;
      String enc = "";
      int state = -1;
      
      // Fills both slots in turn: the first pass starts at state -1, writes slot 0 and moves to
      // slot 1; the second pass writes slot 1 and stops.
      while (true) {
         int curState = state;
         char[] chars = enc.toCharArray();
         int len = chars.length;
         char[] buffer = chars;
         
         for (int i = 0; len > i; i++) {
            char[] target = buffer;
            int idx = i;
            
            // Each character is XORed with a mask chosen by its position modulo 5.
            int keyIndex = i % 5;
            char maskChar;
            
            if (keyIndex == 0) maskChar = 12;
            else if (keyIndex == 1) maskChar = 13;
            else if (keyIndex == 2) maskChar = 49;
            else if (keyIndex == 3) maskChar = 81;
            else maskChar = 13;
            
            char originalChar = target[idx];
            target[idx] = (char) (originalChar ^ maskChar);
         }

         String decodedStr = new String(buffer).intern();
         
         if (curState == 0) {
            out[outIdx] = decodedStr;
            break;
         } else {
            out[outIdx] = decodedStr;
            state = 0;
            out = arr;
            outIdx = 1;
            enc = "";
         }
      }
      strings = arr;
   }
}
