/**
 * Calibrates the primary and secondary models for one ply from the shared observation table. run
 * reads the ply from the attributes and keeps only rows whose travel time to distance ratio lies
 * within fixed bounds. It fills the shared Params buffer with them, smooths it and turns the
 * fitted grid back into values, then loads them into both models. Any failure, whether an invalid
 * ply or an exception, sets description and selected and returns false instead of throwing.
 */
public class CalibrationTask extends SerializableItem
{
	public boolean defaultSmoothing = true;
	public int smoothingPasses = 1;

	public CalibrationTask()
	{
		this.locked = true;
		this.name = strings[6];
		this.visible = true;
		this.maxLength = 512;
		this.enabled = false;
		this.removed = true;
	}

	@Override
	public boolean run(ProgressListener listener)
	{
		try
		{
			AppContext app = AppContext.getInstance();

			// accepted ratio bounds, scaled down on the full scale
			double maxRatio = 29000.0;
			double minRatio = 400.0;
			if (app.isFullScale())
			{
				// Full scale divides both bounds by 3.1, so the maximum 29000 becomes about 9354.8
				// and the minimum 400 about 129.0.
				maxRatio /= 3.1;
				minRatio /= 3.1;
			}

			Observations observations = Params.observations;
			attributes.getString(strings[5], strings[2]);

			int ply = attributes.getInt(strings[1], 1);

			// A ply outside 1..Params.maxPly skips calibration and takes the failure branch below.
			if (ply >= 1 && ply <= Params.maxPly)
			{
				final Buffer buffer = Params.buffer;
				// The buffer is shared through Params, so it is reset to keep samples from an
				// earlier run out of this fit.
				buffer.reset();

				// number of samples whose ratio falls outside the accepted bounds
				int rejected = 0;

				for (int i = 0; i < observations.size(); i++)
				{
					int rowPly = observations.getInt(i, Params.featureColumn);
					float distance = observations.getFloat(i, Params.sideColumn);
					float travelTime = observations.getFloat(i, Params.evalColumn);
					int quiet = observations.getInt(i, Params.quietColumn);

					// Rows that are not quiet, belong to another ply, have distance outside [0.1,
					// 6000) or travel time under 10 are skipped silently and not counted as
					// rejected.
					if (quiet == 0)
						if (ply == rowPly)
							if (distance >= 0.1f)
								if (distance < 6000)
									if (travelTime >= 10)
									{
										// For example, travel time 50 over distance 2 gives 25000,
										// which is accepted under the default bounds but rejected
										// on full scale.
										double ratio = 1000.0 * travelTime / distance;

										if (ratio >= minRatio && ratio <= maxRatio)
										{
											int primaryIndex = observations.getInt(i, Params.primaryIndexColumn);
											int secondaryIndex = observations.getInt(i, Params.secondaryIndexColumn);
											buffer.setValues(primaryIndex, secondaryIndex, travelTime, distance, 1.0f);
										}
										else
										{
											rejected += 1;
										}
									}
				}

				System.out.println(strings[3] + rejected);

				// The default path fits with limit 7.0 and five passes; otherwise limit 2.0 and
				// the configured number of passes are used.
				if (defaultSmoothing)
				{
					buffer.setLimit(7.0, true);
					buffer.fit(5);
				}
				else
				{
					buffer.setLimit(2.0, true);
					buffer.fit(smoothingPasses);
				}

				float[][] values = buffer.getValues();
				float[][] grid = buffer.grid;

				int rows = buffer.rows();
				int cols = buffer.columns();

				for (int i = 0; i < rows; i += 1)
				{
					for (int j = 0; j < cols; j += 1)
					{
						// Each value becomes 1000 over the fitted cell, inverting the 1000 times
						// ratio scaling; a zero cell gives infinity in float arithmetic rather
						// than an exception.
						values[i][j] = 1000.0f / grid[i][j];
					}
				}

				// Both models take the same buffer and ply, then each finishes its iteration and
				// is flagged as changed.
				Params.primaryModel.load(buffer, ply);
				Params.secondaryModel.load(buffer, ply);

				Params.primaryModel.finishIteration();
				Params.secondaryModel.finishIteration();

				Params.primaryModel.changed = true;
				Params.secondaryModel.changed = true;
			}
			else
			{
				description = strings[4];
				selected = true;
				return false;
			}

			// The log line is written only when calibration succeeds.
			LogEntry log = app.getLog().newEntry();
			log.addLine(strings[0] + Integer.toString(ply));
			log.commit();
			return true;
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
			description = e.getMessage();
			selected = true;
			return false;
		}
	}
	private static final String[] strings;
	static
	{
		String encoded[] = new String[]
		{
			"",
			"",
			"",
			"",
			"",
			"",
			""
		};
		String decoded[] = new String[encoded.length];
		// Each entry is decoded by XORing character i with ck[i % 5] and then interned.
		for (int etor = 0; etor < decoded.length; etor += 1)
		{
			char[] cc = encoded[etor].toCharArray();
			int n = cc.length;
			final int[] ck = new int[]
			{
				32, 16, 92, 87, 47
			};
			for (int i = 0; i < n; i++)
			{
				int j = i % 5;
				cc[i] = (char) (cc[i] ^ ck[j]);
			}
			decoded[etor] = new String(cc).intern();
		}
		strings = decoded;
	}
}
