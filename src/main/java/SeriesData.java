/**
 * Description: One data series with its values and alt values.
 * 
 */
public class SeriesData
{
	/**
	 * Constants.
	 */
	private static final String[] lookupKeys = new String[] { "", "" };

	/**
	 * Variables.
	 */
	Category			owner;
	DataTable			primaryTable;
	DataTable			secondaryTable;
	double[]			values;
	double[]			altValues;
	int					valueColumn	= -1;	// column of the key in the secondary table; -1 if absent
	int					altValueColumn		= -1;	// column of the key in the primary table; -1 if absent
	int					valueLookupColumn		= -1;	// column of lookupKeys[1] in the secondary table; -1 if absent
	int					altLookupColumn	= -1;	// column of lookupKeys[0] in the primary table; -1 if absent
	String				key;
	AppFlags3			context;

	Statistics			statistics		= new Statistics ();

	RangeLabel			view;
	Document2				kind;
	int					index			= -1;
	Boolean				flag			= Boolean.valueOf (false);
	Boolean				enabled			= Boolean.valueOf (false);	// set when a value is changed

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            The owning category.
	 * @param context
	 *            The context holding the data tables.
	 * @param kind
	 *            The kind of this series.
	 */
/*@formatter:off*/
public SeriesData (Category owner, AppFlags3 context, Document2 kind)
/*@formatter:on*/
	{
		try
		{
			this.owner = owner;
			this.kind = kind;
			this.context = context;

			AppContext appContext = AppContext.getInstance ();
			DataTable defaultPrimary = appContext.getMainTable ();
			DataTable defaultSecondary = appContext.getAuxiliaryTable ();

			if ((defaultSecondary != null) && (defaultPrimary != null))
			{
				values = new double[defaultSecondary.getRowCount ()];
				altValues = new double[defaultPrimary.getRowCount ()];
			}
			view = new RangeLabel (this, this.context);
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            The owning category.
	 * @param context
	 *            The context holding the data tables.
	 * @param kind
	 *            The kind of this series.
	 * @param index
	 *            The series index.
	 */
/*@formatter:off*/
public SeriesData (Category owner, AppFlags3 context, Document2 kind, int index)
/*@formatter:on*/
	{
		try
		{
			this.index = index;
			this.owner = owner;
			this.kind = kind;
			this.context = context;

			primaryTable = context.getPrimaryTable ();
			secondaryTable = context.getSecondaryTable ();

			key = context.getColumnName (this.index, this.owner);

			if ((secondaryTable != null) && secondaryTable.hasColumn (key))
			{
				this.valueColumn = secondaryTable.getColumnIndex (key);
			}
			if ((primaryTable != null) && primaryTable.hasColumn (key))
			{
				this.altValueColumn = primaryTable.getColumnIndex (key);
			}
			if ((secondaryTable != null) && secondaryTable.hasColumn (lookupKeys[1]))
			{
				this.valueLookupColumn = secondaryTable.getColumnIndex (lookupKeys[1]);
			}
			if ((primaryTable != null) && primaryTable.hasColumn (lookupKeys[0]))
			{
				this.altLookupColumn = primaryTable.getColumnIndex (lookupKeys[0]);
			}

			if ((secondaryTable != null) && (primaryTable != null))
			{
				final int valueCount = secondaryTable.getRowCount ();
				values = new double[valueCount];
				final int altValueCount = primaryTable.getRowCount ();
				altValues = new double[altValueCount];

				// copy the series columns when both tables contain the key
				final String columnName = context.getColumnName (this.index, this.owner);
				if ((secondaryTable.hasColumn (columnName)) && (primaryTable.hasColumn (columnName)))
				{
					final int copyColumn = secondaryTable.getColumnIndex (columnName);
					final int altCopyColumn = primaryTable.getColumnIndex (columnName);

					for (int row = 0; row < valueCount; ++row)
					{
						values[row] = secondaryTable.getDouble (row, copyColumn);
					}
					for (int row = 0; row < altValueCount; ++row)
					{
						altValues[row] = primaryTable.getDouble (row, altCopyColumn);
					}
				}
			}
			view = new RangeLabel (this, this.context);
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}

	public RangeLabel getView ()
	{
		return view;
	}

	/**
	 * Returns key.
	 * 
	 * @return The key.
	 */
/*@formatter:off*/
public String getKey ()
/*@formatter:on*/
	{
		return key;
	}

	/**
	 * Collects all values followed by all alt values into a sink.
	 * 
	 * @return The sink holding the values.
	 */
	public Sink toValueList () throws Exception
	{
		Sink sink = new Sink ();
		int valueCount = context.getValueCount ();
		int altValueCount = context.getAltValueCount ();
		for (int i = 0; i < valueCount; ++i)
		{
			sink.add (getValue (i));
		}
		for (int i = 0; i < altValueCount; ++i)
		{
			sink.add (getAltValue (i));
		}
		return sink;
	}

	public int resolvePrimaryIndex (int timeIndex) throws Exception
	{
		if (valueColumn >= 0)
		{
			return secondaryTable.getInt (timeIndex, valueLookupColumn);
		}
		else
		{
			return timeIndex;
		}
	}

	/**
	 * Returns value with index n.
	 * 
	 * @param n
	 *            The time instance index.
	 * @return The value with index n.
	 */
/*@formatter:off*/
public double getValue (int n) throws Exception
/*@formatter:on*/
	{
		if (valueColumn >= 0)
		{
			return secondaryTable.getDouble (n, valueColumn);
		}
		else
		{
			return values[n];
		}
	}

	public int resolveAltIndex (int n) throws Exception
	{
		return (altValueColumn >= 0) ? primaryTable.getInt (n, altLookupColumn) : n;
	}

	/**
	 * Returns alt value with index n.
	 * 
	 * @param n
	 *            The time instance index.
	 * @return The alt value with index n.
	 */
/*@formatter:off*/
public double getAltValue (int n) throws Exception
/*@formatter:on*/
	{
		if (altValueColumn >= 0)
		{
			return primaryTable.getDouble (n, altValueColumn);
		}
		else
		{
			return altValues[n];
		}
	}

	/**
	 * Sets value with index n to d.
	 * 
	 * @param n
	 *            The time instance index.
	 * @param d
	 *            The new value.
	 */
/*@formatter:off*/
public void setValue (int n, double d) throws Exception
/*@formatter:on*/
	{
		if (valueColumn >= 0)
		{
			secondaryTable.setDouble (n, valueColumn, d);
		}
		if (values != null)
		{
			values[n] = d;
		}
		enabled = true;
	}

	/**
	 * Sets alt value with index n to d.
	 * 
	 * @param n
	 *            The time instance index.
	 * @param d
	 *            The new value.
	 */
/*@formatter:off*/
public void setAltValue (int n, double d) throws Exception
/*@formatter:on*/
	{
		if (altValueColumn >= 0)
		{
			primaryTable.setDouble (n, altValueColumn, d);
		}
		if (altValues != null)
		{
			altValues[n] = d;
		}
		enabled = true;
	}

	/**
	 * Returns the enabled.
	 * 
	 * @return The enabled.
	 */
/*@formatter:off*/
public Boolean getEnabled ()
/*@formatter:on*/
	{
		return enabled;
	}

	/**
	 * Sets the enabled.
	 * 
	 * @param enabled
	 *            The enabled.
	 */
/*@formatter:off*/
public void setEnabled (Boolean enabled)
/*@formatter:on*/
	{
		this.enabled = enabled;
	}

	public Document2 getKind ()
	{
		return kind;
	}

	/**
	 * Returns the owner's name.
	 * 
	 * @return The owner's name.
	 */
/*@formatter:off*/
@Override
public String toString ()
/*@formatter:on*/
	{
		return owner.toString ();
	}

	public Boolean getFlag ()
	{
		return flag;
	}

	public void setFlag (Boolean flag)
	{
		this.flag = flag;
	}

	public double[] getValues ()
	{
		return values;
	}

	public double[] getAltValues ()
	{
		return altValues;
	}

	public Statistics getStatistics ()
	{
		return statistics;
	}

	public void setStatistics (Statistics statistics)
	{
		this.statistics = statistics;
	}

	public Category getOwner ()
	{
		return owner;
	}
}
