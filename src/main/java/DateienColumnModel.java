import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Allgemeines Spaltenmodell für Datei-Objekte
 */
public class DateienColumnModel extends DefaultTableColumnModel {
	static final long serialVersionUID = 10000000334L;

	/**
	 * Instance fields are initialized before this body runs, so the text fields and columns
	 * already exist here.
	 */
	public DateienColumnModel() {
		// Columns 0 to 4 share this field, so their cells open an editor that does not accept
		// changes.
		nicht_editierbares_text_feld.setEditable(false);
		nicht_editierbares_text_feld.setFont(Ersetze_Frame.schrift);
		mein_text_feld.setFont(Ersetze_Frame.schrift);

		// Each column's first constructor argument is its model index, and adding them in this
		// order makes the view order equal to the model order.
		addColumn(spalte0);
		spalte0.setHeaderValue("Verzeichnisname (alt)");
		addColumn(spalte1);
		spalte1.setHeaderValue("Dateiname (alt)");
		addColumn(spalte2);
		spalte2.setHeaderValue("Erweiterung (alt)");
		addColumn(spalte3);
		spalte3.setHeaderValue("Größe [byte] (alt)");
		addColumn(spalte4);
		spalte4.setHeaderValue("Datum (alt)");
		addColumn(spalte5);
		spalte5.setHeaderValue("Verzeichnisname (neu)");
		addColumn(spalte6);
		spalte6.setHeaderValue("Dateiname (neu)");
		addColumn(spalte7);
		spalte7.setHeaderValue("Erweiterung (neu)");
	}

	/**
	 * Für spalte0, spalte1, spalte2, spalte3, spalte4
	 */
	JTextField nicht_editierbares_text_feld = new JTextField();

	/**
	 * Für spalte5, spalte6, spalte7
	 */
	JTextField mein_text_feld = new JTextField();

	/**
	 * der Verzeichnisname vor der Manipulation
	 */
	TableColumn spalte0 = new TableColumn(0, 1500, new DefaultTableCellRenderer(),
			new DefaultCellEditor(nicht_editierbares_text_feld));

	/**
	 * der Dateiname vor der Manipulation
	 */
	TableColumn spalte1 = new TableColumn(1, 420, new DefaultTableCellRenderer(),
			new DefaultCellEditor(nicht_editierbares_text_feld));

	/**
	 * der Erweiterung des Dateinamens vor der Manipulation
	 */
	TableColumn spalte2 = new TableColumn(2, 100, new DefaultTableCellRenderer(),
			new DefaultCellEditor(nicht_editierbares_text_feld));

	/**
	 * die Größe vor der Manipulation
	 */
	TableColumn spalte3 = new TableColumn(3, 120, new DefaultTableCellRenderer(),
			new DefaultCellEditor(nicht_editierbares_text_feld));
	
	/**
	 * der Zeitstempel vor der Manipulation
	 */
	TableColumn spalte4 = new TableColumn(4, 200, new DefaultTableCellRenderer(),
			new DefaultCellEditor(nicht_editierbares_text_feld));
	
	/**
	 * der Verzeichnisname nach der Manipulation
	 */
	TableColumn spalte5 = new TableColumn(5, 700, new DefaultTableCellRenderer(),
			new DefaultCellEditor(mein_text_feld));

	/**
	 * der Dateiname nach der Manipulation
	 */
	TableColumn spalte6 = new TableColumn(6, 290, new DefaultTableCellRenderer(),
			new DefaultCellEditor(mein_text_feld));

	/**
	 * der Erweiterung des Dateinamens nach der Manipulation
	 */
	TableColumn spalte7 = new TableColumn(7, 100, new DefaultTableCellRenderer(),
			new DefaultCellEditor(mein_text_feld));
}
