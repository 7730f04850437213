/*
 * Holds one named set of level settings backed by a SettingsTable and applies them to the
 * application's data. It keeps per-level cap and gap columns in the main and auxiliary tables
 * ordered, averages a per-group excess into correction columns, and subtracts base, correction,
 * offset, shift and phase terms from each record's accumulator. The constructor loads the named
 * table, registers store columns for the levels above the current count, zeroes the per-level
 * min/max values and opens a channel keyed by the name. Most methods read SettingsTable.mode on
 * entry, and the paths described are those taken when it is zero. The owner is held weakly, so
 * every owner.get() call needs the context to still be alive.
 */
import java.lang.ref.WeakReference;

public class Settings4
{
	protected String name;

	protected SettingsTable table;

	protected String tableName;

	/**
	 * Set by the constructor: when mode is zero it is 300.0 only if the owner reports full scale,
	 * otherwise 100.0.
	 */
	protected double scale = 300.0;

	/**
	 * Per-group running sums for accumulate, indexed by group number from 1 upward, so at most 19
	 * levels fit in the array.
	 */
	protected double[] totals = new double[20];

	/**
	 * Per-group sample counts matching totals. They start at a tiny positive value, so an empty
	 * group averages to 0 instead of dividing by zero.
	 */
	protected double[] counts = new double[20];

	protected WeakReference<AppContext> owner;

	protected String storeKey;

	protected Channel channel;

	/**
	 * Cleared by applyCaps. Set only when capValues lowers a lowest-level cap, not when it raises
	 * a higher level.
	 */
	public boolean changed = false;

	/** ContactGraph's settings: whether its node sets query / use all nodes, and the level they apply (0: all). */
	public boolean query, all;
	/**
	 * The methods below read SettingsTable.mode into a local of the same name; this field is not
	 * read by them.
	 */
	public int mode;

	public boolean useQuery() { return query; }

	public boolean useAll() { return all; }

	/**
	 * Seventeen entries, filled once by the static block. They supply the schema group names,
	 * column names, the table and channel suffixes, an error message and a statement format used
	 * below.
	 */
	private static final String[] labels;
	/**
	 * Runs a small step machine. Each pass turns the current string into a char array, XORs each
	 * character with one of five keys chosen by its position modulo 5, interns the result and
	 * stores it. The chain runs default, then steps 0 to 15, filling indices 0 through 16, and
	 * step 15 leaves the loop.
	 */
	static
	{
		String[] strings = new String[0x11];
		int index = 0;
		String s = "";
		int nextStep = -1;
		decode:
		while (true)
		{
			int step = nextStep;
			char[] chars = s.toCharArray();
			int pos = 0;
			int len = chars.length;
			while (len > pos)
			{
				char ch = chars[pos];
				int key = 0;
				switch (pos % 5)
				{
					case 0:
					{
						key = 0x6A; // 106
						break;
					}
					case 1:
					{
						key = 0x1B; // 27
						break;
					}
					case 2:
					{
						key = 0x7E; // 126
						break;
					}
					case 3:
					{
						key = 0x4C; // 76
						break;
					}
					default:
					{
						key = 0x49; // 73
					}
				}
				chars[pos] = (char) (ch ^ (char) key);
				pos++;
			}
			String str = new String(chars).intern();
			switch (step)
			{
				case 0:
				{
					strings[index] = str;
					index = 2;
					s = "";
					nextStep = 1;
					break;
				}
				case 1:
				{
					strings[index] = str;
					index = 3;
					s = "";
					nextStep = 2;
					break;
				}
				case 2:
				{
					strings[index] = str;
					index = 4;
					s = "";
					nextStep = 3;
					break;
				}
				case 3:
				{
					strings[index] = str;
					index = 5;
					s = "";
					nextStep = 4;
					break;
				}
				case 4:
				{
					strings[index] = str;
					index = 6;
					s = "";
					nextStep = 5;
					break;
				}
				case 5:
				{
					strings[index] = str;
					index = 7;
					s = "";
					nextStep = 6;
					break;
				}
				case 6:
				{
					strings[index] = str;
					index = 8;
					s = "";
					nextStep = 7;
					break;
				}
				case 7:
				{
					strings[index] = str;
					index = 9;
					s = "";
					nextStep = 8;
					break;
				}
				case 8:
				{
					strings[index] = str;
					index = 10;
					s = "";
					nextStep = 9;
					break;
				}
				case 9:
				{
					strings[index] = str;
					index = 11;
					s = "";
					nextStep = 10;
					break;
				}
				case 10:
				{
					strings[index] = str;
					index = 12;
					s = "";
					nextStep = 11;
					break;
				}
				case 11:
				{
					strings[index] = str;
					index = 13;
					s = "";
					nextStep = 12;
					break;
				}
				case 12:
				{
					strings[index] = str;
					index = 14;
					s = "";
					nextStep = 13;
					break;
				}
				case 13:
				{
					strings[index] = str;
					index = 15;
					s = "";
					nextStep = 14;
					break;
				}
				case 14:
				{
					strings[index] = str;
					index = 16;
					s = "";
					nextStep = 15;
					break;
				}
				case 15:
				{
					strings[index] = str;
					break decode;
				}
				default:
				{
					strings[index] = str;
					index = 1;
					s = "";
					nextStep = 0;
				}
			}
		}
		labels = strings;
	}

	/**
	 * When mode is zero an invalid name throws with labels[10]. Otherwise the name is kept and the
	 * scale chosen from the owner. The table must be loaded before resetFromEnd and resetValues
	 * run, because both read its level count. The table name and channel key are the name plus a
	 * fixed suffix. Any failure is logged and rethrown, so no half-built instance is returned.
	 */
	public Settings4(String name, AppContext owner) throws Exception
	{
		int mode = SettingsTable.mode;
		try
		{
			this.owner = new WeakReference<AppContext>(owner);
			boolean check = NameUtil.isValid(name);
			if (mode == 0)
			{
				if (!check)
				{
					throw new Exception(labels[10]);
				}
				this.name = name;
				this.scale = 100.0;
				check = this.owner.get().isFullScale();
			}
			if (check)
			{
				this.scale = 300.0;
			}
			this.table = new SettingsTable();
			this.tableName = this.name + "" + labels[11];
			this.table.load(this.tableName);
			this.resetFromEnd();
			this.resetValues();
			this.storeKey = this.name + "" + labels[12];
			this.channel = new Channel(this.storeKey);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

	public Channel getChannel()
	{
		return channel;
	}

	/**
	 * Both tables are always capped, because each capValues call runs before the result is
	 * combined. The method returns true when either table changed and false when an exception is
	 * logged.
	 */
	public boolean applyCaps()
	{
		int mode = SettingsTable.mode;
		try
		{
			changed = false;
			DataTable t1 = AppContext.getInstance().getMainTable();
			DataTable t2 = AppContext.getInstance().getAuxiliaryTable();
			boolean b0 = capValues(t1);
			boolean b1 = capValues(t2);
			if (mode != 0)
			{
				return b0;
			}
			// Same as b0 || b1. Both values are already computed, so neither table is skipped.
			return b0 ? true : (b1 ? true : false);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return false;
		}
	}

	/**
	 * Two passes over one table. First, the lowest cap column, at level index 0, is clamped to 80%
	 * of level one; for example 45 with a level-one value of 50 becomes 40. Then each level from 2
	 * to the count is raised to at least the level below plus 1.0. Going upward lets a raised
	 * value push the next level up; for example 10, 10.4, 10.9 becomes 10, 11, 12. With a count
	 * below 1 the method returns false without touching the table.
	 */
	public boolean capValues(DataTable table)
	{
		int mode = SettingsTable.mode;
		try
		{
			boolean changed = false;
			double gap = 1.0;
			int levelCount = this.table.getCount();
			// This starts at the count, but when mode is zero it is reset to 0, so the lowest
			// column is level index 0.
			int first = levelCount;
			if (mode == 0)
			{
				if (first < 1)
				{
					return changed;
				}
				first = 0;
			}
			// The level-one column must exist before the lowest column is checked. If either is
			// missing, the 80% pass is skipped but the spacing pass still runs.
			String lowestName = ColumnNames.capColumn(first);
			String levelOneName = ColumnNames.capColumn(1);
			boolean b2 = table.hasColumn(levelOneName);
			if (mode != 0)
			{
				return changed;
			}
			if (b2)
			{
				b2 = table.hasColumn(lowestName);
				if (b2)
				{
					int capIndex = table.getColumnIndex(lowestName);
					int baseIndex = table.getColumnIndex(levelOneName);
					int m = 0;
					// The lowest level may not exceed 80% of level one.
					while (m < table.getRowCount())
					{
						double value = table.getDouble(m, capIndex);
						double limit = table.getDouble(m, baseIndex);
						if (value > (0.8 * limit))
						{
							this.changed = true;
							changed = true;
							table.setDouble(m, capIndex, (0.8 * limit));
						}
						m++;
					}
				}
			}
			// Each level must lie at least the gap above the level below it.
			for (int i = 2; i <= levelCount; i++)
			{
				String lowerName = ColumnNames.capColumn(i - 1);
				String upperName = ColumnNames.capColumn(i);
				// A pair is skipped when either column is missing, and the level above is then
				// compared with whatever the next pair holds.
				if (table.hasColumn(upperName) && table.hasColumn(lowerName))
				{
					int lowerIndex = table.getColumnIndex(lowerName);
					int upperIndex = table.getColumnIndex(upperName);
					int m = 0;
					while (m < table.getRowCount())
					{
						double lower = table.getDouble(m, lowerIndex);
						double upper = table.getDouble(m, upperIndex);
						if (upper < (lower + gap))
						{
							changed = true;
							table.setDouble(m, upperIndex, (lower + gap));
						}
						m++;
					}
				}
			}
			return changed;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return false;
		}
	}

	/**
	 * Applies the 0.1 minimum spacing to the gap columns of both tables. Both calls always run,
	 * and the result is true if either table changed.
	 */
	public boolean enforceMinGaps()
	{
		int mode = SettingsTable.mode;
		try
		{
			DataTable t1 = AppContext.getInstance().getMainTable();
			DataTable t2 = AppContext.getInstance().getAuxiliaryTable();
			boolean b0 = enforceMinGap(t1);
			boolean b1 = enforceMinGap(t2);
			if (mode != 0)
			{
				return b0;
			}
			return b0 ? true : (b1 ? true : false);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return false;
		}
	}

	/**
	 * Works like the spacing pass of capValues, but on gap columns with a step of 0.1. For
	 * example, gaps 2.0 and 2.05 become 2.0 and 2.1. Levels run upward, so each raise carries into
	 * the next comparison. Missing column pairs are skipped, and a logged exception returns false.
	 */
	public boolean enforceMinGap(DataTable table)
	{
		try
		{
			boolean changed = false;
			double gap = 0.1;
			int n = this.table.getCount();
			for (int i = 2; i <= n; i++)
			{
				String lowerName = ColumnNames.gapColumn(i - 1);
				String upperName = ColumnNames.gapColumn(i);
				if (table.hasColumn(upperName) && table.hasColumn(lowerName))
				{
					int lowerIndex = table.getColumnIndex(lowerName);
					int upperIndex = table.getColumnIndex(upperName);
					int m = 0;
					while (m < table.getRowCount())
					{
						double lower = table.getDouble(m, lowerIndex);
						double upper = table.getDouble(m, upperIndex);
						if (upper < (lower + gap))
						{
							changed = true;
							table.setDouble(m, upperIndex, (lower + gap));
						}
						m++;
					}
				}
			}
			return changed;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return false;
		}
	}

	/**
	 * Needs the labels[1]/labels[3] column; without it the method returns at once. The two
	 * correctors run first so that the offset and shift columns can be looked up. Records are then
	 * grouped by the settings table. For each grouped record, a rate is derived as 1000 times the
	 * labels[2] value over the mean of its group's start and end columns; for example 2 with start
	 * 3 and end 5 gives 1000×2/4 = 500. The excess is the measured value plus offset plus shift
	 * minus that rate minus the group's loss. Each group's positive excess is averaged and written
	 * to that group's correction column in every record.
	 */
	public void accumulate(Dataset dh)
	{
		int mode = SettingsTable.mode;
		try
		{
			boolean b1 = dh.getSchema().contains(labels[1], labels[3]);
			int ccol = b1 ? 1 : 0;
			if (mode == 0)
			{
				if (!b1)
				{
					return;
				}
				ccol = dh.getSchema().indexOf(labels[1], labels[3]);
			}
			PrimaryCorrector.getInstance().apply(dh);
			int tcol = dh.getSchema().indexOf(labels[8], labels[5]);
			SecondaryCorrector.getInstance().apply(dh);
			int scol = dh.getSchema().indexOf(labels[1], labels[4]);
			int n = getTable().getCount();
			for (int i = 1; i <= n; i++)
			{
				totals[i] = 0.0;
				// Tiny count keeps the later division defined for empty groups.
				counts[i] = 1.E-50;
				if (mode != 0)
				{
					break;
				}
			}
			// Groups must be assigned and the dataset refreshed before the group column index is
			// read, since the group column is looked up only after this point.
			getTable().assignGroups(dh, labels[7]);
			dh.refresh();
			int groupCol = dh.getSchema().indexOf(labels[1], labels[7]);
			int ccol1 = dh.getSchema().indexOf(labels[1], labels[2]);
			for (int row = 0; row < dh.size(); row++)
			{
				Cell cell = dh.get(row).getValues();
				int group = cell.getInt(groupCol);
				if (mode != 0)
				{
					break;
				}
				// Records outside any group, with group below 1, add nothing. A group with no
				// members keeps a total of 0 and averages to 0.
				if (group >= 1)
				{
					float ain = 1000.0F * (float) cell.getDouble(ccol1)
							/ (0.5F * ((float) cell.getDouble(dh.startColumns[group]) + (float) cell.getDouble(dh.endColumns[group])));
					double al = cell.getDouble(dh.lossColumns[group]);
					double offset = cell.getDouble(tcol);
					double shift = cell.getDouble(scol);
					double e = cell.getDouble(ccol) + offset + shift - ain - al;
					// Negative excesses count as zero but still add to the count, so they pull the
					// average down.
					totals[group] += Math.max(e, 0.0);
					counts[group] += 1.0;
				}
			}
			for (int i = 1; i <= n; i++)
			{
				double average = totals[i] / counts[i];
				int kcol = dh.correctionColumns[i];
				for (int row = 0; row < dh.size(); row++)
				{
					Cell cell = dh.get(row).getValues();
					cell.getDouble(kcol);
					// Every record gets the same average for group i, whatever group it belongs to
					// itself.
					cell.set(kcol, average);
					if (mode != 0)
					{
						break;
					}
				}
				if (mode != 0)
				{
					return;
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public double getScale()
	{
		return this.scale;
	}

	/**
	 * For each level c, adds a Double column named labels[0] followed by c, for example
	 * labels[0]+"3" for level 3. Each record gets 1000 times its labels[2] value over the mean of
	 * that level's start and end columns. A failure in any record is rethrown to the outer
	 * handler, which logs it and stops the remaining levels.
	 */
	public void computeRates(Dataset dh)
	{
		int mode = SettingsTable.mode;
		try
		{
			dh.refresh();
			int mdcol = dh.getSchema().indexOf(labels[1], labels[2]);
			for (int c = 1; c <= getTable().getCount(); c++)
			{
				String name = labels[0];
				name += Integer.toString(c);

				int dst = dh.getSchema().addColumn(labels[1], name, ColumnType.Double);
				if (mode != 0)
				{
					return;
				}
				for (int j = 0; j < dh.size(); j++)
				{
					Cell dk = dh.get(j).getValues();
					float ain = 1000.0F * dk.getFloat(mdcol)
							/ (0.5F * (dk.getFloat(dh.startColumns[c]) + dk.getFloat(dh.endColumns[c])));
					try
					{
						dk.set(dst, ain);
					}
					catch (Exception ex)
					{
						throw ex;
					}
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Same as applyAdjustmentsFull with the shift term always included.
	 */
	public void applyAdjustments(Dataset dh, boolean withCorrection, boolean withBase, boolean withOffset,
			boolean withPhase) throws Exception
	{
		applyAdjustmentsFull(dh, withCorrection, withBase, withOffset, withPhase, true);
	}

	/**
	 * With one level, every record is handled as group one by applyAdjustmentsBasic. Otherwise
	 * records are grouped, and each grouped record gets its terms subtracted from its accumulator
	 * and a residual written. Ungrouped records then take values from the grouped ones: edge
	 * values before the first and after the last grouped record, and linear interpolation between
	 * grouped neighbours. Shift and phase terms are applied only to grouped records. Failures are
	 * logged and rethrown.
	 */
	public void applyAdjustmentsFull(Dataset dh, boolean withCorrection, boolean withBase, boolean withOffset,
			boolean withPhase, boolean withShift) throws Exception
	{
		int mode = SettingsTable.mode;
		try
		{
			int n = this.table.getCount();
			if (mode == 0)
			{
				if (n < 1)
				{
					return;
				}
			}
			if (n == 1)
			{
				applyAdjustmentsBasic(dh, withCorrection, withBase, withOffset, withPhase, withShift);
				return;
			}
			// Negative markers mean "column not present". The offset then reads as 0, and the
			// shift column is read only when withShift is set.
			int tcol = -9999;
			int scol = -9999;
			if (withOffset)
			{
				PrimaryCorrector.getInstance().apply(dh);
				tcol = dh.getSchema().indexOf(labels[8], labels[5]);
			}
			if (withShift)
			{
				SecondaryCorrector.getInstance().apply(dh);
				scol = dh.getSchema().indexOf(labels[1], labels[4]);
			}
			if (!this.table.isActive(1))
			{
				return;
			}
			this.table.assignGroups(dh, labels[7]);
			if (!dh.getSchema().contains(labels[1], labels[7]))
			{
				return;
			}
			int groupCol = dh.getSchema().indexOf(labels[1], labels[7]);
			int ccol = dh.getSchema().indexOf(labels[1], labels[2]);
			int cc2 = dh.getSchema().indexOf(labels[1], labels[6]);
			int aout = dh.getSchema().indexOf(labels[1], labels[3]);
			// Adds the residual column. The refresh after it comes before any record is read, so
			// each record's values include the new column.
			int bcol = dh.getSchema().addColumn(labels[1],
					labels[9], ColumnType.Float);
			dh.refresh();
			int first = Integer.MAX_VALUE;
			int last = 0;
			for (int i = 0; i < dh.size(); i++)
			{
				Record sample = dh.get(i);
				sample.selected = false;
				Cell values = sample.getValues();
				// Every record starts with a residual of 0 and is marked unselected. Only grouped
				// records are re-marked, and the later filling passes depend on that mark.
				values.set(bcol, 0.0F);
				int group = values.getInt(groupCol);
				float ain = values.getFloat(ccol);
				float a0 = values.getFloat(cc2);
				if (mode != 0)
				{
					break;
				}
				if (group < 1)
				{
					continue;
				}
				sample.selected = true;
				first = Math.min(i, first);
				last = i;
				float aout1 = values.getFloat(aout);
				float tc2 = 0.0F;
				float bc = 0.0F;
				if (tcol >= 0)
				{
					tc2 = values.getFloat(tcol);
				}
				bc = values.getFloat(dh.baseColumns[group]);
				float cc = values.getFloat(dh.correctionColumns[group]);
				float dc = values.getFloat(dh.lossColumns[group]);
				float ec = values.getFloat(dh.phaseColumns[group]);
				// Phase terms are amplitude × cos(2 × (angle − phase)); for example, amplitude 3
				// with angle equal to phase gives 3.
				float fc = values.getFloat(dh.amplitudeColumns[group])
						* (float) Math.cos(2.0F * (a0 - ec));
				float gc = values.getFloat(dh.secondPhaseColumns[group]);
				float hc = values.getFloat(dh.secondAmplitudeColumns[group]) * (float) Math.cos(2.0F * (a0 - gc));
				// The model value is base + loss + correction + both phase terms − offset. The
				// residual is the labels[3] value minus this.
				float total = bc + dc + cc + hc + fc - tc2;
				if (withShift)
				{
					float ae = values.getFloat(scol);
					sample.getAccumulator().add(ae);
				}
				if (withOffset)
				{
					sample.offset = tc2;
					sample.getAccumulator().add(tc2);
				}
				if (withBase)
				{
					sample.base = bc;
					sample.getAccumulator().add(-sample.base);
					// The rate is kept so that ungrouped records can turn their labels[2] value
					// back into a base term as 1000 × value / rate.
					sample.rate = 1000.0F * ain / sample.base;
				}
				if (withCorrection)
				{
					sample.correction = cc + dc;
					sample.getAccumulator().add(-sample.correction);
				}
				if (withPhase)
				{
					sample.getAccumulator().add(-fc);
					sample.getAccumulator().add(-hc);
				}
				float residual = aout1 - total;
				// A residual of 400 or more in size leaves the column at the 0 written above.
				if (Math.abs(residual) < 400.0F)
				{
					values.set(bcol, residual);
				}
			}
			// No grouped record was found, since first is still MAX_VALUE, so there is nothing to
			// copy or interpolate from.
			if (first > last)
			{
				return;
			}
			// Samples before the first selected one take its values.
			Record edge = dh.get(first);
			for (int j = 0; j < first; j++)
			{
				Record other = dh.get(j);
				if (withOffset)
				{
					other.getAccumulator().add(edge.offset);
				}
				if (withBase)
				{
					// For example, a labels[2] value of 2 with an edge rate of 40 subtracts
					// 1000×2/40 = 50.
					float a0 = 1000.0F * other.getValues().getFloat(ccol) / edge.rate;
					other.getAccumulator().add(-a0);
				}
				if (withCorrection)
				{
					other.getAccumulator().add(-edge.correction);
				}
			}
			// Samples after the last selected one take its values.
			edge = dh.get(last);
			for (int j = last + 1; j < dh.size(); j++)
			{
				Record other = dh.get(j);
				if (withOffset)
				{
					other.getAccumulator().add(edge.offset);
				}
				if (withBase)
				{
					float a0 = 1000.0F * other.getValues().getFloat(ccol) / edge.rate;
					other.getAccumulator().add(-a0);
				}
				if (withCorrection)
				{
					other.getAccumulator().add(-edge.correction);
				}
			}
			// Unselected samples in between interpolate the nearest selected ones on each side.
			for (int j = first + 1; j < last; j++)
			{
				Record sample = dh.get(j);
				if (sample.selected)
				{
					continue;
				}
				// Both searches stop, because the records at first and last are selected and
				// bracket j.
				int beforeIndex = j - 1;
				Record before = dh.get(beforeIndex);
				while (!before.selected)
				{
					beforeIndex--;
					before = dh.get(beforeIndex);
				}
				int afterIndex = j + 1;
				Record after = dh.get(afterIndex);
				while (!after.selected)
				{
					afterIndex++;
					after = dh.get(afterIndex);
				}
				// For example, with j = 5 between grouped records 3 and 7, each side weighs 0.5;
				// with j = 4, the earlier side weighs 0.75.
				float afterWeight = (float) (j - beforeIndex) / (afterIndex - beforeIndex);
				float beforeWeight = 1.0F - afterWeight;
				if (withBase)
				{
					float rate = beforeWeight * before.rate + afterWeight * after.rate;
					float a0 = 1000.0F * sample.getValues().getFloat(ccol) / rate;
					sample.getAccumulator().add(-a0);
				}
				if (withOffset)
				{
					float offset = beforeWeight * before.offset + afterWeight * after.offset;
					sample.getAccumulator().add(offset);
				}
				if (withCorrection)
				{
					float correction = beforeWeight * before.correction + afterWeight * after.correction;
					sample.getAccumulator().add(-correction);
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}

	/**
	 * Single-level version of applyAdjustmentsFull. Every record is selected and read from group
	 * one's columns, so no edge or interpolation pass follows. The correctors, the group check and
	 * the residual column are handled as in the full version, and failures are logged and
	 * rethrown.
	 */
	protected void applyAdjustmentsBasic(Dataset dh, boolean withCorrection, boolean withBase, boolean withOffset,
			boolean withPhase, boolean withShift) throws Exception
	{
		int mode = SettingsTable.mode;
		try
		{
			int tcol = -9999;
			int scol = -9999;
			if (withOffset)
			{
				PrimaryCorrector.getInstance().apply(dh);
				tcol = dh.getSchema().indexOf(labels[8], labels[5]);
			}
			if (withShift)
			{
				SecondaryCorrector.getInstance().apply(dh);
				scol = dh.getSchema().indexOf(labels[1], labels[4]);
			}
			if (!this.table.isActive(1))
			{
				return;
			}
			this.table.assignGroups(dh, labels[7]);
			if (!dh.getSchema().contains(labels[1], labels[7]))
			{
				return;
			}
			final int groupCol = dh.getSchema().indexOf(labels[1], labels[7]);
			final int ccol = dh.getSchema().indexOf(labels[1], labels[2]);
			final int cc2 = dh.getSchema().indexOf(labels[1], labels[6]);
			final int aout = dh.getSchema().indexOf(labels[1], labels[3]);
			final int bcol = dh.getSchema().addColumn(labels[1],
					labels[9], ColumnType.Float);
			dh.refresh();
			int first = Integer.MAX_VALUE;
			for (int i = 0; i < dh.size(); i++)
			{
				Record sample = dh.get(i);
				sample.selected = false;
				Cell values = sample.getValues();
				values.set(bcol, 0.0F);
				// With a single level every sample belongs to group one.
				int group = 1;
				float ain = values.getFloat(ccol);
				float a0 = values.getFloat(cc2);
				if (mode != 0)
				{
					return;
				}
				sample.selected = true;
				first = Math.min(i, first);
				int last = i;
				float aout1 = values.getFloat(aout);
				float tc2 = 0.0F;
				float bc = 0.0F;
				if (tcol >= 0)
				{
					tc2 = values.getFloat(tcol);
				}
				bc = values.getFloat(dh.baseColumns[group]);
				float cc = values.getFloat(dh.correctionColumns[group]);
				float dc = values.getFloat(dh.lossColumns[group]);
				float ec = values.getFloat(dh.phaseColumns[group]);
				float fc = values.getFloat(dh.amplitudeColumns[group])
						* (float) Math.cos(2.0F * (a0 - ec));
				float gc = values.getFloat(dh.secondPhaseColumns[group]);
				float hc = values.getFloat(dh.secondAmplitudeColumns[group]) * (float) Math.cos(2.0F * (a0 - gc));
				float total = bc + dc + cc + hc + fc - tc2;
				if (withShift)
				{
					float ae = values.getFloat(scol);
					sample.getAccumulator().add(ae);
				}
				if (withOffset)
				{
					sample.offset = tc2;
					sample.getAccumulator().add(tc2);
				}
				if (withBase)
				{
					sample.base = bc;
					sample.getAccumulator().add(-sample.base);
					sample.rate = 1000.0F * ain / sample.base;
				}
				if (withCorrection)
				{
					sample.correction = cc + dc;
					sample.getAccumulator().add(-sample.correction);
				}
				if (withPhase)
				{
					sample.getAccumulator().add(-fc);
					sample.getAccumulator().add(-hc);
				}
				float residual = aout1 - total;
				if (Math.abs(residual) < 400.0F)
				{
					values.set(bcol, residual);
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Builds level c's series columns in one data table. The settings table must accept level c
	 * for zero inputs, otherwise nothing happens. For each row, evaluate is called with the row's
	 * labels[13] and labels[15] values, and its two result fields are copied into the gap and cap
	 * columns; range and base are zeroed. The columns are then added to the store, gap and cap are
	 * saved, and the labels[14] format is run once for base and once for range. Errors are logged
	 * and not rethrown.
	 */
	public void setupSeries(DataTable table, int c)
	{
		int mode = SettingsTable.mode;
		try
		{
			boolean b2 = this.table.evaluate(c, 0.0, 0.0);
			double df1 = 0.0, df0 = 0.0;
			int level = b2 ? 1 : 0;
			if (mode == 0)
			{
				if (!b2)
				{
					return;
				}
				level = c;
			}
			String baseName = ColumnNames.baseColumn(level);
			String rangeName = ColumnNames.rangeColumn(c);
			String gapName = ColumnNames.gapColumn(c);
			String capName = ColumnNames.capColumn(c);
			int gapCol = table.addColumn(gapName, ColumnType.Double);
			int capCol = table.addColumn(capName, ColumnType.Double);
			int rangeCol = table.addColumn(rangeName, ColumnType.Double);
			int baseCol = table.addColumn(baseName, ColumnType.Double);
			int mc = table.getColumnIndex(labels[13]);
			int xc = table.getColumnIndex(labels[15]);
			int i = 0;
			while (i < table.getRowCount())
			{
				df0 = table.getDouble(i, mc);
				df1 = table.getDouble(i, xc);
				// The results are read from fields that this call overwrites, so it must come
				// right before the two copies.
				this.table.evaluate(c, df0, df1);
				table.setDouble(i, gapCol, this.table.primaryResult);
				table.setDouble(i, capCol, this.table.secondaryResult);
				table.setDouble(i, rangeCol, 0.0);
				table.setDouble(i, baseCol, 0.0);
				i++;
				if (mode != 0)
				{
					return;
				}
			}
			DataStore store = this.owner.get().getStore();
			store.addColumn(table.getName(), gapName, ColumnType.Double);
			store.addColumn(table.getName(), capName, ColumnType.Double);
			store.addColumn(table.getName(), baseName, ColumnType.Double);
			store.addColumn(table.getName(), rangeName, ColumnType.Double);
			store.saveColumn(table, gapName);
			store.saveColumn(table, capName);
			String msg = labels[14];
			String msg2 = String.format(msg, table.getName(), baseName);
			store.execute(msg2);
			msg2 = String.format(msg, table.getName(), rangeName);
			store.execute(msg2);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Rebuilds level c's series in both tables unless each table already has both its gap and cap
	 * columns, and then refreshes the owner. Levels with complete columns are left untouched.
	 */
	public void repairSeries()
	{
		int mode = SettingsTable.mode;
		try
		{
			int n = this.table.getCount();
			DataTable tx = this.owner.get().getAuxiliaryTable();
			DataTable ty = this.owner.get().getMainTable();
			for (int c = 1; c <= n; c++)
			{
				String gapName = ColumnNames.gapColumn(c);
				String capName = ColumnNames.capColumn(c);
				if (mode != 0)
				{
					this.setupSeries(ty, c);
					continue;
				}
				// Both tables are rebuilt unless each already has both columns.
				if (!(tx.hasColumn(gapName) && tx.hasColumn(capName) && ty.hasColumn(gapName)
						&& ty.hasColumn(capName)))
				{
					this.setupSeries(tx, c);
					this.setupSeries(ty, c);
				}
			}
			this.owner.get().refresh();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Registers store columns from level 1, then rebuilds every level's series in both tables
	 * without checking what already exists, and refreshes the owner.
	 */
	public void resetSeries()
	{
		int mode = SettingsTable.mode;
		try
		{
			this.resetFromStart();
			int n = this.table.getCount();
			DataTable tx = this.owner.get().getAuxiliaryTable();
			DataTable ty = this.owner.get().getMainTable();
			for (int c = 1; c <= n; c++)
			{
				this.setupSeries(tx, c);
				this.setupSeries(ty, c);
				if (mode != 0)
				{
					return;
				}
			}
			this.owner.get().refresh();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * For each level from 1 to the count, sets both the default and the current value of the
	 * level's min and max names to 0.0 on the owner.
	 */
	public void resetValues()
	{
		int mode = SettingsTable.mode;
		try
		{
			int n = this.table.getCount();
			this.owner.get().getStore();
			int c = 1;
			while (c <= n)
			{
				String maxName = ColumnNames.maxColumn(c);
				String minName = ColumnNames.minColumn(c);
				AppContext context = this.owner.get();
				context.setDefault(minName, 0.0);
				context = this.owner.get();
				context.setDefault(maxName, 0.0);
				context = this.owner.get();
				context.setValue(minName, 0.0);
				context = this.owner.get();
				context.setValue(maxName, 0.0);
				c++;
				if (mode != 0)
				{
					return;
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Zeroes the min/max values through resetValues, then fills each level's min and max columns
	 * in both tables with 0.0 and saves all four columns to the store.
	 */
	public void resetTables()
	{
		int mode = SettingsTable.mode;
		try
		{
			this.resetValues();
			int n = this.table.getCount();
			DataStore store = this.owner.get().getStore();
			DataTable tx = this.owner.get().getMainTable();
			DataTable ty = this.owner.get().getAuxiliaryTable();
			int level = 1;
			while (level <= n)
			{
				String maxName = ColumnNames.maxColumn(level);
				String minName = ColumnNames.minColumn(level);
				int c = tx.getColumnIndex(minName);
				tx.fillColumn(c, 0.0);
				c = tx.getColumnIndex(maxName);
				tx.fillColumn(c, 0.0);
				c = ty.getColumnIndex(minName);
				ty.fillColumn(c, 0.0);
				c = ty.getColumnIndex(maxName);
				ty.fillColumn(c, 0.0);
				store.saveColumn(ty, maxName);
				store.saveColumn(ty, minName);
				store.saveColumn(tx, maxName);
				store.saveColumn(tx, minName);
				level++;
				if (mode != 0)
				{
					return;
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Registers store columns for every level from 1 to 6.
	 */
	public void resetFromStart()
	{
		try
		{
			this.registerKeys(1);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * Registers only the levels above the current count. With a count of 6 or more, no per-level
	 * columns are registered.
	 */
	public void resetFromEnd()
	{
		try
		{
			this.registerKeys(this.table.getCount() + 1);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	/**
	 * For each level from the given one up to 6, registers the seven per-level column names under
	 * both labels[8] and labels[16]. It then registers level names from one below the start up to
	 * 6, skipping negative levels. For example, from = 3 covers columns for levels 3 to 6 and
	 * level names 2 to 6, while from = 1 includes level name 0. The owner is refreshed at the end.
	 */
	public void registerKeys(int from)
	{
		int mode = SettingsTable.mode;
		try
		{
			this.table.getCount();
			DataStore store = this.owner.get().getStore();
			int level = from;
			while (level <= 6)
			{
				String gapName = ColumnNames.gapColumn(level);
				String capName = ColumnNames.capColumn(level);
				String baseName = ColumnNames.baseColumn(level);
				String rangeName = ColumnNames.rangeColumn(level);
				String extraName = ColumnNames.extraColumn(level);
				String maxName = ColumnNames.maxColumn(level);
				String minName = ColumnNames.minColumn(level);
				store.registerColumn(labels[8], maxName);
				store.registerColumn(labels[16], maxName);
				store.registerColumn(labels[8], minName);
				store.registerColumn(labels[16], minName);
				store.registerColumn(labels[8], extraName);
				store.registerColumn(labels[16], extraName);
				store.registerColumn(labels[8], rangeName);
				store.registerColumn(labels[16], rangeName);
				store.registerColumn(labels[8], baseName);
				store.registerColumn(labels[16], baseName);
				store.registerColumn(labels[8], gapName);
				store.registerColumn(labels[16], gapName);
				store.registerColumn(labels[8], capName);
				store.registerColumn(labels[16], capName);
				level++;
				if (mode != 0)
				{
					break;
				}
			}
			level = from - 1;
			while (level <= 6)
			{
				if (mode != 0)
				{
					return;
				}
				if (level >= 0)
				{
					String levelName = ColumnNames.levelColumn(level);
					store.registerColumn(labels[8], levelName);
					store.registerColumn(labels[16], levelName);
				}
				level++;
			}
			this.owner.get().refresh();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	public String getTableName()
	{
		return this.tableName;
	}

	public SettingsTable getTable()
	{
		return this.table;
	}

	/**
	 * When mode is zero, a null table is ignored. Otherwise the table replaces the current one and
	 * is saved at once under the existing table name, which is not recomputed. Either way the
	 * table then receives this instance's channel. Failures are logged and rethrown.
	 */
	public void setTable(SettingsTable table) throws Exception
	{
		try
		{
			SettingsTable target = table;
			if (SettingsTable.mode == 0)
			{
				if (target == null)
				{
					return;
				}
				this.table = table;
				this.initTable();
				target = this.table;
			}
			target.setChannel(channel);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}

	/**
	 * Saves the current table under the name fixed by the constructor, logging and rethrowing any
	 * failure.
	 */
	public void initTable() throws Exception
	{
		try
		{
			table.save(tableName);
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
}
