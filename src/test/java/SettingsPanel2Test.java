/*
 * Drives two settings panels over a LayerModel built on an AppFlags3 layer list: fields are set,
 * apply copies them into the model with clamping and defaults, and reset reloads the panel from
 * the model's tables.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsPanel2Test
{
  @Test
  void appliesTheFieldsAndRefusesBadValues()
  {
    AppFlags3 layers = new AppFlags3();
    layers.addLayer(new Document2("weathering"));
    LayerModel model = new LayerModel(layers);
    SettingsPanel2 page = new SettingsPanel2(model);
    // Two modes are offered; index 1 here gives FixedDepth, while index 0 on ModelEditPanel below
    // gives FixedElevation.
    assertEquals(2, page.modeSelector.getItemCount());
    assertEquals(1, page.lowerTable.getRowCount());

    page.modeSelector.setSelectedIndex(1);
    page.ratioField.setText("5");       // below 10: raised to 10
    page.referenceDepthField.setText("350");
    page.depthSpanField.setText("abc");         // no number: the default 0
    page.fixedValueField.setText("-12.5");
    assertTrue(page.isInputValid());
    page.apply();
    assertEquals(DepthType.FixedDepth, model.depthType);
    assertEquals(10, model.unitScale);
    assertEquals("10.0", page.ratioField.getText());
    assertEquals(350, model.referenceDepth);
    assertEquals(0, model.depthSpan);
    assertEquals("0.0", page.depthSpanField.getText());
    assertEquals(-12.5, model.fixedValue);

    // reset shows the model's tables as they now are
    layers.addLayer(new Document2("bedrock"));
    // The lower table follows the layers only after fillLowerTable, so reset then shows two rows
    // for the two layers.
    model.fillLowerTable();
    page.reset();
    assertEquals(2, page.lowerTable.getRowCount());
  }

  @Test
  void theTwinModelEditPanelAppliesTheSameWay()
  {
    LayerModel model = new LayerModel(new AppFlags3());
    ModelEditPanel page = new ModelEditPanel(model);
    page.modeCombo.setSelectedIndex(0);
    page.unitScaleField.setText("2000000"); // above 999999: lowered
    page.fixedValueField.setText("7");
    page.apply();
    assertEquals(DepthType.FixedElevation, model.depthType);
    assertEquals(999999, model.unitScale);
    assertEquals(7, model.fixedValue);
    // The reference depth field was never edited, so 200 is the value apply leaves in the model.
    assertEquals(200, model.referenceDepth);
  }
}
