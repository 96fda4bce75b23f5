/*
 * Supplies archive entries to a table, one row per entry, as six display values: name,
 * modification time, uncompressed size, compressed size, "wahr" or "falsch" for directories, and
 * the comment. The column count is read from the column model, so both stay at six.
 */
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.zip.ZipEntry;

import javax.swing.table.AbstractTableModel;

public class ZIP_anzeigen_TableModel extends AbstractTableModel {
	static final long serialVersionUID = 10000000100L;
	
	public ZipEntry[] eintraege = new ZipEntry[0];
	
	public ZIP_anzeigen_TableModel(final ZipEntry[] paramEintraege) {
		super();
		setEintraege(paramEintraege);
	}

	public int getColumnCount() {
		// Builds a new column model on every call just to read its count, which is 6.
		return new ZIP_anzeigen_ColumnModel().getColumnCount();
	}

	public int getRowCount() {
		return getEintraege().length;
	}

	public Object getValueAt(int paramZeilenNr, int paramSpaltenNr) {
		// Rows past the end, null entries and column numbers outside 0 to 5 all end in an empty
		// string.
		if ( getEintraege().length > 0 && ( paramZeilenNr < getEintraege().length ) ) {
				ZipEntry zeile = getEintraege()[paramZeilenNr];
				if (zeile == null ) {
					return "";
				} else {
						if ( paramSpaltenNr == 0) {
							return zeile.getName();
						} else if ( paramSpaltenNr == 1 ) {
							return DateFormat.getDateTimeInstance().format( new Date( zeile.getTime() ));
						} else if ( paramSpaltenNr == 2 ) {
							// Pads to at least eight digits, grouped by three with the default
							// locale's separator, so 1234 becomes 00,001,234 where the separator
							// is a comma.
							final DecimalFormat formatter = new DecimalFormat("00,000,000");
							return formatter.format(zeile.getSize());
						} else if ( paramSpaltenNr == 3 ) {
							final DecimalFormat formatter = new DecimalFormat("00,000,000");
							return formatter.format(zeile.getCompressedSize());
						} else if ( paramSpaltenNr == 4 ) {
							if (zeile.isDirectory()) {
								return "wahr";
							} else {
								return "falsch";
							}
						} 
						else if ( paramSpaltenNr == 5 ) {
							return zeile.getComment();
						}
				} // else
		}		
		return "";
	}

	public ZipEntry[] getEintraege() {
		return this.eintraege;
	}

	public void setEintraege(ZipEntry[] eintraege) {
		this.eintraege = eintraege;
	}
}
