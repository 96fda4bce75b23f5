/*
 * Represents one row of a command list as four strings and runs it. ausfuehren compares the
 * command-type text with the entries of BEFEHLS_TYPEN and passes the other three fields to the
 * matching static operation of Ersetze_Frame, which holds the shared file list and tables. The
 * same label arrays fill the editor combo boxes in BefehlsColumnModel, so a command runs only if
 * its stored text equals one of these labels exactly. ueberschrift and toPrintFormat produce the
 * header and a row in quoted CSV form, and clone copies all four fields into a new object.
 */
import java.util.Iterator;

import javax.swing.JOptionPane;

public class Befehl implements Cloneable 
{
	/**
	 * Position matters: ausfuehren ties each branch to an index here, so reordering entries would
	 * make a label run another branch's operation. Entry 0 is empty and matches no branch, so a
	 * row left at it does nothing.
	 */
	public static final Object BEFEHLS_TYPEN [] = {
	    ""
	, "Dateiliste laden"
	, "Dateiliste aus CSV-Datei laden"
	, "Dateiliste in CSV-Datei sichern"
	, "Alle Dateien markieren"
	, "Markierung f" + "\u00fc" + "r alle Dateien aufheben"
	, "Markierung f" + "\u00fc" + "r Dateien umkehren"
	, "Dateien markieren, wenn Suchbedingung zutrifft"
	, "Dateien markieren, wenn " +
               "Gr" + "\u00f6" + "\u00df" + "e zwischen ..."
	, "Dateien markieren, wenn letzte " +
           "" + "\u00c4" + "nderung zwischen ..."
	, "Dateien markieren, wenn " +
           "Suchbedingung NICHT zutrifft"
	, "Dateien markieren, wenn " +
           "Gr" + "\u00f6" + "\u00df" + "e au" + "\u00df" + "erhalb von ..."
	, "Dateien markieren, wenn letzte " +
	   "" + "\u00c4" + "nderung au" + "\u00df" + "erhalb von ..."
    , "Markierung von Dateien aufheben, wenn Suchbedingung zutrifft"
	, "Markierung von Dateien aufheben, wenn " +
           "Gr" + "\u00f6" + "\u00df" + "e zwischen ..."
	, "Markierung von Dateien aufheben, wenn letzte " +
           "" + "\u00c4" + "nderung zwischen ..."
	, "Markierung von Dateien aufheben, wenn " +
           "Suchbedingung NICHT zutrifft"
	, "Markierung von Dateien aufheben, wenn " +
           "Gr" + "\u00f6" + "\u00df" + "e au" + "\u00df" + "erhalb von ..."
	, "Markierung von Dateien aufheben, wenn letzte " +
	   "" + "\u00c4" + "nderung au" + "\u00df" + "erhalb von ..."
	, "Suchen/Ersetzen auf markierten Dateien"
	, "Markierte in GROSS-Buchstaben verwandeln"
	, "Markierte in klein-Buchstaben verwandeln"
	, "Markierte: Anfangsbuchstabe GROSS, Rest klein"
	, "Markierte Dateien (unver" + "\u00e4" + "ndert) kopieren"
	, "Markierte Dateien (unver" + "\u00e4" + "ndert) kopieren, Dateidatum beibehalten"
	, "Markierte Zeilen entfernen"
    };

	/**
	 * These are the targets a command can act on. ausfuehren reads index 4 to limit the overwrite
	 * check of the replace command to old file content.
	 */
	public static final Object ANWENDEN_AUF [] = {
	    ""
	  , "Verzeichnisname (alt)"
	  , "Dateiname (alt)"
	  , "Erweiterung (alt)"
	  , "Dateiinhalt (alt)"
	  , "Verzeichnisname (neu)"
	  , "Dateiname (neu)"
	  , "Erweiterung (neu)"
	  , "Dateiinhalt (neu)"
	};

	
	/**
	 * All four fields start empty rather than null, so the String calls made on the getter results
	 * in ausfuehren and toPrintFormat work on a freshly created object.
	 */
	String befehls_typ = ""; 
	String anwenden_auf = "";
	/**
	 * Depending on the type, this holds the search pattern, a CSV file name (types 2 and 3), or
	 * the lower bound of a size or date range.
	 */
	String finde_ersetze = "";
	/**
	 * Holds the replacement text or, for the range types, the upper bound.
	 */
	String ersetze_durch = "";
	
	
	/**
	 * Column titles in the same order that toPrintFormat writes the fields.
	 */
	public static String ueberschrift ()
	{
		StringBuffer stringbuffer_tmp = new StringBuffer (500);
		stringbuffer_tmp.append("\"Befehl-Typ\",");
		stringbuffer_tmp.append("\"Anwenden auf\",");
		stringbuffer_tmp.append("\"Finde/Ersetze\",");
		stringbuffer_tmp.append("\"Ersetze durch\"");
		return stringbuffer_tmp.toString();
	}
	
	
	/**
	 * Builds the copy through the setters instead of Object.clone, so no
	 * CloneNotSupportedException can arise. The strings are shared, which is harmless because
	 * String is immutable.
	 */
	public Object clone ()
	{
		Befehl return_wert = new Befehl (); 
		return_wert.setBefehls_typ  (this.getBefehls_typ());
		return_wert.setAnwenden_auf (this.getAnwenden_auf());
		return_wert.setFinde_ersetze(this.getFinde_ersetze());
		return_wert.setErsetze_durch(this.getErsetze_durch());
		return return_wert;
	}
	
	
	/**
	 * Each branch compares with equals, so case and spacing must match the label exactly. A type
	 * that matches no label, including the empty entry 0, falls through without effect.
	 */
	public void ausfuehren() 
	{
		if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[1].toString())) 
		{
			Ersetze_Frame.dateiliste_laden();
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[2].toString())) 
		{
			// For the CSV load and save types, the file name comes from the third column.
			Ersetze_Frame.dateiliste_aus_csv_datei_laden (this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[3].toString())) 
		{
			Ersetze_Frame.dateiliste_in_csv_datei_schreiben (this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[4].toString())) 
		{
			Ersetze_Frame.dateien_tabelle.selectAll();                   // Alle Dateien markieren
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[5].toString())) 
		{
			Ersetze_Frame.dateien_tabelle.clearSelection();              // Alle Dateien unmarkieren
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[6].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_umkehren();                    // Markierung für Dateien umkehren
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[7].toString())) 
		{
			// Types 7 to 18 form a grid over the same three calls. The first flag is true for the
			// "Markierung ... aufheben" labels (13 to 18), and the second is true for the "NICHT"
			// and "außerhalb" labels (10 to 12, 16 to 18). For example, type 17 passes true, true
			// to the size call.
			Ersetze_Frame.dateiliste_mark_nach_suchmuster(false,false,this.getAnwenden_auf(),this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[8].toString())) 
		{
			// For the size and date types, the minimum and maximum come from the third and fourth
			// columns.
			Ersetze_Frame.dateiliste_zusae_mark_groesse(false, false, this.getFinde_ersetze(), this.getErsetze_durch());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[9].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_datum(false, false, this.getFinde_ersetze(), this.getErsetze_durch());
		}

		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[10].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_nach_suchmuster(false,true,this.getAnwenden_auf(),this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[11].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_groesse(false, true, this.getFinde_ersetze(), this.getErsetze_durch());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[12].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_datum(false, true, this.getFinde_ersetze(), this.getErsetze_durch());
		}

		
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[13].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_nach_suchmuster(true,false,this.getAnwenden_auf(),this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[14].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_groesse(true, false, this.getFinde_ersetze(), this.getErsetze_durch());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[15].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_datum(true, false, this.getFinde_ersetze(), this.getErsetze_durch());
		}

		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[16].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_nach_suchmuster(true,true,this.getAnwenden_auf(),this.getFinde_ersetze());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[17].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_groesse(true, true, this.getFinde_ersetze(), this.getErsetze_durch());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[18].toString())) 
		{
			Ersetze_Frame.dateiliste_zusae_mark_datum(true, true, this.getFinde_ersetze(), this.getErsetze_durch());
		}
		
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[19].toString())) 
		{
			// Before replacing, look for a file whose old and new path are equal, since the result
			// would then be written over its source.
			boolean dateien_werden_ueberschrieben = false; 
			Datei betroffene_datei = null;
			for (Iterator<Datei> it = Ersetze_Frame.dateiliste.values().iterator(); it.hasNext();) 
			{
				Datei zeile = it.next();
				// The test depends only on the target, not on the file. For any target other than
				// index 4, every file is skipped and no warning appears.
				if (!this.getAnwenden_auf().equalsIgnoreCase(Befehl.ANWENDEN_AUF[4].toString())) // gilt nur bei "Dateiinhalt (alt)"
				{
					continue; // weiter mit nächstem Schleifendurchlauf (nächste Datei)
				}
				// The loop stops at the first such file, and only its old path is named in the
				// message.
				if (zeile.getFile_alt().equals(zeile.getFile_neu()))
				// wenn Pfad alt = Pfad neu, wird die Datei mit dem Ergebnis überschrieben
				{
					dateien_werden_ueberschrieben = true; 
					betroffene_datei = zeile;
					break;
				} 
			}
			if (dateien_werden_ueberschrieben)
			{
				String message = 
				           "Bei mindestens einer Datei zeigen\n"
				         + "der Pfad (alt) und der Pfad (neu) auf\n"
				         + "dieselbe Datei.\n("
				         + betroffene_datei.getPfad_alt()
				         + ")\n"
				         + "Wollen Sie wirklich fortfahren\n"
				         + "(mit dem Ergebnis die betreffenden Dateien überschreiben)?\n";
				int wahl = JOptionPane.showConfirmDialog (Ersetze_Frame.hauptframe, message, "Fortfahren (Überschreiben)?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (wahl == 0) // bei "Ja" wird 0 zurückgegeben
				{
					// GO! 
				}
				else
				{
					// No, or closing the dialog (CLOSED_OPTION, -1), ends the command before any
					// replacement takes place.
					return;
				}
			} // if (dateien_werden_ueberschrieben)
			// Reached when no file would be overwritten or the user confirmed.
			Ersetze_Frame.dateiliste_mark_ersetze(this.getAnwenden_auf(),this.getFinde_ersetze(),this.getErsetze_durch());
		}
		
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[20].toString())) 
		{
			// The three mode strings correspond to labels 20, 21 and 22 and apply to the chosen
			// target.
			Ersetze_Frame.dateiliste_mark_GROSSklein ("GROSS", this.getAnwenden_auf());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[21].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_GROSSklein ("klein", this.getAnwenden_auf());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[22].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_GROSSklein ("GROSSklein", this.getAnwenden_auf());
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[23].toString())) 
		{
			// The first flag is true for both copy types. The second is true only for the label
			// that keeps the file date.
			Ersetze_Frame.dateiliste_kopieren (true, false);
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[24].toString())) 
		{
			Ersetze_Frame.dateiliste_kopieren (true, true);
		}
		else if (this.getBefehls_typ().equals(BEFEHLS_TYPEN[25].toString())) 
		{
			Ersetze_Frame.dateiliste_mark_entfernen (); // Markierte Zeilen entfernen
		}
		
	} //public void ausfuehren() 
	
	
	public String getBefehls_typ() {
		return befehls_typ;
	}
	public void setBefehls_typ(String befehls_typ) {
		this.befehls_typ = befehls_typ;
	}

	
	public String getAnwenden_auf() {
		return anwenden_auf;
	}
	public void setAnwenden_auf(String anwenden_auf) {
		this.anwenden_auf = anwenden_auf;
	}
	
	
	public String getFinde_ersetze() {
		return finde_ersetze;
	}
	public void setFinde_ersetze(String finde_ersetze) {
		this.finde_ersetze = finde_ersetze;
	}
	
	
	public String getErsetze_durch() {
		return ersetze_durch;
	}
	public void setErsetze_durch(String ersetze_durch) {
		this.ersetze_durch = ersetze_durch;
	}
	
	
	/**
	 * Each field is wrapped in quotes, with embedded quotes doubled as CSV requires. For example,
	 * the text a"b becomes "a""b".
	 */
	public String toPrintFormat() // eine CSV-Zeile
	{
		StringBuffer stringbuffer_tmp = new StringBuffer (500);
		stringbuffer_tmp.append("\"" + this.getBefehls_typ()  .replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\"" + this.getAnwenden_auf() .replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\"" + this.getFinde_ersetze().replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\"" + this.getErsetze_durch().replaceAll("\"", "\"\"") + "\",");
		return stringbuffer_tmp.toString();
	}
	
	
}
