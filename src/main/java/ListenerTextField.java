/*
 * A Swing text field base class that re-validates its text and notifies StateListener objects.
 * Every document insert, remove or attribute change calls validateText and then fireUpdate, which
 * sends onTextEdited. Pressing Enter calls validateText and, only when notifyOnChange is true,
 * fireChanged, which sends onStateChanged. Listeners are held weakly, and while updating is true,
 * document edits trigger neither validation nor notification.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class ListenerTextField extends JTextField implements ActionListener, DocumentListener
{
	/**
	 * Weak references let a listener be garbage-collected without being removed here. Cleared
	 * references stay in the list and are skipped when firing.
	 */
	protected ArrayList<WeakReference<StateListener>> listeners = new ArrayList<WeakReference<StateListener>>();
	public void clearListeners() { listeners.clear(); }
	/**
	 * Null is ignored, and adding the same listener twice stores two references, so that listener
	 * is notified twice.
	 */
	public void addListener(StateListener sl) { try { if( sl!=null )listeners.add(new WeakReference<StateListener>(sl)); } catch( Exception e ) { ErrorLog.log(e); } }
	/**
	 * Each callback receives this field and the current notifyOnChange value.
	 */
	protected void fireUpdate() { try { for(WeakReference<StateListener> l : listeners ) { StateListener sl = l.get(); if( sl!=null ) sl.onTextEdited(this, notifyOnChange); }  } catch( Exception e ) { ErrorLog.log(e); } }
	protected void fireChanged() { try { for(WeakReference<StateListener> l : listeners ) { StateListener sl = l.get(); if( sl!=null ) sl.onStateChanged(this, notifyOnChange); } } catch( Exception e ) { ErrorLog.log(e); } }
	
	protected boolean notifyOnChange = false;
	public boolean isNotifyOnChange() { return notifyOnChange; }
	protected String text = "";
	
	protected DataType type;
	
	public abstract boolean validateText();
	
	public ListenerTextField(DataType type)
	{
		super();
		try
		{
			// Registers on the document present at construction only, so a document installed
			// later with setDocument would not be observed.
			addActionListener(this);
			getDocument().addDocumentListener(this);
			
			this.type = type;
			// Float is stored as Double and Short as Int, so type never holds Float or Short.
			if( this.type==DataType.Float ) this.type = DataType.Double;
			if( this.type==DataType.Short ) this.type = DataType.Int;
			boolean supported = type==DataType.Double || type==DataType.Int || type==DataType.Text;
		}
		catch( Exception e )
		{
			ErrorLog.log(e);
		}
	}
		
	/**
	 * Returns the stored text field rather than reading the document, replacing null with an empty
	 * string.
	 */
	public String getValue()
	{
		if( text==null ) text = "";
		return this.text;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		try
		{
			validateText();
			if( !notifyOnChange ) return;
			
			this.fireChanged();
		}
		catch( Exception ee )
		{
			ErrorLog.log(ee);
		}
	}
	
	protected boolean updating = false;
	
	@Override
	public void insertUpdate( DocumentEvent e )
	{
		try
		{
			// Edits made while updating is true skip validation and are not reported to listeners.
			if( updating ) return;
			validateText();
			fireUpdate();
		}
		catch( Exception ee )
		{
			ErrorLog.log(ee);
		}
	}
	@Override
	public void removeUpdate( DocumentEvent e )
	{
		try
		{
			if( updating ) return;
			validateText();
			fireUpdate();
		}
		catch( Exception ee )
		{
			ErrorLog.log(ee);
		}
	}
	@Override
	public void changedUpdate( DocumentEvent e )
	{
		try
		{
			if( updating ) return;
			validateText();
			fireUpdate();
		}
		catch( Exception ee )
		{
			ErrorLog.log(ee);
		}
	}
}
