/**
 * Holds one layer's settings and computes that layer's value column in the model's primary and
 * secondary tables. calculate() drives the work in a fixed order. It zeroes the layer column and
 * builds the reference column from surfaceType. It then turns each row's reference level into a
 * travel time through the layer stack. Next it fills the output column from depthType, adds the
 * output-to-level correction and accumulates the mean, and finally removes the mean or ties it to
 * another column. The per-row methods share protected state: readColumns resolves column indexes
 * once per table, and readRow loads one row's elevations, velocities, level and offsets, which the
 * travel-time code then reads. upperTable and lowerTable separately summarize each surface's
 * elevation bounds and each layer's velocity bounds, taken from the model.
 */
public class LayerModel {

   // Layer info.
   public String label = "";
   /**
    * readColumns checks this; AnisotropicFast or AnisotropicSlow swaps layer 0's velocity column
    * for an alternative column when the table has one.
    */
   public FilterMode filterMode = FilterMode.Normal;
   // The upper table lists the elevation range of every surface, the lower
   // table the velocity range of every layer.
   public DataTable upperTable = new DataTable2();
   public DataTable lowerTable = new DataTable2();

   // Layer surface limits.
   public SurfaceType surfaceType = SurfaceType.FixedElevation;
   /**
    * Written into the reference column by calculate when surfaceType is FixedElevation, or any
    * type not matched by the other branches.
    */
   public double fixedElevation = 0;
   /**
    * subtractOffset subtracts this from each row's source column; for example 500 less 50 gives
    * 450.
    */
   public double fixedDepth = 0;
   /**
    * copyBottomElevation reads the elevation column of layer layerIndex - 1, so a layerIndex of 3
    * copies layer 2's column.
    */
   public int layerIndex = 0;
   /**
    * Used only with LayerSurface: false copies the layer elevation as it is, and true also limits
    * and offsets it through applyUpperLimit.
    */
   public boolean enabled = false;
   /**
    * Raised to at least 1.0 before it is passed to limitColumn, so 0.5 acts as 1.0.
    */
   public double upperLimit = 2000f;
   /**
    * Negated before it is passed to offsetColumn.
    */
   public double upperOffset = 0f;
   /**
    * Same rule as upperLimit, but for the Surface branch through applyLowerLimit.
    */
   public double lowerLimit = 2000f;
   public double lowerOffset = 1000f;

   // Layer vertical reference.

   public DepthType depthType = DepthType.FixedElevation;
   /**
    * Written into every output cell when depthType is FixedElevation.
    */
   public double fixedValue = 0f;
   /**
    * writeDepthOffset subtracts this from the first elevation; a surface at 120 with 20 here gives
    * 100.
    */
   public double referenceDepth = 0f;
   /**
    * Used as the limit on the output column only when greater than 3; describeDepth keeps the same
    * threshold.
    */
   public double depthSpan = 0;
   // Divisor applied to the output-to-level difference in the weighted mean.
   public double unitScale = 1000;


   // Layer mean options.

   public MeanMode meanMode = MeanMode.None;
   /**
    * Read only in TieToAnother mode, and ignored when the primary table has no column of this
    * name.
    */
   public String tieLayerName = "";

   // Layer mean values.

   public double weightedSum = 0;
   /**
    * Starts far above zero-but-tiny so that mean never divides by zero; each counted row adds
    * exactly 1.
    */
   public double totalWeight = 1e-20;
   /**
    * Average of the unflagged corrected values across the secondary and primary tables, set by
    * calculate.
    */
   public double mean = 0;

   // Column indexes and row values read from the current data table,
   // one array element per layer.

   protected int[] elevationColumns = new int[20];
   protected int[] velocityColumns = new int[20];
   /**
    * -9999 marks an optional column the table lacks; readRow reads the column only when the index
    * is not negative.
    */
   protected int depthColumn;
   protected int upperColumn;
   protected int valueColumn;
   protected int levelColumn;
   protected int outputColumn;
   protected double[] elevations = new double[20];
   protected double[] velocities = new double[20];
   /**
    * Clamped to zero or more by readRow, and 0 when the column is absent.
    */
   protected double depthValue;
   /**
    * Thickness of the top band that uses scale as its velocity; clamped to zero or more, and 0
    * when absent.
    */
   protected double upperValue;
   /**
    * Layer scale from AppContext, set at the start of calculate and used as the velocity of the
    * upper band.
    */
   protected double scale;
   /**
    * Top surface less depthValue, recomputed by every readRow call.
    */
   protected double baseElevation;
   /**
    * Reference-column value of the current row; fillBelowTimes measures the travel time down to
    * it.
    */
   protected double level;
   protected double outputValue;
   protected int startIndex;
   protected int endIndex;

   // Layered model reference.

   AppFlags3 model;

   // Construct a layer definition linked to the specified
   // layered model.

   public LayerModel(AppFlags3 model) {
      try {
         // Store the supplied model reference.

         this.model = model;

         upperTable.addColumn(STRINGS[25],
                          ColumnType.Text);
         upperTable.addColumn(STRINGS[22],
                          ColumnType.Double);
         upperTable.addColumn(STRINGS[24],
                          ColumnType.Double);

         lowerTable.addColumn(STRINGS[15],
                          ColumnType.Text);
         lowerTable.addColumn(STRINGS[17],
                          ColumnType.Double);
         lowerTable.addColumn(STRINGS[16],
                          ColumnType.Double);

         // Initialize the upper and lower table contents.
         fillUpperTable();
         fillLowerTable();
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }

   // The layered model this layer belongs to.

   public AppFlags3 getModel() {
      return model;
   }

   // Reinitializes the upper layer surface table.

   public void fillUpperTable() {
      try {
         // Rows run from -1 to layerCount - 2, one per surface; with three layers this gives the
         // top surface, layer 0 and layer 1.
         int layerCount = model.getLayerCount();
         int nameColumn = upperTable.getColumnIndex(STRINGS[25]);
         int minColumn = upperTable.getColumnIndex(STRINGS[22]);
         int maxColumn = upperTable.getColumnIndex(STRINGS[24]);
         upperTable.clear(true);
         for (int layer = -1;
              layer < layerCount - 1;
              layer++) {
            int row = upperTable.addRow();
            // Both branches assign bounds before it is read.
            BoundsSink bounds = null;
            if (layer == -1) {
               // The first row describes the top surface of the model.
               upperTable.setText(row,
                                nameColumn,
                                STRINGS[23]);
               bounds = model.getSurfaceBounds();
            }
            else {
               Document2 document =
                  model.getLayer(layer);
               String name =
                  document.getName();
               upperTable.setText(row,
                                nameColumn,
                                name);
               bounds =
                  document.getProperty(Category.Elevation).getBounds();
            }

            // Min and max are always written here, unlike the lower table, which checks validity
            // first.
            upperTable.setDouble(row,
                             minColumn,
                             bounds.getMin());
            upperTable.setDouble(row,
                             maxColumn,
                             bounds.getMax());
         }
      } catch (Exception e) {
         ErrorLog.log(e);
      }

   }

   // Reinitializes the lower layer velocity table.

   public void fillLowerTable() {
      try {
         // One row per layer, holding that layer's velocity bounds.
         int layerCount = model.getLayerCount();
         int nameColumn = lowerTable.getColumnIndex(STRINGS[15]);
         int minColumn = lowerTable.getColumnIndex(STRINGS[17]);
         int maxColumn = lowerTable.getColumnIndex(STRINGS[16]);
         lowerTable.clear(true);
         for (int layer = 0;
              layer < layerCount;
              layer++) {
            BoundsSink bounds;
            int row =
               lowerTable.addRow();
            Document2 document =
               model.getLayer(layer);
            String name = document.getName();
            lowerTable.setText(row,
                             nameColumn,
                             name);
            bounds =
               document.getProperty(Category.Velocity).getBounds();
            // A layer whose bounds are invalid keeps its name but leaves the min and max cells
            // unset.
            if (bounds.isValid()) {
               lowerTable.setDouble(row,
                                minColumn,
                                bounds.getMin());
               lowerTable.setDouble(row,
                                maxColumn,
                                bounds.getMax());
            }
         }
      } catch (Exception e) {
         ErrorLog.log(e);
      }

   }

   // Looks up the column indexes used by this layer in the specified table.

   protected void readColumns(DataTable table) throws Exception {
      try {
         int layerCount = model.getLayerCount();
         valueColumn =
            table.getColumnIndex(label);
         levelColumn =
            table.getColumnIndex(STRINGS[0]);
         outputColumn =
            table.getColumnIndex(STRINGS[4]);

         upperColumn = -9999;
         if (table.hasColumn(STRINGS[5])) {
            upperColumn =
               table.getColumnIndex(STRINGS[5]);
         }

         upperColumn = -9999;
         if (table.hasColumn(STRINGS[5])) {
            upperColumn =
               table.getColumnIndex(STRINGS[5]);
         }

         depthColumn = -9999;
         if (table.hasColumn(STRINGS[7])) {
            depthColumn =
               table.getColumnIndex(STRINGS[7]);
         }

         for (int layer = 0;
              layer < layerCount;
              layer++) {
            String elevationName;

            // elevations[k] is the top of layer k: layer 0 uses the surface column, and layer k
            // uses the elevation column of layer k - 1; for example layer 2 reads layer 1's
            // column.
            if (layer == 0) {
               elevationName =
                  STRINGS[6];
            }
            else {
               elevationName =
                  model.getColumnName(layer - 1, Category.Elevation);
            }
            String velocityName =
               model.getColumnName(layer, Category.Velocity);
            elevationColumns[layer] =
               table.getColumnIndex(elevationName);
            velocityColumns[layer] =
               table.getColumnIndex(velocityName);
         }

         // Only layer 0's velocity is replaced, and only when the alternative column exists;
         // otherwise the regular column stays.
         if (filterMode == FilterMode.AnisotropicFast) {
            if (table.hasColumn(STRINGS[3]))
               velocityColumns[0] =
                  table.getColumnIndex(STRINGS[3]);
         }
         else if (filterMode == FilterMode.AnisotropicSlow) {
            if (table.hasColumn(STRINGS[8]))
               velocityColumns[0] =
                  table.getColumnIndex(STRINGS[8]);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         // Rethrown after logging so that calculate stops instead of writing partial results.
         throw (e);
      }

   }

   // Reads the values at the specified row from the specified table.

   protected void readRow(DataTable table, int row) throws Exception {
      try {
         int layerCount = model.getLayerCount();
         for (int layer = 0;
              layer < layerCount;
              layer++) {
            elevations[layer] =
               table.getDouble(row,
                                  elevationColumns[layer]);
            velocities[layer] =
               table.getDouble(row,
                                  velocityColumns[layer]);
         }

         level =
            table.getDouble(row, levelColumn);
         outputValue =
            table.getDouble(row, outputColumn);
         upperValue = 0.0;
         if (upperColumn >= 0)
            upperValue =
               table.getDouble(row, upperColumn);
         upperValue = Math.max(upperValue, 0.0);
         depthValue = 0.0;
         if (depthColumn >= 0)
            depthValue =
               table.getDouble(row, depthColumn);
         depthValue = Math.max(depthValue, 0.0);
         upperValue = 0.0;
         if (upperColumn >= 0)
            upperValue =
               table.getDouble(row, upperColumn);
         upperValue = Math.max(upperValue, 0.0);

         baseElevation = elevations[0] - depthValue;
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Returns the index of the layer containing the supplied elevation.
   // Elevations above the second surface map to the first layer, those at
   // or below the last surface map to the last layer.

   protected int findLayer(double elevation) throws Exception {
      try {
         int layerCount = model.getLayerCount();
         int lastLayer = layerCount - 1;
         if (elevation >= elevations[1])
            return 0;

         if (elevation <= elevations[lastLayer])
            return lastLayer;

         for (int layer = 1;
              layer < layerCount; layer++) {

            if (elevation >= elevations[layer])
               return layer - 1;
         }

         // Reached only when no comparison above succeeds.
         return lastLayer;
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }
   }

   // Sums the vertical times from the base elevation down through the
   // layer stack to the supplied elevation; the result is negated.

   protected float computeTravelTimeBelow(double elevation) throws Exception {
      float upperTime;
      double layerTime;
      double bottomDistance;
      double bottomVelocity;
      try {
         int lastLayer = model.getLayerCount() - 1;
         // When the base is at or below the last surface, the whole path uses the last layer's
         // velocity. This value is not negated, so its sign comes from elevation - baseElevation.
         if (baseElevation <= elevations[lastLayer])
            return (float)(1000.0 *
                  (elevation - baseElevation) / velocities[lastLayer]);

         double top = baseElevation;
         upperTime = 0f;
         // Only a band at least 1 thick counts. With a surface at 100, a band of 20 and a base at
         // 90, the band bottom is 80 and the time is 1000 * 10 / scale, after which top moves to
         // 80.
         if (upperValue >= 1.0) {
            double upperBottom =
               elevations[0] - upperValue;
            if (top > upperBottom) {
               upperTime = (float)(
                        1000.0 * (top - upperBottom) / scale);
               top = upperBottom;
            }
         }

         layerTime = 0.0;
         // Each pass descends from top to the lower of interface `layer` and the target, using the
         // velocity of the layer above that interface. Passes where top is already at or below
         // that point add nothing.
         for (int layer = 1;
              layer <= lastLayer; layer++) {
            if (top > Math.max(elevations[layer], elevation)) {
               layerTime +=
                     1000.0 * (top - Math.max(elevations[layer], elevation)) / velocities[layer - 1];
               top = Math.max(elevations[layer], elevation);
            }
         }

         // Whatever lies between the last reached point and the target is charged at the last
         // layer's velocity; it is zero when the loop already reached the target.
         bottomDistance = 1000.0 * (top - elevation);
         bottomVelocity = velocities[lastLayer];
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

      return -(float)(upperTime + layerTime + bottomDistance / bottomVelocity);
   }

   // Sums the vertical times between the base elevation and the supplied
   // elevation through the layer stack.

   protected float computeTravelTimeAbove(double elevation) throws Exception {
      try {
         float upperTime = 0f;
         if (upperValue >= 1.0) {
            double upperBottom =
               elevations[0] - upperValue;
            if (baseElevation > upperBottom) {
               upperTime =
                  (float)(1000.0 * (baseElevation - upperBottom) /
                              scale);
            }
            else {
               upperTime =
                  (float)(1000.0 * (baseElevation - upperBottom) /
                              velocities[0]);
            }
            baseElevation = upperBottom;
         }

         int baseLayer = findLayer(baseElevation);
         int targetLayer = findLayer(elevation);
         if (baseLayer == targetLayer)
            return (float)(1000.0 *
                  (elevation - baseElevation) / velocities[targetLayer]);

         if (baseLayer > targetLayer) {
            float baseTime = (float)(1000.0 *
                  (elevations[baseLayer] - baseElevation) / velocities[baseLayer]);
            float targetTime = (float)(1000.0 *
                  (elevation - elevations[targetLayer + 1]) / velocities[targetLayer]);
            float layerTime = 0f;
            for (int layer = targetLayer + 1;
                 layer < baseLayer; layer++) {
               layerTime = layerTime +
                     (float)(1000.0 * (elevations[layer] -
                           elevations[layer + 1]) / velocities[layer]);
            }

            return layerTime + baseTime + targetTime;
         }

         float targetTime = (float)(1000.0 *
               (elevations[targetLayer] - elevation) / velocities[targetLayer]);
         float baseTime = (float)(1000.0 *
               (baseElevation - elevations[baseLayer + 1]) / velocities[baseLayer]);
         float layerTime = 0f;
         for (int layer = baseLayer + 1;
              layer < targetLayer; layer++) {
            layerTime = layerTime +
                  (float)(1000.0 * (elevations[layer] -
                        elevations[layer + 1]) / velocities[layer]);
         }

         return -(layerTime + baseTime + targetTime + upperTime);
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }
   }

   // Recomputes this layer's column in both model tables.

   public void calculate() throws Exception {
      try {
         AppContext context =
            AppContext.getInstance();

         // Stored for computeTravelTimeBelow, which fillBelowTimes calls below.
         scale = context.getLayerScale();
         // Presets the output and reference columns with a sentinel before the branches below
         // overwrite them.
         model.fillColumn(STRINGS[4], -999999.0);
         model.fillColumn(STRINGS[0], -999999.0);
         // Also creates the layer column if missing, which readColumns needs in order to find it
         // by label.
         clearColumn(model.getSecondaryTable());
         clearColumn(model.getPrimaryTable());

         // Each branch sets the reference column, which readRow later reads as level.
         if (surfaceType == SurfaceType.FixedDepth) {
            subtractOffset(model.getSecondaryTable());
            subtractOffset(model.getPrimaryTable());
         }
         else if (surfaceType == SurfaceType.Surface) {
            applyLowerLimit();
         }
         else if (surfaceType == SurfaceType.LayerSurface) {
            if (!enabled) {
               copyBottomElevation(model.getSecondaryTable());
               copyBottomElevation(model.getPrimaryTable());
            }
            else {
               applyUpperLimit();
            }
         }
         else {
            model.fillColumn(STRINGS[0], fixedElevation);
         }

         // The reference column is filtered in both tables before any travel time is computed from
         // it.
         model.getColumnFilter().apply(model.getPrimaryTable(), STRINGS[0]);
         model.getColumnFilter().apply(model.getSecondaryTable(), STRINGS[0]);
         fillBelowTimes(model.getPrimaryTable());
         fillBelowTimes(model.getSecondaryTable());
         weightedSum = 0;
         // Resets the accumulators so that repeated calculate calls do not add to old sums.
         totalWeight = 1.0e-40;
         if (depthType == DepthType.FixedElevation) {
            fillFixedValue(model.getSecondaryTable());
            fillFixedValue(model.getPrimaryTable());
         }
         else {
            writeDepthOffset(model.getSecondaryTable());
            writeDepthOffset(model.getPrimaryTable());
            // A span of 3 or less leaves the output column unlimited.
            if ((depthSpan > 3))
               model.limitColumn(STRINGS[4], -9.9999999E07,
                                 depthSpan,
                                 MissingPolicy.NotUsed);
         }
         model.getColumnFilter().apply(model.getPrimaryTable(), STRINGS[4]);

         model.getColumnFilter().apply(model.getSecondaryTable(), STRINGS[4]);

         // Both calls add into the same sum and count, so the mean spans both tables; unflagged
         // values 10 and 20 in one table and 30 in the other give 20.
         computeWeightedMean(model.getSecondaryTable());

         computeWeightedMean(model.getPrimaryTable());
         mean = weightedSum / totalWeight;

         // ZeroMean subtracts the mean from every row. TieToAnother shifts every row by the tie
         // column's model mean, taken over -1e20 to 1e20, minus this mean, so the layer's mean
         // lands on the tie column's.
         if (meanMode == MeanMode.ZeroMean) {
            removeMean(model.getSecondaryTable());
            removeMean(model.getPrimaryTable());
         }
         else if ((meanMode == MeanMode.TieToAnother))
            if (model.getPrimaryTable().hasColumn(tieLayerName)) {
               double tieMean =
                  model.getColumnMean(
                                            tieLayerName, -1e20, 1e20);
               shiftValues(model.getPrimaryTable(), (float)(tieMean -
                              mean));
               shiftValues(model.getSecondaryTable(), (float)(tieMean -
                              mean));
            }

         // The final filter runs on the layer column after all shifts.
         model.getColumnFilter().apply(model.getSecondaryTable(), label);

         model.getColumnFilter().apply(model.getPrimaryTable(), label);
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Writes the fixed value into the output column of every row.

   public void fillFixedValue(DataTable table) throws Exception {
      try {
         readColumns(table);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            table.setDouble(row,
                                  outputColumn,
                                  fixedValue);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Writes the first elevation of every row less the reference depth
   // into the output column.

   public void writeDepthOffset(DataTable table) throws Exception {
      try {
         readColumns(table);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            readRow(table, row);
            double elevation =
               table.getDouble(row,
                                             elevationColumns[0]);

            outputValue = elevation -
                        referenceDepth;
            table.setDouble(row,
                                  outputColumn, outputValue);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Adds the output-to-level correction to the layer values and
   // accumulates the sum of the rows that are not flagged.

   public void computeWeightedMean(DataTable table) throws Exception {
      try {
         readColumns(table);
         // Start values that show up unchanged in the printed summary when no row is counted.
         float maxValue = -1000000;
         float minValue = 1000000;
         int count = 0;
         int flagColumn =
            table.getColumnIndex(STRINGS[1]);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            readRow(table, row);
            double correction =
               1000 * (outputValue -
                              level) / unitScale;
            float value = table.getFloat(row,
                                             valueColumn) + (float) correction;

            if (!table.isMissing(row,
                                                  flagColumn)) {
               weightedSum +=
                           value;
               totalWeight += 1;
               minValue = Math.min(minValue, value);
               maxValue = Math.max(maxValue, value);
               count++;
            }

            table.setFloat(row,
                                  valueColumn, value);
         }

         String summary =
            String.format(STRINGS[2], minValue,
                             maxValue, count);
         // The min, max and count summary goes to standard output once per table.
         System.out.println(summary);
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Shift the values in the layer column by a given amount.

   public void shiftValues(DataTable table, float shift) throws Exception {
      try {
         readColumns(table);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            float value =
               shift +
                        table.getFloat(row,
                                                valueColumn);
            table.setFloat(row,
                                  valueColumn, value);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Remove the layer mean value from all the existing
   // values in the layer column.

   public void removeMean(DataTable table) throws Exception {
      try {
         readColumns(table);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            float value =
               table.getFloat(row, valueColumn) - (float)
                  mean;
            table.setFloat(row,
                                  valueColumn, value);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Copies the elevation of the selected layer into the reference column,
   // then limits and offsets that column in the model.

   public void applyUpperLimit() throws Exception {
      try {
         AppContext.getInstance();
         copyBottomElevation(model.getSecondaryTable());
         copyBottomElevation(model.getPrimaryTable());
         double limit = Math.max(upperLimit, 1.0);

         model.limitColumn(STRINGS[0], -9.9999999E07,
                                                                      limit, MissingPolicy.NotUsed);

         model.offsetColumn(STRINGS[0],
                                                                      -upperOffset);

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Copies the surface elevation into the reference column, then limits
   // and offsets that column in the model.

   public void applyLowerLimit() throws Exception {
      try {
         AppContext.getInstance();
         copyColumn(model.getSecondaryTable());
         copyColumn(model.getPrimaryTable());
         double limit = Math.max(lowerLimit, 1.0);

         model.limitColumn(STRINGS[0], -9.9999999E07,
                                                                      limit, MissingPolicy.NotUsed);

         model.offsetColumn(STRINGS[0],
                                                                      -lowerOffset);

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Copies the surface elevation column into the reference column.

   public void copyColumn(DataTable table) throws Exception {
      try {
         int targetColumn =
            table.getColumnIndex(STRINGS[0]);
         int sourceColumn =
            table.getColumnIndex(STRINGS[6]);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            double value =
               table.getDouble(row, sourceColumn);
            table.setDouble(row, targetColumn,
                                  value);
         }

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Copies the elevation column of the layer above the selected layer
   // index into the reference column.

   public void copyBottomElevation(DataTable table) throws Exception {
      try {
         int targetColumn =
            table.getColumnIndex(STRINGS[0]);
         int sourceLayer = layerIndex - 1;
         int sourceColumn =
            table.getColumnIndex(model.getColumnName(sourceLayer,
                                                                       Category.Elevation));
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            double value =
               table.getDouble(row, sourceColumn);
            table.setDouble(row,
                                  targetColumn, value);
         }

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Fill in the layer column with the travel time from the base elevation
   // down to the level of each row.

   public void fillBelowTimes(DataTable table) throws Exception {
      try {
         readColumns(table);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            readRow(table, row);
            float time =
               computeTravelTimeBelow(level);
            table.setFloat(row,
                                  valueColumn, time);
         }

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Writes the surface elevation less the fixed depth into the
   // reference column.

   public void subtractOffset(DataTable table) throws Exception {
      try {
         readColumns(table);
         int targetColumn =
            table.getColumnIndex(STRINGS[0]);
         int sourceColumn =
            table.getColumnIndex(ColumnNames.get(0));
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            double value =
               table.getDouble(row, sourceColumn) -
                           fixedDepth;
            table.setDouble(row,
                                  targetColumn, value);
         }

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   // Adds the layer column if needed and sets every row to zero.

   protected void clearColumn(DataTable table) throws Exception {
      try {
         int column =
            table.addColumn(label, ColumnType.Float);
         for (int row = 0;
              row < table.getRowCount();
              row++) {
            table.setFloat(row,
                                  column, 0.0F);
         }

      } catch (Exception e) {
         ErrorLog.log(e);
         throw (e);
      }

   }

   /**
    * Builds the text from the surface type's Description. FixedElevation and FixedDepth add their
    * number. Surface adds lowerLimit and lowerOffset. LayerSurface adds layerIndex, plus
    * upperLimit and upperOffset when enabled. Any other type gives the description alone, and a
    * fallback string is returned on error.
    */
   public String describe() {
      try {
         String description = surfaceType.Description;
         if (surfaceType == SurfaceType.FixedElevation)
            return description +
                        STRINGS[9] + Double.toString(fixedElevation);

         if (surfaceType == SurfaceType.FixedDepth)
            return description +
                        STRINGS[9] + Double.toString(fixedDepth);

         if (surfaceType != SurfaceType.LayerSurface)
            if (surfaceType != SurfaceType.Surface)
               return description;
            else
               return String.format(
                     STRINGS[20], surfaceType.Description, (float) lowerLimit, (float) lowerOffset);

         if (enabled) {
            return String.format(
                  STRINGS[21], surfaceType.Description, layerIndex, (float) upperLimit, (float) upperOffset);
         }
         else {
            return String.format(
                  STRINGS[18], surfaceType.Description, layerIndex);
         }
      } catch (Exception e) {
         ErrorLog.log(e);
         return STRINGS[19];
      }

   }

   /**
    * Follows calculate's rules: FixedElevation shows fixedValue, and FixedDepth shows
    * referenceDepth, plus depthSpan only when the span exceeds 3. Other types show the description
    * alone.
    */
   public String describeDepth() {
      try {
         String description = depthType.Description;
         if ((depthType == DepthType.FixedElevation))
            return description +
                  STRINGS[9] + Double.toString(fixedValue);

         if (depthType != DepthType.FixedDepth)
            return description;

         if (depthSpan <= 3)
            return description +
                          STRINGS[9] + Double.toString(referenceDepth) +
                  STRINGS[11];

         return description +
                        STRINGS[9] + Double.toString(referenceDepth) +
                  STRINGS[10] + Double.toString(depthSpan);
      } catch (Exception e) {
         ErrorLog.log(e);
         return STRINGS[12];
      }
   }

   /**
    * Formats unitScale as a float, and returns a fallback string if formatting fails.
    */
   public String describeScale() {
      try {
         return String.format(STRINGS[14], (float) unitScale);
      } catch (Exception e) {
         ErrorLog.log(e);
      }

      return STRINGS[13];
   }

   /**
    * Column names and format strings used throughout, filled once by the static block below.
    */
   private final static String[] STRINGS;

   // Each entry is unmasked with a repeating five-value XOR pattern.
   static {
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", ""
      };
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 5) {
            case 0:
               mask = 101;
               break;
            case 1:
               mask = 50;
               break;
            case 2:
               mask = 126;
               break;
            case 3:
               mask = 50;
               break;
            default:
               mask = 118;
               break;
            }
            chars[position] = (char) (chars[position] ^ mask);
         }
         decoded[index] = new String(chars).intern();
      }
      STRINGS = decoded;
   }
}
