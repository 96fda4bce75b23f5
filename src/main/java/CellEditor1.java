import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * One JTextArea serves as both renderer and editor. Each call resets its text and colour, so a
 * returned component is only valid until the next call.
 */
public class CellEditor1 implements TableCellEditor, TableCellRenderer  
{
	/**
	 * Taken once from a default JTable at class load, so it matches the look-and-feel current at
	 * that moment.
	 */
	static final Color HELLBLAU = (new JTable ()).getSelectionBackground();
	
	JTextArea cellEditor = new JTextArea ();
	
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
	 * Listeners are not stored, so no editing events are sent. The value is written back by
	 * stopCellEditing and cancelCellEditing themselves.
	 */
	public void addCellEditorListener(CellEditorListener listener) 
	{
		
	}
	
	public void cancelCellEditing() 
	{
		// Cancelling also stores the current text, so an edit is kept, not discarded.
		Ersetze_Frame.befehle_tabelle.setValueAt(this.getCellEditorValue(), Ersetze_Frame.befehle_tabelle.getEditingRow(), Ersetze_Frame.befehle_tabelle.getEditingColumn());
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
		return true;
	}
	
	public Component getTableCellRendererComponent(JTable paramTable,
			Object paramWert, boolean paramIstSelektiert, boolean paramHatFokus,
			int paramZeile, int paramSpalte) 
	{
		cellEditor.setText (paramWert.toString());
		cellEditor.setFont(Ersetze_Frame.schrift);
		if (paramIstSelektiert) 
		{
			cellEditor.setBackground(HELLBLAU);
		} else 
		{
			cellEditor.setBackground(Color.white);
		}
		return cellEditor;
	}
	
	
}
