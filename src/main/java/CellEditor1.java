import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * One JTextArea serves as editor and another as renderer, so repainting other cells leaves the
 * edited text alone. Each call resets its area's text and colour, so a returned component is only
 * valid until the next call.
 */
public class CellEditor1 implements TableCellEditor, TableCellRenderer  
{
	/**
	 * Taken once from a default JTable at class load, so it matches the look-and-feel current at
	 * that moment.
	 */
	static final Color HELLBLAU = (new JTable ()).getSelectionBackground();
	
	JTextArea cellEditor = new JTextArea ();
	JTextArea cellRenderer = new JTextArea ();
	EventListenerList listeners = new EventListenerList ();
	
	public Component getTableCellEditorComponent(JTable paramTable, Object paramWert, boolean paramIstSelektiert, int paramZeile, int paramSpalte) 
	{
		// paramWert must not be null, because toString is called on it.
		cellEditor.setText (paramWert.toString());
		cellEditor.setFont(Ersetze_Frame.schrift);
		// Prints every value that is edited to standard output.
		System.out.println(paramWert.toString()); 
		if (paramIstSelektiert) 
		{
			cellEditor.setBackground(HELLBLAU);
		} else 
		{
			cellEditor.setBackground(Color.white);
		}
		return cellEditor;
	}
	
	/**
	 * The table registers here and learns from stopCellEditing and cancelCellEditing that editing
	 * has ended. The value is written back by those two methods themselves.
	 */
	public void addCellEditorListener(CellEditorListener listener) 
	{
		listeners.add(CellEditorListener.class, listener);
	}
	
	public void cancelCellEditing() 
	{
		// Cancelling also stores the current text, so an edit is kept, not discarded.
		Ersetze_Frame.befehle_tabelle.setValueAt(this.getCellEditorValue(), Ersetze_Frame.befehle_tabelle.getEditingRow(), Ersetze_Frame.befehle_tabelle.getEditingColumn());
		for (CellEditorListener listener : listeners.getListeners(CellEditorListener.class))
			listener.editingCanceled(new ChangeEvent(this));
	}
	
	public Object getCellEditorValue() 
	{
		return cellEditor.getText();
	}
	
	public boolean isCellEditable(EventObject event) 
	{
		return true;
	}
	
	public void removeCellEditorListener(CellEditorListener listener) 
	{
		listeners.remove(CellEditorListener.class, listener);
	}
	
	public boolean shouldSelectCell(EventObject event) 
	{
		return true;
	}
	
	public boolean stopCellEditing() 
	{
		// Always writes to befehle_tabelle and always returns true, so editing can never be
		// refused.
		Ersetze_Frame.befehle_tabelle.setValueAt(this.getCellEditorValue(), Ersetze_Frame.befehle_tabelle.getEditingRow(), Ersetze_Frame.befehle_tabelle.getEditingColumn());
		for (CellEditorListener listener : listeners.getListeners(CellEditorListener.class))
			listener.editingStopped(new ChangeEvent(this));
		return true;
	}
	
	public Component getTableCellRendererComponent(JTable paramTable,
			Object paramWert, boolean paramIstSelektiert, boolean paramHatFokus,
			int paramZeile, int paramSpalte) 
	{
		cellRenderer.setText (paramWert.toString());
		cellRenderer.setFont(Ersetze_Frame.schrift);
		if (paramIstSelektiert) 
		{
			cellRenderer.setBackground(HELLBLAU);
		} else 
		{
			cellRenderer.setBackground(Color.white);
		}
		return cellRenderer;
	}
	
	
}
