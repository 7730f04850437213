/**
 * Builds a binned profile for every cell of five grids and appends it, one grid row at a time, to
 * a DataSink file. run first scans the grids for the minimum of the right layer and the maximum of
 * the base layer to size the bins. Then for each cell it fills binCount bins by stepping down from
 * the base value and choosing the fill, top or bottom value by where each level falls against the
 * left and right layers. Names come from strings3, filled by the static initializer.
 */
public class GridBuilder extends SerializableItem {



	protected double gridHeight = 100;
	protected double gridWidth = 100;
	
	/**
	 * binCount is recomputed by run from the value span and binSize; 100 is only its starting
	 * value.
	 */
	protected int binCount = 100;
	protected float binSize = 10;

	protected double fillValue = 10000;
	
	/**
	 * They start at opposite extremes so the first scanned cell replaces both; run does not reset
	 * them, so a later run keeps earlier extremes.
	 */
	protected double minValue = Double.MAX_VALUE;
	protected double maxValue = -Double.MAX_VALUE;
	/**
	 * run derives divisions from range and clears rangeValid when range is below 1.
	 */
	protected double range = 200;
	
	protected boolean rangeValid = true;

	protected int divisions = 1;
	
	/**
	 * Both rows hold binCount floats and are reallocated by each run; outputRow is the array
	 * handed to each record's canvas.
	 */
	protected float rowBuffer[];
	protected float outputRow[];
			
	protected Buffer baseGrid, 
		leftGrid, rightGrid,
		topGrid, bottomGrid;
	
	protected float baseValues[][],
		leftValues[][], rightValues[][],
		topValues[][], bottomValues[][];
	

	@Override
	protected void notifyChanged() {
		
	}
	

	public GridBuilder() {
		locked = true;

		name = strings3[0];
		visible = false;

		maxLength = 512;

	}


	@Override
	public boolean run(ProgressListener listener) {

		// Config.flag is read once; when set, the loops stop early, skip cells or return false.
		boolean flag = Config.flag;

		try {	
			AppContext context = AppContext.getInstance();

			context.refresh();

			//Init grids

			baseGrid = Accumulator3.create(gridWidth, gridHeight, strings3[10], false);
			baseValues = baseGrid.getValues();

			// All five grids share the same width and height, and the loops below index all of
			// them with the right grid's rows and columns.
			leftGrid = Accumulator3.create(gridWidth, gridHeight, Options2.layerName(0), false);
			leftValues = leftGrid.getValues();

			rightGrid = Accumulator3.create(gridWidth, gridHeight, Options2.layerName(1), false);
			rightValues = rightGrid.getValues();

			
			topGrid = Accumulator3.create(gridWidth, gridHeight, Options2.horizonName(0), false);
			topValues = topGrid.getValues();

			bottomGrid = Accumulator3.create(gridWidth, gridHeight, Options2.horizonName(1), false);
			bottomValues = bottomGrid.getValues();


			//Compute min and max values

			for (int p = 0; p < rightGrid.rows(); p++) {
				
				if (flag) break;
				
				for (int q = 0; q < rightGrid.columns(); q++) {
					// The minimum comes from the right layer and the maximum from the base layer,
					// giving the span the bins must cover.
					double c = rightValues[p][q];
					double a = baseValues[p][q];
					minValue = Math.min(minValue, c);
					maxValue = Math.max(maxValue, a);
					if (flag) break;
				}			
				if (flag) break;
			}

	
			// Example: base maximum 1200, right minimum 200 and binSize 10 give binCount 5 + 100 =
			// 105; range 200 gives divisions 20, clamped to at least 1.
			binCount = 5 + (int) ((maxValue - minValue) / binSize);
			divisions = (int) (range / binSize);
			divisions = Math.max(1, divisions);

			if (range < 1.0) {
				rangeValid = false;				
			}

			rowBuffer = new float[binCount];
			outputRow = new float[binCount];
			
			
			DataSink sink = new DataSink();
			
			// The sink file sits in the data directory; its eight integer columns match those
			// added to each SampleSet, with offsets from 200 to 228 in steps of 4.
			sink.path = context.getDataDirectory() + "" + strings3[9];

			sink.step = this.binSize;
			sink.count = binCount;

			sink.columns = new ColumnSet();

			sink.columns.add(strings3[6], strings3[1], ColumnType.Int, ColumnType.Int, 200, Option.None, 1);
			sink.columns.add(strings3[6], strings3[7], ColumnType.Int, ColumnType.Int, 204, Option.None, 1);
			sink.columns.add(strings3[6], strings3[8], ColumnType.Int, ColumnType.Int, 208, Option.None, 1);
			sink.columns.add(strings3[6], strings3[5], ColumnType.Int, ColumnType.Int, 212, Option.None, 1);
			sink.columns.add(strings3[6], strings3[2], ColumnType.Int, ColumnType.Int, 228, Option.None, 1);
			sink.columns.add(strings3[6], strings3[11], ColumnType.Int, ColumnType.Int, 216, Option.None, 1);
			sink.columns.add(strings3[6], strings3[4], ColumnType.Int, ColumnType.Int, 220, Option.None, 1);
			sink.columns.add(strings3[6], strings3[3], ColumnType.Int, ColumnType.Int, 224, Option.None, 1);

			sink.init();
			SampleSet sampleSet;
			Record row;
			int x0Column, x1Column;
			int baseZColumn;
			int rowColumn, colColumn, base2Column, base3Column, base4Column;
			
			for (int i = 0; i < rightGrid.rows(); i++) {

				
				// A fresh SampleSet per grid row keeps each append to one row of cells, so its
				// schema is rebuilt on every pass.
				sampleSet = new SampleSet();

				x0Column = sampleSet.getSchema().addColumn(strings3[6], strings3[1], ColumnType.Int);
				x1Column = sampleSet.getSchema().addColumn(strings3[6], strings3[7], ColumnType.Int);
				
				
				
				rowColumn = sampleSet.getSchema().addColumn(strings3[6], strings3[8], ColumnType.Int);
				colColumn = sampleSet.getSchema().addColumn(strings3[6], strings3[5], ColumnType.Int);
				
				base2Column = sampleSet.getSchema().addColumn(strings3[6], strings3[11], ColumnType.Int);
				base3Column = sampleSet.getSchema().addColumn(strings3[6], strings3[4], ColumnType.Int);
				base4Column = sampleSet.getSchema().addColumn(strings3[6], strings3[3], ColumnType.Int);
				baseZColumn = sampleSet.getSchema().addColumn(strings3[6], strings3[2], ColumnType.Int);

				if (flag) return false;
			
				
				for (int j = 0; j < rightGrid.columns(); j++) {

					
					double x0 = rightGrid.getX(i, j);  
					double x1 = rightGrid.getY(i, j);

					double rightValue = rightValues[i][j];
					double topValue = topValues[i][j]; 
					double bottomValue = bottomValues[i][j];

					double leftValue = leftValues[i][j]; 
					double baseValue = baseValues[i][j];

					if (flag) continue;
					
					// each bin gets the value of the layer its level falls into
					for (int n = 0; n < binCount; n++) {

						// Example with base 1000, left 980, right 950, binSize 10: levels 1000 to
						// 980 get fillValue, 970 to 950 get the top value, and 940 and below get
						// the bottom value.
						double level = baseValue - (n * binSize);

						if (level >= leftValue)
							rowBuffer[n] = (float)fillValue;
						else
							rowBuffer[n] = (float)topValue;

						// This test runs after the first, so a level below the right value takes
						// the bottom value even when it also lies at or above the left value.
						if (level < rightValue)
							rowBuffer[n] = (float)bottomValue;
						
					}
					
					for (int r = 0; r < binCount; r++) {
						
						outputRow[r] = rowBuffer[r];
						
						if (flag) break;
					}
					
					row = sampleSet.addRecord();

					row.getValues().set(base2Column, leftValue);
					row.getValues().set(base3Column, rightValue);
					row.getValues().set(base4Column, topValue);
					row.getValues().set(rowColumn, i);
					row.getValues().set(colColumn, j);
					row.getValues().set(x0Column, x0);
					row.getValues().set(x1Column, x1);
					
					row.getValues().set(baseZColumn, baseValue);

					// The same outputRow array is passed for every cell, with only its first
					// binCount entries used.
					row.getCanvas().setValues(outputRow, binCount);

					if (flag) break;
				}

				

				// Each grid row is appended as soon as it is built, so rows appended before a
				// failure stay in the sink file.
				sink.append(sampleSet, false);

				if (flag) break;
				
			}

			
			return true;

		} catch (Exception ex) {
			// On failure the message goes to description and selected is set, matching
			// ExportTask's error handling.
			ErrorLog.log(ex);
			description = ex.getMessage();
			selected = true;
			return false;
		}


	}

	private static final String[] strings3;	
	static {
		// Filled the same way as strings2 in ExportTask, but with its own five-position key cycle
		// and 12 slots; case 10 fills slot 11 and ends the loop.
		String[] decoded = new String[12];
		String[] arr = decoded;
		int i = 0;
		String str = "";
		int last = -1;
		decode:
		while (true) {
			int k = last;
			char[] chars = str.toCharArray();
			int max = chars.length;
			char[] chars2 = chars;
			for (int l = 0; (max = max) > l; l++) {
				char[] arr1 = chars2;
				int oldi = l;
				char c = arr1[oldi];
				int log;
				switch (l % 5) {
				case 0:
					log = 58;
					break;
				case 1:
					log = 53;
					break;
				case 2:
					log = 101;
					break;
				case 3:
					log = 70;
					break;
				default:
					log = 64;
					break;
				}
				arr1[oldi] = (char)(c ^ log);
			}
			String val = new String(chars2).intern();
			int mark = max;
			switch (k) {
			case 0:
				arr[i] = val;
				arr = decoded;
				i = 2;
				str = "";
				last = 1;
				break;
			case 1:
				arr[i] = val;
				arr = decoded;
				i = 3;
				str = "";
				last = 2;
				break;
			case 2:
				arr[i] = val;
				arr = decoded;
				i = 4;
				str = "";
				last = 3;
				break;
			case 3:
				arr[i] = val;
				arr = decoded;
				i = 5;
				str = "";
				last = 4;
				break;
			case 4:
				arr[i] = val;
				arr = decoded;
				i = 6;
				str = "";
				last = 5;
				break;
			case 5:
				arr[i] = val;
				arr = decoded;
				i = 7;
				str = "";
				last = 6;
				break;
			case 6:
				arr[i] = val;
				arr = decoded;
				i = 8;
				str = "";
				last = 7;
				break;
			case 7:
				arr[i] = val;
				arr = decoded;
				i = 9;
				str = "";
				last = 8;
				break;
			case 8:
				arr[i] = val;
				arr = decoded;
				i = 10;
				str = "";
				last = 9;
				break;
			case 9:
				arr[i] = val;
				arr = decoded;
				i = 11;
				str = "";
				last = 10;
				break;
			case 10:
				arr[i] = val;
				break decode;
			default:
				arr[i] = val;
				arr = decoded;
				i = 1;
				str = "";
				last = 0;
			}
		}
		strings3 = decoded;
	}
}
