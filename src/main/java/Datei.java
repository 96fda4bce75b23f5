import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Repräsentiert eine Datei, deren Pfad-Komponenten vor und nach allen
 * Datei-Ersetze-Operationen gehalten werden.
 */
public class Datei implements java.io.Serializable {
	/**
	 * Fixed so that serialized objects stay readable while the fields stay compatible; changing it
	 * makes earlier serialized objects unreadable.
	 */
	static final long serialVersionUID = 10000000335L;

	/**
	 * für die serialisierte Ausgabe
	 */
	private String verzeichnisname_alt = "";

	/**
	 * für die serialisierte Ausgabe
	 */
	private String dateiname_alt = "";

	/**
	 * für die serialisierte Ausgabe
	 */
	private String erweiterung_alt = "";

	/**
	 * für die serialisierte Ausgabe
	 */
	private String verzeichnisname_neu = "";

	/**
	 * für die serialisierte Ausgabe
	 */
	private String dateiname_neu = "";

	/**
	 * für die serialisierte Ausgabe
	 */
	private String erweiterung_neu = "";

	/**
	 * Konstruktor mit Angaben, wie die Datei heißt.
	 */
	public Datei(String verzeichnis, String name, String erweiterung) {
		// The new parts are left empty here, unlike the File constructor, which copies the old
		// parts into them.
		setVerzeichnisname_alt(verzeichnis);
		setDateiname_alt(name);
		setErweiterung_alt(erweiterung);
	}

	/**
	 * Alternativer Konstruktor über ein File-Objekt.
	 */
	public Datei(java.io.File quell_datei) {
		// If the path is neither a file nor a directory, only a dialog is shown and all six parts
		// keep their empty initial values.
		if (quell_datei.isFile()) {
			setVerzeichnisname_alt(quell_datei.getParent());

			// The last dot splits name and extension, e.g. "a.b.txt" gives "a.b" and "txt".
			int punkt_index = quell_datei.getName().lastIndexOf(".");
			// kein Punkt vorhanden
			if (punkt_index < 0) {
				// With no dot the whole name becomes the file name, e.g. "README" gives "README"
				// and "".
				punkt_index = quell_datei.getName().length();
			}
			setDateiname_alt(quell_datei.getName().substring(0, punkt_index));

			// gibt's nach dem Punkt noch Zeichen
			if (punkt_index < (quell_datei.getName().length() - 1)) {
				setErweiterung_alt(quell_datei.getName()
						.substring(punkt_index + 1));
			} else {
				setErweiterung_alt("");
			}
			
			// The new parts start as copies of the old ones, so an entry that no replacement
			// touches maps to its own path.
			setVerzeichnisname_neu(getVerzeichnisname_alt());
			setDateiname_neu(getDateiname_alt());
			setErweiterung_neu(getErweiterung_alt());
			
		} else if (quell_datei.isDirectory()) {
			// For a directory the absolute path is the whole old part; name and extension stay
			// empty.
			setVerzeichnisname_alt(quell_datei.getAbsolutePath());
			setDateiname_alt("");
			setErweiterung_alt("");
			
			setVerzeichnisname_neu(getVerzeichnisname_alt());
			setDateiname_neu("");
			setErweiterung_neu("");
			
		} else {
			javax.swing.JOptionPane.showMessageDialog(Ersetze_Frame.hauptframe,
					quell_datei.getAbsolutePath()
							+ " = keine einfache Datei und kein Verzeichnis!");
		}
	}

	/**
	 * Ändert die Groß-/Kleinschreibung eines Textes.
	 * 
	 * @param aendere_in
	 *            der zu ändernde Text
	 * @param art
	 *            eine Zeichenkette, die GROSS, KLEIN oder GROSSKLEIN enthält
	 */
	public static String GROSSkleinschreibung_aendern(String aendere_in,
			String art) {
		// GROSSKLEIN
		if (art.toUpperCase().contains("GROSSKLEIN")) {
			String return_wert = "";
			char[] character_array_tmp = new char[1];

			// First character upper case and the rest lower case, e.g. "hALLO" gives "Hallo"; an
			// empty input gives "".
			if (aendere_in.length() >= 1) {
				character_array_tmp[0] = aendere_in.charAt(0);
				return_wert = new String(character_array_tmp).toUpperCase();
			}
			if (aendere_in.length() >= 2) {
				return_wert += aendere_in.substring(1).toLowerCase();
			}
			return return_wert;
		}
		// GROSS
		if (art.toUpperCase().contains("GROSS")) {
			return aendere_in.toUpperCase();
		}
		// KLEIN
		if (art.toUpperCase().contains("KLEIN")) {
			return aendere_in.toLowerCase();
		}
		// An art that contains none of the three words yields an empty string, not the unchanged
		// text.
		return "";
	}

	/**
	 * Liefert den Pfadnamen einer Datei zurück. Zwischen Dateiname und
	 * Erweiterung steht ein ".", wenn die Erweiterung nicht leer ist.
	 * 
	 * @param pfadname_ohne_dateinamen
	 *            Pfadname ohne Dateinamen und ohne Erweiterungspunkt
	 * @param dateiname
	 *            Dateiname ohne Erweiterungspunkt
	 * @param erweiterung
	 *            Erweiterung ohne Erweiterungspunkt
	 */
	public static String getPath(String pfadname_ohne_dateinamen,
			String dateiname, String erweiterung) {
		// The dot stands only before a non-empty extension, e.g. "d", "README", "" gives
		// "d/README".
		return pfadname_ohne_dateinamen + java.io.File.separator + dateiname
				+ (erweiterung.equals("") ? "" : "." + erweiterung);
	}

	/**
	 * zum Zusammensetzen von Schlüsseln
	 */
	public String getSchluessel() {
		// The key is the old path, so two entries with the same old parts share one key.
		return getPfad_alt();
	}

	public String getVerzeichnisname_alt() {
		return verzeichnisname_alt;
	}

	public void setVerzeichnisname_alt(String v) {
		this.verzeichnisname_alt = v;
	}

	public String getDateiname_alt() {
		return dateiname_alt;
	}

	public void setDateiname_alt(String v) {
		this.dateiname_alt = v;
	}

	public String getErweiterung_alt() {
		return erweiterung_alt;
	}

	public void setErweiterung_alt(String v) {
		this.erweiterung_alt = v;
	}

	public String getPfad_alt() {
		return getPath(getVerzeichnisname_alt(), getDateiname_alt(),
				getErweiterung_alt());
	}

	public String getVerzeichnisname_neu() {
		return verzeichnisname_neu;
	}

	public void setVerzeichnisname_neu(String v) {
		this.verzeichnisname_neu = v;
	}

	public String getDateiname_neu() {
		return dateiname_neu;
	}

	public void setDateiname_neu(String v) {
		this.dateiname_neu = v;
	}

	public String getErweiterung_neu() {
		return erweiterung_neu;
	}

	public void setErweiterung_neu(String v) {
		this.erweiterung_neu = v;
	}

	public String getPfad_neu() {
		return getPath(getVerzeichnisname_neu(), getDateiname_neu(),
				getErweiterung_neu());
	}

	/**
	 * Liefert die Kopfzeile für die CSV-Ausgabe.
	 */
	public static String ueberschrift() {
		StringBuffer stringbuffer_tmp = new StringBuffer(500);
		stringbuffer_tmp.append("\"Verzeichnisname (alt)\",");
		stringbuffer_tmp.append("\"Dateiname (alt)\",");
		stringbuffer_tmp.append("\"Erweiterung (alt)\",");
		stringbuffer_tmp.append("\"Verzeichnisname (neu)\",");
		stringbuffer_tmp.append("\"Dateiname (neu)\",");
		stringbuffer_tmp.append("\"Erweiterung (neu)\"");
		return stringbuffer_tmp.toString();
	}

	/**
	 * Liefert diese Datei als Zeile für die CSV-Ausgabe.
	 */
	public String toPrintFormat() {
		StringBuffer stringbuffer_tmp = new StringBuffer(500);
		// Each double quote inside a value is doubled for CSV quoting, e.g. a"b becomes "a""b".
		stringbuffer_tmp.append("\""
				+ this.getVerzeichnisname_alt().replaceAll("\"", "\"\"")
				+ "\",");
		stringbuffer_tmp.append("\""
				+ this.getDateiname_alt().replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\""
				+ this.getErweiterung_alt().replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\""
				+ this.getVerzeichnisname_neu().replaceAll("\"", "\"\"")
				+ "\",");
		stringbuffer_tmp.append("\""
				+ this.getDateiname_neu().replaceAll("\"", "\"\"") + "\",");
		stringbuffer_tmp.append("\""
				+ this.getErweiterung_neu().replaceAll("\"", "\"\"") + "\"");
		return stringbuffer_tmp.toString();
	}

	/**
	 * für (Testausgaben)
	 */
	@Override
	public String toString() {
		return getVerzeichnisname_alt() + " " + getDateiname_alt() + " "
				+ getErweiterung_alt() + " " + getVerzeichnisname_neu() + " "
				+ getDateiname_neu() + " " + getErweiterung_neu();
	}

	/**
	 * Kopiert die alte Datei auf die neue Datei und übernimmt auf Wunsch
	 * das Änderungsdatum.
	 */
	public void kopiere(boolean setze_datum) {

		java.io.File ausgabe_verzeichnis = new java.io.File(
				getVerzeichnisname_neu() + java.io.File.separator);
		// The target directory is created only when it is missing; copying stops if that fails.
		if (!ausgabe_verzeichnis.exists() && !ausgabe_verzeichnis.mkdirs()) {
			javax.swing.JOptionPane.showMessageDialog(
					Ersetze_Frame.hauptframe,
					"ausgabe_verzeichnis.mkdirs fehlgeschlagen!");
			return;
		}
		// Sicherheitswarnung, wenn der Quelle gleich dem Ziel ist
		if (getFile_alt().equals(getFile_neu())) {
			javax.swing.JOptionPane
					.showMessageDialog(Ersetze_Frame.hauptframe,
							"Datei kann nicht auf sich selbst kopiert werden! ("
									+ getPfad_alt() + "-->" + getPfad_neu()
									+ ")");
			return;
		}

		// Datei der Länge 0 ist leicht zu kopieren
		if (getFile_alt().length() > 0) {
			java.io.FileInputStream eingabe = null;
			java.io.FileOutputStream ausgabe = null;
			try {
				eingabe = new java.io.FileInputStream(getPfad_alt());
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Erzeugen der Eingabe:\n"
								+ getPfad_alt() + "\n" + ioe);
				return;
			}
			try {
				ausgabe = new java.io.FileOutputStream(getPfad_neu());
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Erzeugen der Ausgabe:\n"
								+ getPfad_neu() + "\n" + ioe);
				try {
					eingabe.close();
				} catch (java.io.IOException ioe2) {
					ioe2.printStackTrace();
				}
				return;
			}
			// Eingabe-Puffer von höchstens 128 KB
			byte[] puffer = null;
			int puffer_groesse = 128 * 1024;

			// Anzahl der gelesenen Bytes
			int bytes_gelesen = 0;

			try {
				// Puffer nicht größer als die verfügbaren Bytes
				puffer_groesse = Math.min(puffer_groesse, eingabe.available());
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Testen der Eingabe:\n"
								+ getPfad_alt() + "\n" + ioe);
				ioe.printStackTrace();			
			}

			puffer = new byte[puffer_groesse];
			// The loop ends once read returns -1 at the end of the source, or after an error.
			while (bytes_gelesen > -1) {
				try {
					bytes_gelesen = eingabe.read(puffer);
					if (bytes_gelesen > -1 && bytes_gelesen <= puffer_groesse) {
						ausgabe.write(puffer, 0, bytes_gelesen);
					}
				} catch (java.io.IOException ioe) {
					javax.swing.JOptionPane.showMessageDialog(
							Ersetze_Frame.hauptframe,
							"Interner Fehler beim Lesen und Schreiben von:\n"
									+ getPfad_alt() + "\n" + ioe);
					bytes_gelesen = -1;
				}
			}
			try {
				eingabe.close();
				ausgabe.close();
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Schließen der Dateien:\n"
								+ getPfad_alt() + "\n" + ioe);
				return;
			}
		} else {
			try {
				getFile_neu().createNewFile();
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Erzeugen der leeren Datei:\n"
								+ getFile_neu() + "\n" + ioe);
			}
		}

		// Datum setzen
		if (setze_datum) {
			getFile_neu().setLastModified(getFile_alt().lastModified());
		}
	}

	/**
	 * Erzeugt ein neues File anhand der bereits bekannten
	 * Pfad-Komponenten des Quell-Objektes.
	 */
	public File getFile_alt() {
		return (new File(getPfad_alt()));
	}

	/**
	 * Erzeugt ein neues File anhand der bereits bekannten
	 * Pfad-Komponenten des Ziel-Objektes.
	 */
	public File getFile_neu() {
		return (new File(getPfad_neu()));
	}

	/**
	 * Sucht das Muster paramSuche im ausgewählten Teil dieser Datei.
	 * 
	 * @param analysieren_alte_datei
	 *            gibt an, worin gesucht wird (ein Eintrag aus
	 *            Befehl.ANWENDEN_AUF)
	 */
	public boolean finde(Object analysieren_alte_datei, Pattern paramSuche) {
		// Returns false when the selector matches none of the entries 1 to 8 of
		// Befehl.ANWENDEN_AUF.
		Matcher sucher = null;

		// die Verzeichnisse
		if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[1].toString())) {
			sucher = paramSuche.matcher(getVerzeichnisname_alt());
			// die Dateinamen
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[2].toString())) {
			sucher = paramSuche.matcher(getDateiname_alt());
			// die Erweiterungen der Dateinamen
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[3].toString())) {
			sucher = paramSuche.matcher(getErweiterung_alt());
			// die neuen Verzeichnisse
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[5].toString())) {
			sucher = paramSuche.matcher(getVerzeichnisname_neu());
			// alter Inhalt
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[4].toString())) {
			String in_text = this.lies_String(true);
			// null: die Datei ist nicht lesbar (schon gemeldet), also kein Treffer
			if (in_text == null) {
				return false;
			}
			if (sucher == null) {
				sucher = paramSuche.matcher(in_text);
			} else {
				sucher.reset(in_text);
			}
			// die neuen Dateinamen
		}else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[6].toString())) {
			sucher = paramSuche.matcher(getDateiname_neu());
			// die neuen Erweiterungen der Dateinamen
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[7].toString())) {
			sucher = paramSuche.matcher(getErweiterung_neu());
			// neuer Inhalt
		} else if (analysieren_alte_datei.toString().equals(
				Befehl.ANWENDEN_AUF[8].toString())) {
			String in_text = this.lies_String(false);
			// null: die Datei ist nicht lesbar (schon gemeldet), also kein Treffer
			if (in_text == null) {
				return false;
			}
			if (sucher == null) {
				sucher = paramSuche.matcher(in_text);
			} else {
				sucher.reset(in_text);
			}
		}

		if (sucher == null) {
			return false;
		} else
			return sucher.find();
	}

	/**
	 * Ersetzt gefundene Muster
	 * 
	 * @param ersetze_alte_datei_oder_verzeichnisse
	 *            gibt an, worin ersetzt wird (ein Eintrag aus
	 *            Befehl.ANWENDEN_AUF)
	 * @param paramSuche
	 *            das zu suchende Muster
	 * @param paramDurch
	 *            der Ersatztext
	 */
	public String ersetze(Object ersetze_alte_datei_oder_verzeichnisse,
			Pattern paramSuche, String paramDurch) {
		Matcher sucher = null;

		// die Verzeichnisse
		if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[1].toString())) {
			// Entries 1 to 3 read the old part and write the new part, so repeated runs always
			// start from the old value.
			sucher = paramSuche.matcher(getVerzeichnisname_alt());
			setVerzeichnisname_neu(sucher.replaceAll(paramDurch));
			// die Dateinamen
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[2].toString())) {
			sucher = paramSuche.matcher(getDateiname_alt());
			setDateiname_neu(sucher.replaceAll(paramDurch));
			// die Erweiterungen der Dateinamen
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[3].toString())) {
			sucher = paramSuche.matcher(getErweiterung_alt());
			setErweiterung_neu(sucher.replaceAll(paramDurch));
			// alter Inhalt
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[4].toString())) {
			// Old content is read, and the replaced text is written into the new file, not the old
			// one.
			String in_text = this.lies_String(true);
			// null: die Datei ist nicht lesbar (schon gemeldet), also nichts ersetzen
			if (in_text == null) {
				return null;
			}
			if (sucher == null) {
				sucher = paramSuche.matcher(in_text);
			} else {
				sucher.reset(in_text);
			}
			this.schreibe_String(false, sucher.replaceAll(paramDurch));

			// die neuen Verzeichnisse
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[5].toString())) {
			// Entries 5 to 7 read and write the new part, so several replacements build on each
			// other.
			sucher = paramSuche.matcher(getVerzeichnisname_neu());
			setVerzeichnisname_neu(sucher.replaceAll(paramDurch));
			// die neuen Dateinamen
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[6].toString())) {
			sucher = paramSuche.matcher(getDateiname_neu());
			setDateiname_neu(sucher.replaceAll(paramDurch));
			// die neuen Erweiterungen der Dateinamen
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[7].toString())) {
			sucher = paramSuche.matcher(getErweiterung_neu());
			setErweiterung_neu(sucher.replaceAll(paramDurch));
			// neuer Inhalt
		} else if (ersetze_alte_datei_oder_verzeichnisse.toString().equals(
				Befehl.ANWENDEN_AUF[8].toString())) {
			String in_text = this.lies_String(false);
			// null: die Datei ist nicht lesbar (schon gemeldet), also nichts ersetzen
			if (in_text == null) {
				return null;
			}
			if (sucher == null) {
				sucher = paramSuche.matcher(in_text);
			} else {
				sucher.reset(in_text);
			}
			this.schreibe_String(false, sucher.replaceAll(paramDurch));
		}

		if (sucher == null) {
			return null;
		} else {
			// Runs the replacement again on the same input to return the result; null if no
			// selector matched.
			return sucher.replaceAll(paramDurch);
		}
	}

	/**
	 * Entfernt fehlende oder nicht lesbare Dateien aus der Dateiliste. Am Ende
	 * werden die Spaltenbreiten der Dateientabelle angepasst.
	 */
	public static void checkall() {
		int verzeichnis_alt_max_laenge = 0;
		int dateiname_alt_max_laenge = 0;

		// Removal goes through the iterator so the loop over the map values can go on afterwards.
		for (Iterator<Datei> iterator = Ersetze_Frame.dateiliste.values().iterator(); iterator
				.hasNext();) {
			Datei meineDatei = iterator.next();

			if (meineDatei.getFile_alt().canRead()
					&& meineDatei.getFile_alt().isFile()) {
				// maximale Verzeichnisnamen-Länge
				verzeichnis_alt_max_laenge = Math.max(
						verzeichnis_alt_max_laenge,
						Ersetze_Frame.hauptframe.getFontMetrics(
								Ersetze_Frame.schrift).stringWidth(
								meineDatei.getVerzeichnisname_alt()));
				// maximale Dateinamen-Länge
				dateiname_alt_max_laenge = Math
						.max(dateiname_alt_max_laenge,
								Ersetze_Frame.hauptframe
										.getFontMetrics(Ersetze_Frame.schrift)
										.stringWidth(
												meineDatei.getDateiname_alt()));
			} else {
				// fehlende oder nicht lesbare Datei entfernen
				iterator.remove();
			}
		}
		// A margin of 15 pixels is added; with an empty list both columns get a width of 15.
		Ersetze_Frame.dateien_tabelle.getColumnModel().getColumn(0)
				.setPreferredWidth(verzeichnis_alt_max_laenge + Ersetze_Frame.ZUSCHLAG_SPALTENBREITE);
		Ersetze_Frame.dateien_tabelle.getColumnModel().getColumn(1)
				.setPreferredWidth(dateiname_alt_max_laenge + Ersetze_Frame.ZUSCHLAG_SPALTENBREITE);
	}

	/**
	 * Schreibt einen String in eine Ausgabe-Datei.
	 * 
	 * @param alte_datei
	 *            true bedeutet alte Datei, false bedeutet neue Datei
	 * @param param_zu_schreibender_string
	 *            der String
	 * @return <code>true</code> falls ein Fehler aufgetreten ist, sonst
	 *         <code>false</code>
	 */
	public boolean schreibe_String(boolean alte_datei, String param_zu_schreibender_string) {
		File ausgabe_datei = null;

		if (alte_datei) {
			ausgabe_datei = getFile_alt();
		} else {
			ausgabe_datei = getFile_neu();
		}

		// Verzeichnis erzeugen
		ausgabe_datei.getParentFile().mkdirs();

		// die beschreibbare Ausgabedatei
		PrintWriter ausgabe = null;

		// PrintWriter(File) writes with the platform default charset.
		try {
			ausgabe = new PrintWriter(ausgabe_datei);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return true;
		}

		if (ausgabe != null) {
			ausgabe.print(param_zu_schreibender_string);

			// eventuelle Fehler einsammeln
			boolean return_wert = ausgabe.checkError();

			ausgabe.close();

			// eventuelle Fehler einsammeln
			return_wert = return_wert || ausgabe.checkError();

			return return_wert;
		} else {
			return true;
		}
	}

	/**
	 * Liest einen String aus einer lesbaren Eingabe-Datei.
	 * 
	 * @param alte_datei
	 *            true bedeutet alte Datei, false bedeutet neue Datei
	 */
	public String lies_String(boolean alte_datei) {
		String in_text = "";

		// leere Dateien nicht lesen
		if (alte_datei) {
			// A missing file also has length 0, so it yields "" without an open attempt.
			if (getFile_alt().length() <= 0) {
				return "";
			}
	    } else{
			if (getFile_neu().length() <= 0) {
			  return "";
			}	
		}

		java.io.FileInputStream eingabe = null;

		try {
			if (alte_datei) {
				eingabe = new java.io.FileInputStream(getPfad_alt());
	    	} else{
	    		eingabe = new java.io.FileInputStream(getPfad_neu());
			}
		} catch (java.io.IOException ioe) {
			if(alte_datei){
			  javax.swing.JOptionPane.showMessageDialog(
					Ersetze_Frame.hauptframe,
					"Interner Fehler beim Erzeugen der Eingabe:\n"
							+ getPfad_alt() + "\n" + ioe);
			}else{
				  javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Erzeugen der Eingabe:\n"
								+ getPfad_neu() + "\n" + ioe);				
			}
			// null, unlike the "" for an empty file, marks a file that could not be opened.
			return null;
		}

		byte[] puffer = null;
		int puffer_groesse = 1000;

		// Anzahl der gelesenen Bytes
		int bytes_gelesen = 0;

		try {
			// The buffer is sized to the bytes available at once; if that query fails it stays at
			// 1000.
			puffer_groesse = eingabe.available();
		} catch (java.io.IOException ioe) {
			javax.swing.JOptionPane.showMessageDialog(
					Ersetze_Frame.hauptframe,
					"Interner Fehler beim Testen der Eingabe\n" + ioe);
		}

		puffer = new byte[puffer_groesse];

		// Einfügen der letzten gelesenen Anzahl von Bytes: String,
		// sodass auch Pattern ein Matcher-Objekt erzeugen können
		String string_puffer = "";
		while (bytes_gelesen > -1) {
			try {
				string_puffer = "";
				bytes_gelesen = eingabe.read(puffer);
				if (bytes_gelesen > -1 && bytes_gelesen <= puffer_groesse) {
					// Each chunk is decoded on its own with the platform default charset.
					string_puffer = new String(puffer, 0, bytes_gelesen);
					in_text += string_puffer;
				}
			} catch (java.io.IOException ioe) {
				javax.swing.JOptionPane.showMessageDialog(
						Ersetze_Frame.hauptframe,
						"Interner Fehler beim Lesen der Eingabe\n" + ioe);
				bytes_gelesen = -1;
			}
		}

		// Eingabe wieder freigeben
		try {
			eingabe.close();
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		return in_text;
	}
}
