/*
 * Defines the four table columns. The first two edit through combo boxes filled from Befehl's
 * label arrays, so chosen values match the texts that ausfuehren compares; the last two edit as
 * text. Model indices 0 to 3 tie the columns to the fields served by BefehlsTableModel.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class BefehlsColumnModel extends DefaultTableColumnModel 
{

	static final long serialVersionUID = 10000000335L;


	public BefehlsColumnModel()
	{
		// Field initialisers run before this body, so columns and editors already exist here.
		super();
		
		regel_typen_feld.setFont (Ersetze_Frame.schrift);
		anwenden_auf_feld.setFont (Ersetze_Frame.schrift);
		mein_text_feld.setFont (Ersetze_Frame.schrift);
		
		this.addColumn(spalte0);
		spalte0.setHeaderValue ("Befehls-Typ");
		
		this.addColumn(spalte1);
		spalte1.setHeaderValue ("Anwenden auf");
		
		this.addColumn(spalte2);
		spalte2.setHeaderValue ("Finde/Ersetze/Dateiname/Minimum (je nach Befehls-Typ)");
		
		this.addColumn(spalte3);
		spalte3.setHeaderValue ("Ersetze durch/Maximum (je nach Befehls-Typ)");
	}
	
	
	/**
	 * Static, so every instance shares these two combo boxes.
	 */
	static JComboBox regel_typen_feld = new JComboBox (Befehl.BEFEHLS_TYPEN);
	static JComboBox anwenden_auf_feld = new JComboBox (Befehl.ANWENDEN_AUF);
	
	JTextField mein_text_feld = new JTextField ();
	CellEditor1 mein_text_area = new CellEditor1 ();
	
	TableColumn spalte0 = new TableColumn(0,710, new DefaultTableCellRenderer(), new DefaultCellEditor (regel_typen_feld));
	TableColumn spalte1 = new TableColumn(1,230, new DefaultTableCellRenderer(), new DefaultCellEditor (anwenden_auf_feld));
	TableColumn spalte2 = new TableColumn(2,400, new DefaultTableCellRenderer(), new DefaultCellEditor(mein_text_feld));
	/**
	 * Renders with CellEditor1's multi-line area but edits with column 2's single-line field.
	 */
	TableColumn spalte3 = new TableColumn(3,400, mein_text_area, new DefaultCellEditor(mein_text_feld));
	
}
