/*
 * Sets up the six columns of a table that lists archive entries. Each column is tied to model
 * index 0 to 5 and gets a preferred width, its own default renderer and a text field editor.
 * Columns are added in index order, so view order matches model order.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class ZIP_anzeigen_ColumnModel extends DefaultTableColumnModel {
	static final long serialVersionUID = 10000000099L;

	public ZIP_anzeigen_ColumnModel() {
		super();
		// The column fields below are initialised before this constructor body runs, so each
		// column already exists when it is added.
		this.addColumn(spalte0);
		spalte0.setHeaderValue("Name");
		this.addColumn(spalte1);
		spalte1.setHeaderValue("zuletzt geändert");
		this.addColumn(spalte2);
		spalte2.setHeaderValue("Größe (unkomprimiert)");
		this.addColumn(spalte3);
		spalte3.setHeaderValue("komprimierte Größe");
		this.addColumn(spalte4);
		spalte4.setHeaderValue("ist Verzeichnis");
		this.addColumn(spalte5);
		spalte5.setHeaderValue("Bemerkungen");
	}
	
	/**
	 * The second argument is the preferred width in pixels; the text field argument only sets the
	 * editor's column count.
	 */
	TableColumn spalte0 = new TableColumn(0, 300, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField( 15  )) );
	TableColumn spalte1 = new TableColumn(1, 120, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField( 15  ))  ) ;
	TableColumn spalte2 = new TableColumn(2, 130, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField( 15  )) );
	TableColumn spalte3 = new TableColumn(3, 130, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField( 15  ))  ) ;
	TableColumn spalte4 = new TableColumn(4,  90, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField(  6  ))  ) ;
	TableColumn spalte5 = new TableColumn(5, 300, new DefaultTableCellRenderer(), new DefaultCellEditor(new JTextField( 32  ))  ) ;
}
