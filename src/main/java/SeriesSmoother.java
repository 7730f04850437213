/*
 * Resamples each record's spectrum in a SampleSet onto a fixed wavelength grid and averages the
 * results, using a pool of reusable Curve objects. fillProfile and fillGrid feed each record's
 * canvas into the first pooled curve. They rewrite the canvas with curve values along the grid and
 * store two bounds per record in the floor and ceil columns. smooth runs fillProfile and then
 * averages the rewritten canvases over records in a time window, while collect loads qualifying
 * records into successive curves. The shared buffer and curve pool make these methods depend on
 * one another's state.
 */
import java.util.ArrayList;

public class SeriesSmoother {

	/**
	 * Curves are reused across calls: getItem only appends, and collect overwrites curves from
	 * index 0.
	 */
	protected ArrayList<Curve> items = new ArrayList();
	/**
	 * Number of curves loaded by the last collect; entries past it may hold data from earlier
	 * calls.
	 */
	protected int count = 0;
	/**
	 * Scratch copy of a canvas, shared by all methods and reallocated whenever a canvas has a
	 * different length.
	 */
	protected float[] buffer = new float[10];
	

	public SeriesSmoother() {
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns an array of result_profile.length values, or null if any step throws.
	 */
	public float[] smooth(SampleSet samples, float[] result_profile, float start_wave_length, float step_wave_length, double threshold_waist, double start_time, double final_time) {
		try {
			// This must run first, because it writes the floor and ceil columns read below and
			// replaces each canvas with result_profile.length values, which lets copyValues fill
			// slices.
			fillProfile(samples, result_profile, start_wave_length, step_wave_length, threshold_waist);		
			float[] foreground = new float[result_profile.length];
			float[] background = new float[result_profile.length];
			float[] slices = new float[result_profile.length];
			for (int l = 0; l < result_profile.length; l++) {
				foreground[l] = 0.0F;
				// A tiny non-zero start keeps the later division finite for slots no record
				// counted, and those slots come out as 0.
				background[l] = 1e-40F;
			}
			if (samples.size() < 1)
				return foreground;
			Schema schema = samples.getSchema();
			int index_time = schema.indexOf(strings[2], strings[1]);
			int index_floor = schema.indexOf(strings[2], strings[3]);
			int index_ceil = schema.indexOf(strings[2], strings[0]);
			for (int k = 0; k < samples.size(); k++) {
				Record record = samples.get(k);
				Cell cell = record.getValues();		
				// The time is read as a float here and widened, while fillProfile reads it as a
				// double.
				double time = cell.getFloat(index_time);
				float floor = cell.getFloat(index_floor);
				float ceil = cell.getFloat(index_ceil);
				// The time window is inclusive at both ends.
				if (time >= start_time && time <= final_time) {
					record.getCanvas().copyValues(slices);
					float wavelength = start_wave_length;
					// accumulate only the samples strictly between floor and ceil
					for (int n = 0; n < result_profile.length; n++) {
						if (wavelength > floor && wavelength < ceil) {
							foreground[n] += slices[n];
							background[n]++;
						}
						wavelength += step_wave_length;
					}
				}
			}
			// each slot takes the last valid weight of its +-5 neighbourhood
			for (int m = 0; m < result_profile.length; m++) {
				slices[m] = 0.0F;
				int i1 = m - 5;
				// Only the in-range index reached last survives, which is min(m+5, length-1). For
				// example, with length 8 and m=6, slot 6 uses background[7].
				for (i1 = m - 5; i1 <= m + 5; i1++)
					if (i1 >= 0 && i1 < background.length)
						slices[m] = background[i1];
 
			}
			for (int j1 = 0; j1 < result_profile.length; j1++)				
				foreground[j1] /= slices[j1];
			return foreground;
		} catch (Exception exc) {
			ErrorLog.report(exc);
		}
		return null;
	}

	/**
	 * Errors are reported and swallowed, so a failure partway through leaves earlier records
	 * already rewritten.
	 */
	public void fillProfile(SampleSet samples, float[] result_profile, float start_wave_length, float step_wave_length, double threshold_waist) {
		try {
			if (samples.size() < 1)
				return;
			Schema schema = samples.getSchema();
			int index_time = schema.indexOf(strings[2], strings[1]);
			// addColumn returns the index of the floor or ceil column that the per-record bounds
			// are written into.
			int index_floor = schema.addColumn(strings[2], strings[3], ColumnType.Double);
			int index_ceil = schema.addColumn(strings[2], strings[0], ColumnType.Double);

			// One curve is reloaded for every record, so only the current record's data is in it
			// at each step.
			Curve curve = getItem(0);
			// threshold_waist is clamped to at least 1. For 20, max2=1.2 and
			// coef=sqrt(0.44)≈0.663; for 1 or less, coef=sqrt(0.0201)≈0.142.
			double max2 = 1.0D + 0.01D * Math.max(threshold_waist, 1.0D);
			double coef = Math.sqrt(max2 * max2 - 1.0D);

			float[] list = new float[result_profile.length];
			for (int j = 0; j < samples.size(); j++) {
				Record record = samples.get(j);
				Cell cell = record.getValues();
				double time = cell.getDouble(index_time);
				
				Canvas3 canvas = record.getCanvas();
				if(buffer.length != canvas.getLength())	{
					buffer = new float[canvas.getLength()];
				}
				canvas.copyValues(buffer);
				curve.setInput(buffer, canvas.getStart(), canvas.getStep());
				curve.setTime(time);
				
				// These defaults remain when no wavelength passes the threshold (floor stays
				// -9999) or none reaches the curve minimum (ceil stays the last grid wavelength).
				float floor = -9999F;
				float ceil = start_wave_length + step_wave_length * (result_profile.length - 1);
				
				boolean active = false;
				boolean reached = false;
				for (int l = 0; l < result_profile.length; l++) {
				
					float wavelength = start_wave_length + step_wave_length * l;
					float waist = result_profile[l];
					// For example, with time 2, waist 10 and coef 0.663, this is about 301.5, so
					// only grid wavelengths above that get a curve value.
					double threshold_intensity = 1000D * time / (waist * coef);
					
					if (wavelength > threshold_intensity) {
						// floor is the first wavelength above the threshold
						if (!active) {
							active = true;
							floor = wavelength;
						}
						float intensity = 1000.0F * (float) time / waist;
						// Continuing the example, intensity is 200, and a wavelength of 400 gives
						// distance sqrt(400²+200²)≈447.2.
						float distance = (float)Math.sqrt(wavelength * wavelength + intensity * intensity);
						// ceil is the first wavelength whose distance reaches the curve minimum
						if (distance >= curve.min_value && !reached) {
							reached = true;
							ceil = wavelength;
						}
						list[l] = curve.valueAt(distance);
					} else {
						list[l] = 0.0F;
					}
				}
				
				cell.set(index_floor, floor);
				cell.set(index_ceil, ceil);
				canvas.setStart(0.0F);				
				canvas.setStep(step_wave_length);				
				canvas.setValues(list, list.length);
			}
		} catch (Exception exc) {
			ErrorLog.report(exc);
		}
	}

	/**
	 * Works like fillProfile, but each record's waist profile is interpolated from the grid, and
	 * the step and column count come from the first record's canvas.
	 */
	public void fillGrid(SampleSet samples, PointLayer2 grid, float start_wave_length, double threshold_waist) {
		try {
			int rows_count = samples.size();
			if (rows_count < 1)
				return;
			int cols_count = samples.get(0).getCanvas().getLength();
			float step_wave_length = samples.get(0).getCanvas().getStep();
			// The grid is configured from the first record before any profile is interpolated.
			grid.configure(0.0F, step_wave_length, cols_count);

			Schema schema = samples.getSchema();
			int index_zone_floor = schema.indexOf(strings[2], strings[7]);
			int index_zone_ceil = schema.indexOf(strings[2], strings[7]);
			int index_time = schema.indexOf(strings[2], strings[1]);
			int index_floor = schema.addColumn(strings[2], strings[3], ColumnType.Double);
			int index_ceil = schema.addColumn(strings[2], strings[0], ColumnType.Double);

			Curve curve = getItem(0);
			double max2 = 1.0D + 0.01D * Math.max(threshold_waist, 1.0D);
			double coef = Math.sqrt(max2 * max2 - 1.0D);

			// Holds cols_count values per record, so each interpolated profile is expected to have
			// the same length.
			float[] list = new float[cols_count];
			for (int j = 0; j < samples.size(); j++) {
				Record record = samples.get(j);
				Cell cell = record.getValues();
				double time = cell.getDouble(index_time);
				float[] profile = grid.interpolateAt(cell.getDouble(index_zone_floor), cell.getDouble(index_zone_ceil));
				Canvas3 canvas = record.getCanvas();
				if(buffer.length != canvas.getLength()) {
					buffer = new float[canvas.getLength()];
				}
				canvas.copyValues(buffer);
				curve.setInput(buffer, canvas.getStart(), canvas.getStep());
				curve.setTime(time);
				float bottom_floor = -9999F;
				float top_ceil = start_wave_length + step_wave_length * (profile.length - 1);
				boolean active = false;
				boolean reached = false;
				for (int l = 0; l < profile.length; l++) {
					float wavelength = start_wave_length + step_wave_length * l;
					float waist = profile[l];
					double threshold_intensity = 1000D * time / (waist * coef);
					if (wavelength > threshold_intensity) {
						if (!active) {
							active = true;
							bottom_floor = wavelength;
						}
						float intensity = 1000.0F * (float) time / waist;
						float distance = (float)Math.sqrt(wavelength * wavelength + intensity * intensity);
						if (distance >= curve.min_value && !reached) {
							reached = true;
							top_ceil = wavelength;
						}
						list[l] = curve.valueAt(distance);
					} else {
						list[l] = 0.0F;
					}
				}
				cell.set(index_floor, bottom_floor);
				cell.set(index_ceil, top_ceil);
				canvas.setStart(0.0F);
				canvas.setStep(step_wave_length);				
				canvas.setValues(list, list.length);
			}
		} catch (Exception exc) {
			ErrorLog.report(exc);
		}
	}

	/**
	 * Returns how many records were loaded into curves 0..count-1; errors are reported and then
	 * rethrown.
	 */
	public int collect(SampleSet samples, boolean wavelength_share) throws Exception {
		try {
			Schema schema = samples.getSchema();
			int index_isprimary = -999;
			int index_floor = -999;
			int index_ceil = -999;
			int index_time = schema.indexOf(strings[2], strings[1]);
			// When wavelength_share is true, the indices stay at -999, so only the enabled check
			// below applies.
			if (!wavelength_share) {
				index_isprimary = schema.indexOf(strings[5], strings[6]);
				index_floor = schema.indexOf(strings[4], strings[6]);
				index_ceil = schema.indexOf(strings[2], strings[6]);
			}
			// Reset so that loading restarts at curve 0 and overwrites earlier contents.
			count = 0;
			for (int i = 0; i < samples.size(); i++) {
				Record record = samples.get(i);
				Cell cell = record.getValues();
				// a record is taken only if none of the found columns is marked
				boolean taken = true;
				if (index_isprimary >= 0)
					taken = taken && !cell.getBoolean(index_isprimary);
				if (index_floor >= 0)
					taken = taken && !cell.getBoolean(index_floor);
				if (index_ceil >= 0)
					taken = taken && !cell.getBoolean(index_ceil);
				taken = taken && record.isEnabled();
				if (taken) {
					Canvas3 canvas = record.getCanvas();
					if(buffer.length != canvas.getLength()) {
						buffer = new float[canvas.getLength()];
					}
					canvas.copyValues(buffer);
					Curve curve = getItem(count);
					curve.setInput(buffer, canvas.getStart(), canvas.getStep());
					curve.setTime(cell.getDouble(index_time));
					count++;
				}
			}

			return count;
		} catch (Exception exc) {
			ErrorLog.report(exc);
			throw exc;
		}
	}

	/**
	 * Empties the pool; getItem then builds fresh curves on demand.
	 */
	public void clear() {
		try {
			items.clear();
		} catch (Exception exc) {
			ErrorLog.report(exc);
		}
	}
	
	/**
	 * Asking for index 3 on an empty pool creates four curves. A negative index adds none and
	 * fails in get, and that error is reported and rethrown.
	 */
	public Curve getItem(int index) throws Exception {
		try {
			// grow the list until the requested index exists
			while (this.items.size() <= index)
				this.items.add(new Curve());
			return this.items.get(index);
		} catch (Exception exc) {
			ErrorLog.report(exc);
			throw exc;
		}
	}
	
	/**
	 * Column and group names looked up in the schema by the methods above.
	 */
	private static final String[] strings;

	static {
		// Each entry is built by XORing its characters with a repeating five-value key and
		// interning the result. The switch on k then picks the next slot, and case 6 publishes the
		// array and ends the loop.
		String as[] = new String[8];
		int i = 0;
		String s = new String(""), s1;
		int j = -1;
		int k;
		decode:
		do {
			s1 = s;
			k = j;
			char ac[] = s1.toCharArray();
			int l = ac.length;
			int i1 = 0;
			while (l > i1) {
				char c = ac[i1];
				int j1;
				switch (i1 % 5) {
				case 0:
					j1 = 54;
					break;

				case 1:
					j1 = 30;
					break;

				case 2:
					j1 = 57;
					break;

				case 3:
					j1 = 31;
					break;

				default:
					j1 = 107;
					break;
				}
				ac[i1] = (char) (c ^ j1);
				i1++;
			}
			s1 = (new String(ac)).intern();
			l = i1;
			switch (k) {
			default:
				as[i] = s1;
				i = 1;
				s = "";
				j = 0;
				break;

			case 0:
				as[i] = s1;
				i = 2;
				s = "";
				j = 1;
				break;

			case 1:
				as[i] = s1;
				i = 3;
				s = "";
				j = 2;
				break;

			case 2:
				as[i] = s1;
				i = 4;
				s = "";
				j = 3;
				break;

			case 3:
				as[i] = s1;
				i = 5;
				s = "";
				j = 4;
				break;

			case 4:
				as[i] = s1;
				i = 6;
				s = "";
				j = 5;
				break;

			case 5:
				as[i] = s1;
				i = 7;
				s = "";
				j = 6;
				break;

			case 6:
				as[i] = s1;
				strings = as;
				break decode;
			}
		} while (true);
	}

}
