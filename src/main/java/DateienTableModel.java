/*
 * Exposes the entries of Ersetze_Frame.dateiliste as eight table columns: the old directory, name
 * and extension, then the file's current size and modification time read from disk, then the new
 * directory, name and extension. Rows are found by their position in the map's values() iteration.
 * getValueAt and setValueAt both use that position, so they address the same entry only while the
 * map is unchanged.
 */
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class DateienTableModel extends AbstractTableModel {
	static final long serialVersionUID = 10000000333L;

	/**
	 * Every cell reports as editable, but setValueAt silently ignores columns 3 and 4.
	 */
	public boolean isCellEditable(int zeilen_nr, int spalten_nr) {
        return true;
    }

    public int getColumnCount()
    {
        return 8;
    }

    public int getRowCount()
    {
        return Ersetze_Frame.dateiliste.values().size();
    }

    public Object getValueAt( int zeilenNr, int spaltenNr)
    {
        if( Ersetze_Frame.dateiliste.values().size() > 0 ) {
            // toArray copies all values on every cell request, so each lookup costs time in
            // proportion to the map size; zeilenNr must be below getRowCount().
            Datei zeile = ( Datei ) Ersetze_Frame.dateiliste.values().toArray()[ zeilenNr];
            if( spaltenNr == 0 ){
                return zeile.getVerzeichnisname_alt();
            } else if( spaltenNr == 1 ){
                return zeile.getDateiname_alt();
            } else if( spaltenNr == 2 ) {
                return zeile.getErweiterung_alt();
            } else if( spaltenNr == 3 ) {
                // The size is read live from the path; a missing path or a directory yields null,
                // which leaves the cell blank.
                File datei_tmp = new File( zeile.getPfad_alt());
                if( datei_tmp.exists() && datei_tmp.isFile()) {
                    DecimalFormat dezimal_format = new DecimalFormat();
                    dezimal_format.setMaximumFractionDigits(0);
                    // Nine minimum integer digits zero-pad the size, so text sorting matches
                    // numeric order below a billion bytes; a 1234-byte file shows as 000,001,234
                    // in a US locale, with the grouping separator taken from the default locale.
                    dezimal_format.setMinimumIntegerDigits(9);
                    dezimal_format.setGroupingUsed(true);
                    return dezimal_format.format( datei_tmp.length());
                } else {
                    return null;
                }
            } else if( spaltenNr == 4 ) {
                File datei_tmp = new File( zeile.getPfad_alt());
                if( datei_tmp.exists() && datei_tmp.isFile()) {
                    // DEFAULT is the locale's medium style for both the date and the time.
                    DateFormat datums_format = DateFormat.getDateTimeInstance( DateFormat.DEFAULT, DateFormat.DEFAULT);
                    return datums_format.format( new Date( datei_tmp.lastModified()));
                } else {
                    return null;
                }
            } else if( spaltenNr == 5 ){
                return zeile.getVerzeichnisname_neu();
            } else if( spaltenNr == 6 ){
                return zeile.getDateiname_neu();
            } else if( spaltenNr == 7 ) {
                return zeile.getErweiterung_neu();
            }
        }
        return null;
    }

    public void setValueAt( Object wert, int zeilenNr, int spaltenNr) {
        if(Ersetze_Frame.dateiliste.size() <= 0 ) {
            return;
        }
        // wert must be non-null, since each case calls toString on it; with an empty map the call
        // does nothing.
        Datei zeile = ( Datei) Ersetze_Frame.dateiliste.values().toArray()[ zeilenNr];
        switch( spaltenNr ){
            case 0: { // Verzeichnis-Name
                zeile.setVerzeichnisname_alt( wert.toString());
                break;
            }
            case 1: { // Datei-Name
                zeile.setDateiname_alt( wert.toString());
                break;
            }
            case 2: { // Datei-Erweiterung
                zeile.setErweiterung_alt( wert.toString());
                break;
            }
            // feld 3 und 4: setzen nicht sinnvoll
            case 5: {
                zeile.setVerzeichnisname_neu( wert.toString());
                break;
            }
            case 6: {
                zeile.setDateiname_neu( wert.toString());
                break;
            }
            case 7: {
                zeile.setErweiterung_neu( wert.toString());
                break;
            }
        }
    }
}
