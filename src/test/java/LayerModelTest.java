import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * LayerModel on tables whose columns carry the names it asks for. Its hidden names are all "",
 * so the reference level, output, surface, flag, upper and depth columns are one column named "".
 */
class LayerModelTest
{
  /**
   * Primary rows have ground at 100 and 120, and the secondary row has ground at 80.
   */
  final DataTable primary = table(100, 120), secondary = table(80);

  final AppFlags3 model = new AppFlags3()
  {
    public DataTable getPrimaryTable() { return primary; }

    public DataTable getSecondaryTable() { return secondary; }
  };

  /** Rows with the given ground elevation; layer 0 ends 50 below it, layer 1 runs at 2000 m/s. */
  static DataTable table(double... ground)
  {
    DataTable t = new DataTable2();
    for (String c : new String[] { "", "elevation0", "Elevation0", "Velocity0", "Velocity1", "tie" })
      t.addColumn(c, ColumnType.Double);
    for (double g : ground)
    {
      int r = t.addRow();
      // The columns are 1 ground, 2 bottom of layer 0 (50 below ground), 3 and 4 the velocities,
      // and 5 the tie value 7.
      t.setDouble(r, 1, g);
      t.setDouble(r, 2, g - 50);
      t.setDouble(r, 3, 1000);
      t.setDouble(r, 4, 2000);
      t.setDouble(r, 5, 7);
    }
    return t;
  }

  LayerModel layers()
  {
    model.layers.add(new Document2("weathering"));
    model.layers.add(new Document2("bedrock"));
    // The bedrock velocity bounds of 1800 to 2200 show up in row 1 of the lower table.
    model.layers.get(1).getProperty(Category.Velocity).getBounds().include(new double[] { 1800, 2200 });
    LayerModel m = new LayerModel(model);
    m.label = "static";
    return m;
  }

  double[] statics(LayerModel m) throws Exception
  {
    m.calculate();
    int c = primary.getColumnIndex("static"), s = secondary.getColumnIndex("static");
    return new double[] { primary.getDouble(0, c), primary.getDouble(1, c), secondary.getDouble(0, s) };
  }

  @Test
  void referenceLevelInEachMode() throws Exception
  {
    LayerModel m = layers();
    // the time from the level down to the datum 0 through the 2000 m/s layer: level / 2
    m.surfaceType = SurfaceType.FixedElevation;
    m.fixedElevation = 30;
    assertArrayEquals(new double[] { 15, 15, 15 }, statics(m), 1e-3);
    m.surfaceType = SurfaceType.FixedDepth;
    m.fixedDepth = 10;
    // Ground - 10 gives levels 90, 110 and 70 m, which is 45, 55 and 35 ms at 2000 m/s.
    assertArrayEquals(new double[] { 45, 55, 35 }, statics(m), 1e-3);
    m.surfaceType = SurfaceType.LayerSurface;
    m.layerIndex = 1;
    // The bottom of layer 0 gives levels 50, 70 and 30 m, which is 25, 35 and 15 ms.
    assertArrayEquals(new double[] { 25, 35, 15 }, statics(m), 1e-3);
    m.enabled = true;
    m.upperLimit = 60;
    m.upperOffset = 10;
    // The levels 50, 70 and 30 are capped at 60 and lowered by 10, giving 40, 50 and 20 m, which
    // is 20, 25 and 10 ms.
    assertArrayEquals(new double[] { 20, 25, 10 }, statics(m), 1e-3);
    // the surface column's hidden name is the level column's: the level stays -999999 - 1000
    m.surfaceType = SurfaceType.Surface;
    assertArrayEquals(new double[] { 0, 0, 0 }, statics(m), 1e-3);
    // a layer bottom below the datum: the level above the base, 30 m back up at the bottom layer's velocity
    m.surfaceType = SurfaceType.FixedElevation;
    secondary.setDouble(0, 2, -50);
    assertEquals(15, statics(m)[2], 1e-3);
    // a level at the base, above the layer bottom: no time, none summed down to the bottom surface
    m.fixedElevation = -10;
    assertEquals(0, statics(m)[2], 1e-3);
  }

  @Test
  void meanCorrections() throws Exception
  {
    LayerModel m = layers();
    m.surfaceType = SurfaceType.FixedDepth;
    m.fixedDepth = 10;
    m.meanMode = MeanMode.ZeroMean;
    // The mean of 45, 55 and 35 is 45, and it is subtracted from each.
    assertArrayEquals(new double[] { 0, 10, -10 }, statics(m), 1e-3);
    assertEquals(45, m.mean, 1e-3);
    m.meanMode = MeanMode.TieToAnother;
    m.tieLayerName = "tie";
    // The tie column's 7 is added to 0, 10 and -10.
    assertArrayEquals(new double[] { 7, 17, -3 }, statics(m), 1e-3);
  }

  @Test
  void tablesOfTheLayers()
  {
    LayerModel m = layers();
    assertEquals(2, m.upperTable.getRowCount());
    assertEquals(2, m.lowerTable.getRowCount());
    // the three columns share the hidden name "": the last value written stands in the first
    assertEquals("2200.0", m.lowerTable.getText(1, 0));
    assertEquals("weathering", m.lowerTable.getText(0, 0));
  }

  @Test
  void missingColumnFails()
  {
    LayerModel m = layers();
    model.layers.add(new Document2("third"));
    // A third layer has no velocity column of its own, so calculate throws.
    assertThrows(Exception.class, m::calculate);
  }
}
