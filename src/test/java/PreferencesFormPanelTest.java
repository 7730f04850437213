import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreferencesFormPanelTest
{
  static SerializableItem job(String name)
  {
    SerializableItem item = new SerializableItem()
    {
      public boolean run(ProgressListener listener) { return true; }
    };
    item.name = name;
    return item;
  }

  @BeforeEach
  void clear()
  {
    // The registry is shared, so jobs registered by other tests are removed before counting.
    AppContext.getInstance().getRegistry().clearItems();
  }

  // The category names are hidden (all ""), so every category is the registry's: the item
  // combo lists the registered jobs' names. The five preference keys are hidden too (all ""),
  // so each save ends with the check box's value under the one key "".
  @Test
  void listsRegistryJobsSavesClampedValuesAndFiresAChange()
  {
    ListenerRegistry registry = AppContext.getInstance().getRegistry();
    registry.addItem(job("pick"));
    registry.addItem(job("stack"));
    Attributes prefs = new Attributes();
    PreferencesFormPanel p = new PreferencesFormPanel(2, null, prefs);
    assertEquals(2, p.targetCombo.combo.getItemCount());
    assertEquals("stack", p.targetCombo.combo.getItemAt(1));
    Object[] fired = new Object[1];
    ConfigStore store = (src, data) -> fired[0] = src;
    p.getChangeNotifier().addListener(store);

    // 5e30 is clamped to 1e20 when saved.
    p.valueField.setText("5e30");
    p.nameField.setText("abc");
    p.enabledBox.setSelected(true);
    // The value field's action saves every field and fires one change.
    p.actionPerformed(new ActionEvent(p.valueField, 0, null));
    assertEquals("1.0E20", p.valueField.getText());
    assertEquals("0.0", p.nameField.getText()); // the name is read as a number too
    assertSame(p, fired[0]);
    assertEquals("true", prefs.get("", "?"));

    registry.addItem(job("mute"));
    fired[0] = null;
    // A source-combo change rebuilds the target list from the registry, which now includes "mute",
    // and fires again.
    p.onChange(p.sourceCombo, null);
    assertEquals(3, p.targetCombo.combo.getItemCount());
    assertSame(p, fired[0]);
    // Keeps store reachable until here. The notifier holds listeners weakly, so it could be
    // collected before the second change.
    assertNotNull(store);
  }
}
