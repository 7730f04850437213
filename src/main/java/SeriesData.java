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
	int					primaryIndex	= -1;	// column of the key in the secondary table; -1 if absent
	int					altIndex		= -1;	// column of the key in the primary table; -1 if absent
	int					secondIndex		= -1;	// column of lookupKeys[1] in the secondary table; -1 if absent
	int					secondAltIndex	= -1;	// column of lookupKeys[0] in the primary table; -1 if absent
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
				this.primaryIndex = secondaryTable.getColumnIndex (key);
			}
			if ((primaryTable != null) && primaryTable.hasColumn (key))
			{
				this.altIndex = primaryTable.getColumnIndex (key);
			}
			if ((secondaryTable != null) && secondaryTable.hasColumn (lookupKeys[1]))
			{
				this.secondIndex = secondaryTable.getColumnIndex (lookupKeys[1]);
			}
			if ((primaryTable != null) && primaryTable.hasColumn (lookupKeys[0]))
			{
				this.secondAltIndex = primaryTable.getColumnIndex (lookupKeys[0]);
			}

			if ((secondaryTable != null) && (primaryTable != null))
			{
				final int yn = secondaryTable.getRowCount ();
				values = new double[yn];
				final int yn2 = primaryTable.getRowCount ();
				altValues = new double[yn2];

				// copy the series columns when both tables contain the key
				final String k = context.getColumnName (this.index, this.owner);
				if ((secondaryTable.hasColumn (k)) && (primaryTable.hasColumn (k)))
				{
					final int n = secondaryTable.getColumnIndex (k);
					final int n2 = primaryTable.getColumnIndex (k);

					for (int n3 = 0; n3 < yn; ++n3)
					{
						values[n3] = secondaryTable.getDouble (n3, n);
					}
					for (int n3 = 0; n3 < yn2; ++n3)
					{
						altValues[n3] = primaryTable.getDouble (n3, n2);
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
		int m = context.getValueCount ();
		int m2 = context.getAltValueCount ();
		for (int i = 0; i < m; ++i)
		{
			double d = getValue (i);
			sink.add (d);
		}
		for (int i = 0; i < m2; ++i)
		{
			double d = getAltValue (i);
			sink.add (d);
		}
		return sink;
	}

	public int resolvePrimaryIndex (int timeIndex) throws Exception
	{
		if (primaryIndex >= 0)
		{
			final int resolvedIndex = secondaryTable.getInt (timeIndex, secondIndex);
			return resolvedIndex;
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
		if (primaryIndex >= 0)
		{
			double d = secondaryTable.getDouble (n, primaryIndex);
			return d;
		}
		else
		{
			double d = values[n];
			return d;
		}
	}

	public int resolveAltIndex (int n) throws Exception
	{
		return (altIndex >= 0) ? primaryTable.getInt (n, secondAltIndex) : n;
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
		if (altIndex >= 0)
		{
			double d = primaryTable.getDouble (n, altIndex);
			return d;
		}
		else
		{
			double d = altValues[n];
			return d;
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
		if (primaryIndex >= 0)
		{
			secondaryTable.setDouble (n, primaryIndex, d);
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
		if (altIndex >= 0)
		{
			primaryTable.setDouble (n, altIndex, d);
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
