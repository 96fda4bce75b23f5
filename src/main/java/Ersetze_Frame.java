/*
 * Runs the main window of a tool that collects files, marks them by pattern, size or date,
 * rewrites their names or contents and saves both its file list and its command list as CSV. The
 * file list lives in the static sorted map dateiliste and the commands in the static vector
 * befehlsliste. dateien_tabelle and befehle_tabelle show them, and every selection-based method
 * counts map entries in key order, or vector indexes, as table rows, so the tables must keep that
 * order. Menu items registered in the constructor all report to actionPerformed, which dispatches
 * by source and shows any exception in a dialog. Methods that change a list's structure install
 * fresh table and column models afterwards so the views reread the data, and long loops report
 * progress only through the frame title.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/* Ersetze_Frame.java : Hauptframe von 'Ersetze'.
 * 
 * Es enthaelt zwei Tabellen:
 * - dateien_tabelle: (DateienTableModel/DateienColumnModel) 
 *                    Anzeige der Dateiliste
 *                    (pro Eintrag Verzeichnis (alt/neu), Dateiname
 *                    (alt/neu) und Erweiterung (alt/neu)).
 * - befehle_tabelle: (BefehlsTableModel/BefehlsColumnModel) 
 *                    Anzeige der Befehlsliste
 *                    (Befehl, Anwenden auf, Finde/Ersetze, Ersetze durch)
 *                    
 * Es besitzt folgende Menues:
 * - Datei (Backup, Beenden)
 * - Dateiliste (Laden, Aus_CSV_laden, In_CSV_sichern, 
 *               Alles_markieren, Markierung_aufheben, Markierung_umkehren,
 *               Markierung_nach_Suchmuster/Groesse/Datum, Ersetzen_auf_markierten_Dateien,
 *               Markierte_GROSS/klein/GROSSklein, Markierte_kopieren,
 *               Statistik_markiert/alle, Markierte/alle Zeilen entfernen)
 * - Befehlsliste (Aus_CSV_laden, In_CSV_sichern, Zeile_neu, Zeile_kopieren,
 *               Kopie_vor/hinter_einfuegen, Alle_markieren,
 *               Markierte_loeschen, Markierte_ausfuehren)
 * - Zip (komprimierte_Datei_betrachten/extrahieren)
 * - Hilfe (Lies_mich, Installation, Einfuehrung,
 *          Suchbedingung/Regulaerer_Ausdruck, Eingabehilfe,
 *          Autoren, Lizenz)
 */
public class Ersetze_Frame extends JFrame implements ActionListener
{
    static final long serialVersionUID = 10000000331L;

    /**
     * Split threshold for backup(). After each non-empty file, the compressed bytes written to the
     * current archive plus the uncompressed length of the next file are compared with this value,
     * and a new numbered archive is started when the sum is larger. It bounds an estimate, not the
     * final archive size, because ZIP headers and the central directory are not counted.
     */
    public static final long MAX_GROESSE_ZIP_DATEI = 3900000000L;
    /**
     * Number of CSV fields per file row. dateiliste_aus_csv_datei_laden assigns token n to column
     * n % 6: old directory, old name, old extension, then new directory, new name, new extension.
     * Tokens 6 to 11 form the second row, and so on.
     */
    public static final int DATEILISTE_SPALTEN = 6;
    /**
     * Number of CSV fields per command row. Token n of a command CSV goes to column n % 4 (type,
     * apply-to, find/replace, replace-with), and a new Befehl starts at every fourth token.
     */
    public static final int BEFEHLSLISTE_SPALTEN = 4;
    public static final int ZUSCHLAG_SPALTENBREITE = 15;
    /**
     * Matches the -1 that InputStream.read returns at end of stream. The CSV loaders also compare
     * the tokenizer's nextToken result with it to stop reading.
     */
    public static final int EOF = -1;
                                                         
    /**
     * Read relative to the working directory in dateiliste_laden, one extension per line up to the
     * first empty line. FileNameExtensionFilter compares its entries with the text after the last
     * dot, so they must be written without a leading dot. When the file is missing, unreadable or
     * empty, the built-in list below is used.
     */
    public static final String ERWEITERUNGEN_DATEINAME = "Erweiterungen.txt";
    
    public static final String FRAME_TITEL = "Ersetze";
    public static final String ZIPBETRACHTER_NAME = "ZIP-Viewer";
    public static final String WARTEN_STRING = " - Bitte warten! ";
    
    /**
     * Fallback extensions for the open dialog of dateiliste_laden and for expandiere when the
     * extensions file supplies none. FileNameExtensionFilter compares them case-insensitively with
     * the text after the last dot, so a file ending in '.TXT' matches 'txt'.
     */
    public static final String[] TEXTDATEIEN_ERWEITERUNGEN = 
    {
        "txt", "text", // Text
        "inf", "log", "lst", "prt", // Info-, Protokoll- und Listdateien
        "asc", // wie txt
        "ini", "reg", // Konfiguration, Registry
        "conf", "cnf", "cfg", // Konfigurationsdateien
        "csv", // Comma separated Values
        "htm", "html", "shtml", // HTML-Seiten
        "xml", // XML
        "asp", // ASP = Active Server Pages
        "css", // CSS Cascading Stylesheet
        "php", "jsp", "plist", // PHP, Java Server Pages, Property-Listen
        "bat", // Batchdatei
        "asm", // Assembler-Sourcecode
        "java", "pl", "pm", "py", "pyw", "tcl",
        "ada", "ads", "cob", // diverse Entwicklungssprachen
        "sh", "csh", "bsh", "bash", "cmd", "scr", "script", // diverse Skriptsprachen
        "js", // Javascript 
        "sql", // SQL
        "esql", "esqlc", "bas", "vb", "vba", "vbs", "pas", // Embedded SQL, Basic, Pascal
        "inc", "hdr", "mod", "f", "f77", "f90", "f95", "f2k",
        "for", // Include-/Header-Dateien, Fortran
        "ps", // Postscript
        "cc", "c++", "cpp", "cplusplus", "cxx", // C++
        "def", "c", "h", "hxx", "hpp", "hh", "idl",
        "properties", "props", "profile", "classpath", "project" // (Eclipse-) System-Dateien
    };
    /**
     * Choices of the exit dialog in beenden. That method compares the returned object with these
     * elements by reference, which works because JOptionPane.showInputDialog returns the very
     * array element the user picked. Index 2 is the preselected default.
     */
    public static final Object[] SICHERN_AUSWAHL =
    {"Nur Dateien sichern", "Nur Befehle sichern",
     "Beides sichern", "Nichts sichern, sofort beenden"};
    public static final String TEXTDATEIEN_STRING          = "Textdateien";
    /**
     * Filter description used when the extensions came from the extensions file;
     * TEXTDATEIEN_STRING labels the built-in list instead.
     */
    public static final String STANDARD_DATEIEN_STRING     = "Standard-Dateien (" + ERWEITERUNGEN_DATEINAME +")";
    public static final String CSV_DATEI = "CSV-Datei";
    /**
     * Upper case is enough for both '.csv' and '.CSV' because the extension filter ignores case.
     */
    public static final String CSV_DATEI_ERWEITERUNG = "CSV";

    public static final String ZIPDATEI_NAME = "Ersetze_WinBatch.jar";
    /**
     * main stores the first class path entry whose text contains this value in zip_datei_pfad. If
     * no entry contains it, the field keeps its empty initial value.
     */
    public static final String ZIPDATEI_NAMENSTEIL = "Ersetze";
    
    /**
     * The quoted word is copied literally and followed by a space and a 14-digit timestamp running
     * from year down to second. Two backups started within the same second therefore get the same
     * folder name.
     */
    public static final DateFormat BACKUP_VERZEICHNIS_DATUMS_FORMAT  =
            new SimpleDateFormat("'backup' yyyyMMddHHmmss");
    /**
     * Set once at class load and set again at the start of each backup(), so every backup run
     * writes into its own timestamped folder below the chosen directory.
     */
    public static String backup_verzeichnis =
            BACKUP_VERZEICHNIS_DATUMS_FORMAT.format(new Date());

    // kopien enthaelt die kopierten Zeilen der Befehlsliste
    static Stack<Befehl>               kopien             = new Stack<Befehl>();
    
    /**
     * File list keyed by Datei.getSchluessel(). The TreeMap iterates in key order, and every loop
     * that compares entries with dateien_tabelle rows counts rows in that same order.
     * Selection-based actions therefore hit the intended files only while the table shows entries
     * in this order without resorting.
     */
    static SortedMap<String, Datei>    dateiliste         = new TreeMap<String, Datei>();
    /**
     * Command list whose index is the row in befehle_tabelle. Capacity starts at 10 and grows in
     * steps of 10.
     */
    static Vector<Befehl>              befehlsliste       = new Vector<Befehl>(10,10);

    /**
     * Built with its models before the frame exists. Whenever dateiliste changes structurally,
     * callers install a fresh DateienTableModel and DateienColumnModel instead of firing change
     * events.
     */
    static JTable                      dateien_tabelle    = new JTable(new DateienTableModel(),
                                                                       new DateienColumnModel(),
                                                                       null);
    /**
     * Same pattern for the commands: after inserts, deletes or loads, a new BefehlsTableModel and
     * BefehlsColumnModel are set.
     */
    static JTable                      befehle_tabelle    = new JTable(new BefehlsTableModel(),
                                                                       new BefehlsColumnModel(),
                                                                       null);
    static JScrollPane                 dateien_tabelle_scrollpane = new JScrollPane(dateien_tabelle);
    static JScrollPane                 befehle_tabelle_scrollpane = new JScrollPane(befehle_tabelle);
    
    /**
     * Created during static initialisation. The constructor configures both tables and adds to
     * befehlsliste, so those fields must stay declared above this line. Static initialisers run in
     * text order, and the fields would otherwise still be null inside the constructor.
     */
    static Ersetze_Frame               hauptframe         = new Ersetze_Frame();
    /**
     * Applied to both tables in main. JTable does not adapt its row height to a new font, so the
     * fixed heights set in the constructor stay as they are.
     */
    static Font                        schrift            = new Font("Monospaced", Font.BOLD, 16);
    /**
     * Extensions read from the extensions file. Cleared and refilled on each dateiliste_laden
     * call.
     */
    static Vector<String>              erweiterungen      = new Vector<String>();

    // Fuer ZIP-Viewer
    public static String zip_datei_pfad = "";

    /**
     * Set to the extensions file on each dateiliste_laden call and used only there.
     */
    static File                        erweiterungen_datei = null;
    
    /**
     * Menu bar set on the frame in the constructor. Each item below is registered with this frame
     * there, and actionPerformed identifies it by reference.
     */
    public JMenuBar                    menue              = new JMenuBar();
    
    JMenu                              datei_menue        = new JMenu("Datei");
    JMenuItem                          backup_menue       = new JMenuItem("Backup");
    JMenuItem                          beenden_menue      = new JMenuItem("Beenden");
    
    JMenu                              dateiliste_menue   = new JMenu("Dateiliste");
    JMenuItem                          dateiliste_laden_menue = new JMenuItem("Laden");
    JMenuItem                          dateiliste_aus_csv_datei_laden_menue
                                                          = new JMenuItem("Aus CSV-Datei laden");
    JMenuItem                          dateiliste_in_csv_datei_schreiben_menue
                                                          = new JMenuItem("In CSV-Datei  sichern");
    JMenuItem                          dateiliste_alles_mark_menue = new JMenuItem("Alles markieren");
    JMenuItem                          dateiliste_alles_unmark_menue
                                                          = new JMenuItem("Markierung überall aufheben");
    JMenuItem                          dateiliste_mark_umkehren_menue
                                                          = new JMenuItem("Markierung umkehren");
    /**
     * Submenu whose items add matching rows to the current selection without clearing it, so
     * repeated use widens the marking.
     */
    JMenu                              dateiliste_zusae_mark_menue
                                                          = new JMenu("Zeilen zusätzlich markieren, wenn");
    JMenuItem                          dateiliste_zusae_mark_suchb_menue
                                                          = new JMenuItem("Suchbedingung zutrifft");
    JMenuItem                          dateiliste_zusae_mark_groesse_menue
                                                          = new JMenuItem("Größe zwischen ...");
    JMenuItem                          dateiliste_zusae_mark_datum_menue
                                                          = new JMenuItem("letzte Änderung zwischen ...");
    JMenuItem                          dateiliste_zusae_mark_suchb_nicht_menue
                                                          = new JMenuItem("Suchbedingung NICHT zutrifft");
    JMenuItem                          dateiliste_zusae_mark_groesse_nicht_menue
                                                          = new JMenuItem("Größe außerhalb von ...");
    JMenuItem                          dateiliste_zusae_mark_datum_nicht_menue
                                                          = new JMenuItem("letzte Änderung außerhalb von ...");
    /**
     * Counterpart submenu: matching rows are removed from the selection, and all other rows keep
     * their state.
     */
    JMenu                              dateiliste_mark_aufheben_menue   
                                                          = new JMenu("Markierung aufheben, wenn ...");
    JMenuItem                          dateiliste_mark_aufheben_suchb_menue
                                                          = new JMenuItem("Suchbedingung zutrifft");
    JMenuItem                          dateiliste_mark_aufheben_groesse_menue
                                                          = new JMenuItem("Größe zwischen ...");
    JMenuItem                          dateiliste_mark_aufheben_datum_menue
                                                          = new JMenuItem("letzte Änderung zwischen ...");
    JMenuItem                          dateiliste_mark_aufheben_suchb_nicht_menue
                                                          = new JMenuItem("Suchbedingung NICHT zutrifft");
    JMenuItem                          dateiliste_mark_aufheben_groesse_nicht_menue
                                                          = new JMenuItem("Größe außerhalb von ...");
    JMenuItem                          dateiliste_mark_aufheben_datum_nicht_menue
                                                          = new JMenuItem("letzte Änderung außerhalb von ...");
    /**
     * Before this runs, actionPerformed asks once for confirmation if any entry has identical old
     * and new paths.
     */
    JMenuItem                          dateiliste_mark_ersetze_menue
                                                          = new JMenuItem("Ersetzen auf markierten Dateien");
    JMenuItem                          dateiliste_mark_GROSS_menue
                                                          = new JMenuItem("Markierte GROSS");
    JMenuItem                          dateiliste_mark_klein_menue
                                                          = new JMenuItem("Markierte klein");
    JMenuItem                          dateiliste_mark_GROSSklein_menue
                                                          = new JMenuItem("Markierte GROSSklein (z.B. \"Abc\")");
    /**
     * Calls dateiliste_kopieren for the selected rows with setze_datum false.
     */
    JMenuItem                          dateiliste_mark_kopieren_menue
                                                          = new JMenuItem("Markierte Dateien (unverändert) kopieren");
    /**
     * Same as the item above, but passes true so that Datei.kopiere is asked to keep the file
     * date.
     */
    JMenuItem                          dateiliste_mark_kopieren_datum_menue
                                                          = new JMenuItem("Markierte Dateien (unverändert) kopieren, Dateidatum beibehalten");
    JMenuItem                          dateiliste_mark_statistik_menue
                                                          = new JMenuItem("Statistik der markierten Dateien");
    JMenuItem                          dateiliste_alle_statistik_menue
                                                          = new JMenuItem("Statistik ALLER Dateien");
    /**
     * Removes the selected entries from dateiliste only. The shown code deletes nothing on disk.
     */
    JMenuItem                          dateiliste_mark_entfernen_menue
                                                          = new JMenuItem("Markierte Zeilen entfernen");
    JMenuItem                          dateiliste_alle_entfernen_menue
                                                          = new JMenuItem("ALLE Zeilen entfernen");
    
    JMenu                              befehlsliste_menue = new JMenu("Befehlsliste");
    JMenuItem                          befehlsliste_aus_csv_datei_laden_menue   
                                                          = new JMenuItem("Befehlsliste aus CSV-Datei laden");
    JMenuItem                          befehlsliste_in_csv_datei_schreiben_menue
                                                          = new JMenuItem("Befehlsliste in CSV-Datei  sichern");
    JMenuItem                          befehl_neu_vor_menue
                                                          = new JMenuItem("Zeile neu vor");
    JMenuItem                          befehl_neu_hinter_menue
                                                          = new JMenuItem("Zeile neu hinter");
    /**
     * Pushes a clone of the edited or selected row onto kopien. The insert items below pop it
     * again.
     */
    JMenuItem                          befehl_kopieren_menue
                                                          = new JMenuItem("Zeile kopieren");
    JMenuItem                          befehls_kopie_einfuegen_vor_menue
                                                          = new JMenuItem("Befehls-Kopie einfügen vor");
    JMenuItem                          befehl_kopie_einfuegen_hinter_menue
                                                          = new JMenuItem("Befehls-Kopie einfügen hinter");
    JMenuItem                          befehl_alles_mark_menue
                                                          = new JMenuItem("Alle Zeilen markieren");
    JMenuItem                          befehl_mark_loeschen_menue
                                                          = new JMenuItem("Markierte Zeilen löschen");
    /**
     * Runs ausfuehren on every selected command, in row order.
     */
    JMenuItem                          befehl_mark_ausfuehren_menue
                                                          = new JMenuItem("Markierte Befehle ausführen");

    JMenu                              zip_menue = new JMenu("Zip");
    JMenuItem                          komprimierte_datei_betrachten_menue
                                                          = new JMenuItem("komprimierte Datei betrachten / extrahieren");
    
    JMenu                              hilfe_menue        = new JMenu("Hilfe");
    JMenuItem                          liesmich_menue
                                                          = new JMenuItem("Lies mich unbedingt!");
    JMenuItem                  installation_menue
                                                          = new JMenuItem("Installation");
    JMenuItem                          installation_von_cd_menue
                                                          = new JMenuItem("Installation von CD");
    JMenuItem                          einfuehrungs_menue
                                                          = new JMenuItem("Einführung");
    JMenuItem                          suchbedingungs_menue
                                                          = new JMenuItem("Suchbedingung/Regulärer Ausdruck");
    /**
     * Also reachable by Ctrl+E. It opens an input aid only while a cell of column 2 or 3 of the
     * command table is being edited.
     */
    JMenuItem                          eingabehilfe_menue = new JMenuItem("Eingabehilfe");
    JMenuItem                          autoren_menue      = new JMenuItem("Autoren");
    JMenuItem                          lizenz_menue       = new JMenuItem("Lizenz");

    /**
     * Konstruktor.
     */
    public Ersetze_Frame()
    {
        // Every method that shows progress in the title bar sets FRAME_TITEL plus extra text and
        // resets it to this plain title afterwards.
        super(FRAME_TITEL);

        // Abmessungen der Tabellen definieren
        befehle_tabelle.setPreferredScrollableViewportSize(new Dimension(770, 300));
        // Mehrfach-Auswahl erlauben
        befehle_tabelle.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Spaltenbreiten nicht automatisch anpassen
        befehle_tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Command rows get three times the current row height plus 12 pixels, and file rows one
        // time plus 12. With a row height of 16 that is 60 and 28.
        befehle_tabelle.setRowHeight(befehle_tabelle.getRowHeight() * 3
                                     + 12); // Zuschlag von 12 Bildpunkten pro Zeile
        // Both tables ask for the same 770 by 300 viewport. pack() in main sizes the window from
        // these preferred sizes.
        dateien_tabelle.setPreferredScrollableViewportSize(new Dimension(770, 300));
        // Mehrfach-Auswahl erlauben
        dateien_tabelle.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // With auto-resize off, columns keep their own widths, and the scroll pane shows a
        // horizontal bar when they exceed the viewport.
        dateien_tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dateien_tabelle.setRowHeight(dateien_tabelle.getRowHeight()
                                     + 12); // Zuschlag von 12 Bildpunkten pro Zeile

        // Beenden nur ueber das Menue
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // Fenstermenuebalken setzen
        setJMenuBar(menue);
        // Menus and items appear in the order they are added. Each addActionListener(this) is
        // needed for actionPerformed to receive that item's events.
        menue.add(datei_menue);
        datei_menue.add(backup_menue);
        backup_menue.addActionListener(this);
        datei_menue.add(beenden_menue);
        // Ctrl+B opens the exit dialog. Because the window close button does nothing, this item is
        // how the program is ended.
        beenden_menue.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
        beenden_menue.addActionListener(this);

        menue.add(dateiliste_menue);
        dateiliste_menue.add(dateiliste_laden_menue);
        dateiliste_laden_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_aus_csv_datei_laden_menue);
        dateiliste_aus_csv_datei_laden_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_in_csv_datei_schreiben_menue);
        dateiliste_in_csv_datei_schreiben_menue.addActionListener(this);
        // The entry from Separator.get() divides the load/save group from the marking group. The
        // same call separates every later group.
        dateiliste_menue.add(Separator.get());

        dateiliste_menue.add(dateiliste_alles_mark_menue);
        dateiliste_alles_mark_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_alles_unmark_menue);
        dateiliste_alles_unmark_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_mark_umkehren_menue);
        dateiliste_mark_umkehren_menue.addActionListener(this);
        dateiliste_menue.add(Separator.get());
        // The submenu itself gets no listener; only its six items do.
        dateiliste_menue.add(dateiliste_zusae_mark_menue);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_suchb_menue);
        dateiliste_zusae_mark_suchb_menue.addActionListener(this);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_groesse_menue);
        dateiliste_zusae_mark_groesse_menue.addActionListener(this);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_datum_menue);
        dateiliste_zusae_mark_datum_menue.addActionListener(this);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_suchb_nicht_menue);
        dateiliste_zusae_mark_suchb_nicht_menue.addActionListener(this);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_groesse_nicht_menue);
        dateiliste_zusae_mark_groesse_nicht_menue.addActionListener(this);
        dateiliste_zusae_mark_menue.add(dateiliste_zusae_mark_datum_nicht_menue);
        dateiliste_zusae_mark_datum_nicht_menue.addActionListener(this);

        dateiliste_menue.add(dateiliste_mark_aufheben_menue);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_suchb_menue);
        dateiliste_mark_aufheben_suchb_menue.addActionListener(this);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_groesse_menue);
        dateiliste_mark_aufheben_groesse_menue.addActionListener(this);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_datum_menue);
        dateiliste_mark_aufheben_datum_menue.addActionListener(this);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_suchb_nicht_menue);
        dateiliste_mark_aufheben_suchb_nicht_menue.addActionListener(this);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_groesse_nicht_menue);
        dateiliste_mark_aufheben_groesse_nicht_menue.addActionListener(this);
        dateiliste_mark_aufheben_menue.add(dateiliste_mark_aufheben_datum_nicht_menue);
        dateiliste_mark_aufheben_datum_nicht_menue.addActionListener(this);

        dateiliste_menue.add(Separator.get());
        dateiliste_menue.add(dateiliste_mark_ersetze_menue);
        dateiliste_mark_ersetze_menue.addActionListener(this);
        dateiliste_menue.add(Separator.get());
        dateiliste_menue.add(dateiliste_mark_GROSS_menue);
        dateiliste_mark_GROSS_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_mark_klein_menue);
        dateiliste_mark_klein_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_mark_GROSSklein_menue);
        dateiliste_mark_GROSSklein_menue.addActionListener(this);
        dateiliste_menue.add(Separator.get());
        dateiliste_menue.add(dateiliste_mark_kopieren_menue);
        dateiliste_mark_kopieren_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_mark_kopieren_datum_menue);
        dateiliste_mark_kopieren_datum_menue.addActionListener(this);
        dateiliste_menue.add(Separator.get());
        dateiliste_menue.add(dateiliste_mark_statistik_menue);
        dateiliste_mark_statistik_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_alle_statistik_menue);
        dateiliste_alle_statistik_menue.addActionListener(this);
        dateiliste_menue.add(Separator.get());
        dateiliste_menue.add(dateiliste_mark_entfernen_menue);
        dateiliste_mark_entfernen_menue.addActionListener(this);
        dateiliste_menue.add(dateiliste_alle_entfernen_menue);
        dateiliste_alle_entfernen_menue.addActionListener(this);
        
        menue.add(befehlsliste_menue);
        befehlsliste_menue.add(befehlsliste_aus_csv_datei_laden_menue);
        befehlsliste_aus_csv_datei_laden_menue.addActionListener(this);
        befehlsliste_menue.add(befehlsliste_in_csv_datei_schreiben_menue);
        befehlsliste_in_csv_datei_schreiben_menue.addActionListener(this);
        befehlsliste_menue.add(Separator.get());
        befehlsliste_menue.add(befehl_neu_vor_menue);
        befehl_neu_vor_menue.addActionListener(this);
        befehlsliste_menue.add(befehl_neu_hinter_menue);
        befehl_neu_hinter_menue.addActionListener(this);
        befehlsliste_menue.add(Separator.get());
        befehlsliste_menue.add(befehl_kopieren_menue);
        befehl_kopieren_menue.addActionListener(this);
        befehlsliste_menue.add(befehls_kopie_einfuegen_vor_menue);
        befehls_kopie_einfuegen_vor_menue.addActionListener(this);
        befehlsliste_menue.add(befehl_kopie_einfuegen_hinter_menue);
        befehl_kopie_einfuegen_hinter_menue.addActionListener(this);
        befehlsliste_menue.add(Separator.get());
        befehlsliste_menue.add(befehl_alles_mark_menue);
        befehl_alles_mark_menue.addActionListener(this);
        befehlsliste_menue.add(Separator.get());
        befehlsliste_menue.add(befehl_mark_loeschen_menue);
        befehl_mark_loeschen_menue.addActionListener(this);
        befehlsliste_menue.add(Separator.get());
        befehlsliste_menue.add(befehl_mark_ausfuehren_menue);
        befehl_mark_ausfuehren_menue.addActionListener(this);

        menue.add(zip_menue);
        zip_menue.add(komprimierte_datei_betrachten_menue);
        komprimierte_datei_betrachten_menue.addActionListener(this);
        
        menue.add(hilfe_menue);
        hilfe_menue.add(liesmich_menue);
        liesmich_menue.addActionListener(this);
        hilfe_menue.add(Separator.get());
        hilfe_menue.add(installation_menue);
        installation_menue.addActionListener(this);
        hilfe_menue.add(Separator.get());
        hilfe_menue.add(einfuehrungs_menue);
        einfuehrungs_menue.addActionListener(this);
        hilfe_menue.add(suchbedingungs_menue);
        suchbedingungs_menue.addActionListener(this);
        hilfe_menue.add(eingabehilfe_menue);
        eingabehilfe_menue.addActionListener(this);
        // Ctrl+E lets the input aid be opened from the keyboard while a table cell editor has the
        // focus.
        eingabehilfe_menue.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));
        hilfe_menue.add(Separator.get());
        hilfe_menue.add(autoren_menue);
        autoren_menue.addActionListener(this);
        hilfe_menue.add(lizenz_menue);
        lizenz_menue.addActionListener(this);
        
        // The command table starts with one empty row. The 'new row' items need either a selected
        // row or an empty table, so this row gives the user something to select.
        befehlsliste.add(new Befehl());
    }

    /**
     * Hauptprogramm: Frame mit Tabellen anzeigen, Lizenz-Meldung ausgeben.
     */
    public static void main(String[] kommandozeilenparameter)
    {
        // Fonts are set here rather than in the constructor, which already ran during static
        // initialisation before main started.
        dateien_tabelle.setFont(schrift);
        befehle_tabelle.setFont(schrift);

        // Lokalen Pfad der Programmroutinen ermitteln
        String[] string_array_tmp = 
        System.getProperty("java.class.path").split(System.getProperty("path.separator"));
        // Class path entries are split at the platform path separator. The loop stops at the first
        // entry containing ZIPDATEI_NAMENSTEIL anywhere in its text, whether in a folder or file
        // name part.
        for (int path_nr = 0; path_nr < string_array_tmp.length; path_nr++)
        {
            if (string_array_tmp[path_nr].contains(ZIPDATEI_NAMENSTEIL))
            {
                zip_datei_pfad = string_array_tmp[path_nr];
                break;
            }
        }
        
        // One constraints object is reused for both add calls. Column 0 with RELATIVE rows places
        // the command table directly below the file table, and fill BOTH stretches each pane
        // across its cell.
        hauptframe.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH; // breite / hoehe veraendern
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE; // untereinander
        hauptframe.add(dateien_tabelle_scrollpane, constraints);
        hauptframe.add(befehle_tabelle_scrollpane, constraints);

        // pack() must come before setLocationRelativeTo(null), because centring uses the packed
        // size.
        hauptframe.pack();
        hauptframe.setLocationRelativeTo(null); // Fenster zentrieren 
        hauptframe.setVisible(true);

        // Shown modally after the frame is visible, so it appears centred over the main window.
        lizenz_kurz_meldung();
    }
    
    /**
     * Zeigt die Lizenz-Kurzmeldung an.
     */
    public static void lizenz_kurz_meldung()
    {
        // Blocks until closed. The license help item also calls this before opening the full
        // license text.
        JOptionPane.showMessageDialog(hauptframe, 
                "Copyright 2010 Max Mustermann, Musterstadt, Germany\n"
                +"\n"
                +"This Software is provided under the terms and conditions\n"
                +"of the General Lesser Public License (GLPL). See\n"
                +"http://www.gnu.org/copyleft/lesser.html\n"
                +"This program is free software: you can redistribute it and/or modify\n"
                +"it under the terms of the GNU Lesser General Public License as published by\n"
                +"the Free Software Foundation, either version 3 of the License, or\n"
                +"(at your option) any later version.\n"
                +"\n"
                +"This program is distributed in the hope that it will be useful,\n"
                +"but WITHOUT ANY WARRANTY; without even the implied warranty of\n"
                +"MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the\n"
                +"GNU Lesser General Public License for more details.\n"
                +"\n"
                +"You should have received a copy of the GNU Lesser General Public License\n"
                +"along with this program.  If not, see <http://www.gnu.org/licenses/>.\n"
                +"\n"
                +"Die Benutzung dieser Software unterliegt den Bedingungen\n"
                +"der General Lesser Public License (GLPL). Siehe\n"
                +"http://www.gnu.org/copyleft/lesser.html\n"
                +"oder hier im Menü Hilfe->Lizenz.\n"
                +"Dieses Programm ist freie Software: Sie können es wiedervertreiben\n"
                +"und/oder es modifizieren unter den Bedingungen der\n"
                +"GNU Lesser General Public License wie veröffentlicht von der\n"
                +"Free Software Foundation, entweder Version 3 der Lizenz, oder\n"
                +"(auf Ihren Wunsch) eine spätere Version.\n"
                +"Im Zweifel gilt der englische (Original-)Text.\n"
                +"\n"
                +"Dieses Programm wird vertrieben in der Hoffnung, dass\n"
                +"es nützlich sein wird, aber OHNE JEDE GARANTIE;\n"
                +"ausdrücklich ohne Garantie der Verkaufbarkeit oder der\n"
                +"Verwendbarkeit für einen speziellen Zweck.\n"
                +"Details siehe die General Lesser Public License.\n"
                +"\n"
                +"(Inoffizielle) Deutsche Übersetzung der GLPL siehe\n"
                +"http://www.gnu.de/documents/lgpl-3.0.de.html"
                , "Lizenz-Meldung"
                , JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Sichert alle Dateien der Dateiliste in ZIP-Dateien. Diese werden im
     * Verzeichnis der ausgewaehlten Datei unter einem Unterverzeichnis
     * "backup ---datum---" (Format yyyyMMddHHmmss) abgelegt, zum Beispiel
     * "backup 20100429080030". Die ZIP-Dateien erhalten eine dreistellige
     * Sequenznummer; wird MAX_GROESSE_ZIP_DATEI ueberschritten, wird eine neue
     * ZIP-Datei begonnen. Leere Dateien werden als leere Dateien im
     * Backup-Verzeichnis erzeugt.
     */
    public static void backup()
    {
        // A fresh timestamp per run: otherwise a second backup in the same session would write
        // into the folder named at class load.
        backup_verzeichnis =
        BACKUP_VERZEICHNIS_DATUMS_FORMAT.format(new Date());

        // Zip-File-Suchmaske anzeigen und auswaehlen lassen
        String aktuelles_verzeichnis = System.getProperty("user.dir");
        // The suggested target is Backup.zip in the working directory. The chosen name only
        // supplies the folder, the archive base name and the extension.
        File ausgewaehlte_datei = new File(aktuelles_verzeichnis, "Backup.zip");
        JFileChooser datei_auswahl = new JFileChooser();
        datei_auswahl.setDialogTitle("Backup unter:");
        datei_auswahl.setSelectedFile(ausgewaehlte_datei);
        int returnVal = datei_auswahl.showSaveDialog(hauptframe);

        // Cancel or an error in the dialog ends the backup before anything is written.
        if (returnVal != JFileChooser.APPROVE_OPTION)
        {
            JOptionPane.showMessageDialog(hauptframe, "Keine Datei ausgewählt.");
            return;
        }

        // Name and extension are split at the last dot: 'Backup.zip' gives 'Backup' and 'zip'. A
        // name without a dot makes substring(0, -1) throw StringIndexOutOfBoundsException, which
        // the catch in actionPerformed shows.
        ausgewaehlte_datei = datei_auswahl.getSelectedFile();
        String dateiname = ausgewaehlte_datei.getName().substring(0, 
                                ausgewaehlte_datei.getName().lastIndexOf("."));
        String erweiterung = ausgewaehlte_datei.getName().substring(
                                ausgewaehlte_datei.getName().lastIndexOf(".") + 1);
        // The parent of the chosen file is created if needed. The archives themselves go one level
        // deeper, into the timestamped folder.
        File uebergeordnets_verzeichnis = ausgewaehlte_datei.getParentFile();
        // Uebergeordnetes Verzeichnis erzeugen, falls es nicht existiert
        if (!uebergeordnets_verzeichnis.exists())
            uebergeordnets_verzeichnis.mkdirs();
        
        int zaehler_dateien = 0;
        int zaehler_zip     = 0; // Sequenznummer der ZIP-Datei
        // Open archive stream. It is replaced whenever ist_neue_zip_datei asks for the next
        // sequence number.
        ZipOutputStream zip_ausgabe = null;
        File zip_datei = null;

        // Snapshot in key order, so index zaehler_dateien + 1 is the next file for the size
        // look-ahead.
        Datei[] datei_array = dateiliste.values().toArray(new Datei[0]);
        // True at the start so the first iteration opens archive 000. Afterwards only the size
        // look-ahead sets it.
        boolean ist_neue_zip_datei = true;
        long aktuelle_zip_datei_groesse = 0;
        for (zaehler_dateien = 0; zaehler_dateien < dateiliste.size(); zaehler_dateien++)
        {
            // The title bar is the only progress display; it names the old file name and
            // extension.
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Bearbeite "
                     +datei_array[zaehler_dateien].getDateiname_alt()
                     +"."+datei_array[zaehler_dateien].getErweiterung_alt());
            if (ist_neue_zip_datei)
            {
                // The previous archive is closed before the next one is opened, which writes its
                // central directory. A failure here stops the whole backup.
                if (zip_ausgabe != null)
                {
                    try
                    {
                        // vorherige ZIP-Datei schliessen
                        zip_ausgabe.close();
                    }
                    catch (Exception e)
                    {
                        JOptionPane.showMessageDialog(hauptframe, "Interner Fehler: Konnte ausgabe nicht schließen)\n"+e);
                        return;
                    }
                }
                // The base name becomes part of the format pattern, followed by a zero-padded
                // three-digit number. Base 'Backup', extension 'zip' and counter 0 give 'Backup
                // 000.zip', then 'Backup 001.zip'. A '%' in the chosen name would be read as a
                // format specifier.
                String dateiname_neu = 
                String.format(dateiname+" %1$03d."+erweiterung, zaehler_zip);
                // Target folder: the parent of the chosen file, then the timestamp folder name
                // with the base name appended after every 'Backup' in any case is removed. Base
                // 'Backup' yields just 'backup <timestamp>'; base 'DocsBackup' yields 'backup
                // <timestamp>Docs'.
                zip_datei = 
                new File(ausgewaehlte_datei.getParent()+File.separator+backup_verzeichnis
                         +dateiname.replaceAll("(?i)Backup", "")+File.separator
                , dateiname_neu);
                // The timestamp folder is created with the first archive, and later archives of
                // the run land in the same folder.
                if (!zip_datei.getParentFile().exists())
                    zip_datei.getParentFile().mkdirs();
                hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Öffne (zum Schreiben) " +zip_datei.getAbsolutePath());
                FileOutputStream ausgabe = null;
                try
                {
                    // FileOutputStream truncates an existing archive of the same name. If the
                    // folder cannot be written, it throws and the backup stops.
                    ausgabe = new FileOutputStream(zip_datei);
                }
                catch (FileNotFoundException fnfe)
                {
                    JOptionPane.showMessageDialog(hauptframe, fnfe);
                    return;
                }
                if (ausgabe == null)
                {
                    JOptionPane.showMessageDialog(hauptframe, "Interner Fehler: ausgabe == null.");
                    return;
                }
                zip_ausgabe = new ZipOutputStream(ausgabe);
                // BEST_COMPRESSION is level 9 and applies to every DEFLATED entry written to this
                // stream.
                zip_ausgabe.setLevel(Deflater.BEST_COMPRESSION); // hoechste Kompressionsrate
                // Resets the state for the new archive. The counter is incremented after its use,
                // so the first archive carries 000.
                ist_neue_zip_datei = false;
                aktuelle_zip_datei_groesse = 0;
                zaehler_zip++;
            } // Ende neue ZIP-Datei
            // File.length() is 0 both for empty and for nonexistent files. Both therefore take the
            // else branch and are recreated as empty files instead of becoming ZIP entries.
            if (datei_array[zaehler_dateien].getFile_alt().length() > 0)
            {
                FileInputStream eingabe = null;
                try
                {
                    // A source that cannot be opened closes the current archive and ends the whole
                    // backup. Archives already finished stay on disk.
                    eingabe = new FileInputStream(datei_array[zaehler_dateien].getPfad_alt());
                }
                catch (IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler: eingabe konnte nicht erzeugt werden.\n("+ioe
                            +")\nauf "+datei_array[zaehler_dateien].getPfad_alt());
                    try
                    {
                        zip_ausgabe.close();
                    }
                    catch (IOException ioe2)
                    {
                        ioe2.printStackTrace();
                    }
                    return;
                }
                byte[] puffer = null;
                // The buffer is at most 16384 bytes and shrinks to the bytes available for small
                // files: a 500-byte file gets a 500-byte buffer. If available() fails, the message
                // is shown and 16384 is kept.
                int puffer_groesse = 16384;
                int bytes_gelesen  = 0;
                try
                {
                    puffer_groesse = Math.min(puffer_groesse, eingabe.available());
                }
                catch (IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler: eingabe.available() fehlgeschlagen.\n("+ioe
                            +")\nauf "+datei_array[zaehler_dateien].getPfad_alt());
                }
                puffer = new byte[puffer_groesse];
                // Eintragsname: Pfad ohne Laufwerksbuchstaben, mit "/" als Trenner
                ZipEntry aktueller_zip_eintrag =
                new ZipEntry(datei_array[zaehler_dateien].getPfad_alt().replaceFirst("^[\\p{Alpha}]:[\\\\]", "")
                             .replace(File.separator, "/"));
                aktueller_zip_eintrag.setMethod(ZipEntry.DEFLATED);
                // Zip-Datum auf 'last modified' der Quelldatei setzen
                aktueller_zip_eintrag.setTime((new File(datei_array[zaehler_dateien].getPfad_alt())).lastModified());
                try
                {
                    // putNextEntry writes the local header. ZipOutputStream throws ZipException
                    // for a second entry with the same name in one archive, and that also ends up
                    // in this message.
                    zip_ausgabe.putNextEntry(aktueller_zip_eintrag);
                }
                catch (IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler: aktueller_zip_eintrag konnte nicht erzeugt werden.\n("+ioe
                            +")\nauf "+datei_array[zaehler_dateien].getPfad_alt());
                }
                // bytes_gelesen starts at 0, so the loop runs at least once. It ends when read
                // returns EOF or fails.
                while (bytes_gelesen > EOF)
                {
                    try
                    {
                        bytes_gelesen = eingabe.read(puffer);
                        // Only the bytes actually read are written. read returns at most the
                        // buffer length, and -1 ends the loop without a write.
                        if ((bytes_gelesen > EOF) && (bytes_gelesen <= puffer_groesse))
                            zip_ausgabe.write(puffer, 0, bytes_gelesen);
                    }
                    catch (IOException ioe)
                    {
                        JOptionPane.showMessageDialog(hauptframe, 
                                "Interner Fehler: Fehler beim Lesen + Schreiben.\n"+ioe
                                +"\n"
                                +"auf "+datei_array[zaehler_dateien].getPfad_alt());
                        bytes_gelesen = EOF;
                    }
                } // eof: Lesen fertig
                try
                {
                    // closeEntry finishes the deflater for this entry and records its compressed
                    // size, which the next statement reads.
                    zip_ausgabe.closeEntry();
                }
                catch (IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler: Fehler beim Schließen der Ausgabe (closeEntry()).\n"+ioe
                            +"\n"
                            +"auf "+datei_array[zaehler_dateien].getPfad_alt());
                }

                // Only compressed data are summed; entry headers and the central directory add to
                // the real archive size.
                aktuelle_zip_datei_groesse += aktueller_zip_eintrag.getCompressedSize();
                // Look-ahead for every file but the last: compressed total so far plus the next
                // file's uncompressed length. With 3,800,000,000 bytes written and a next file of
                // 200,000,000 bytes, the sum is 4,000,000,000, which is above the limit, so the
                // next iteration opens a new archive. The check runs only after a non-empty file.
                if (zaehler_dateien < (datei_array.length - 1))
                {
                    // Neue ZIP-Datei, wenn die naechste Datei die Maximalgroesse ueberschreiten wuerde
                    if ((aktuelle_zip_datei_groesse
                        +(new File(datei_array[zaehler_dateien+1].getPfad_alt())).length())
                        > MAX_GROESSE_ZIP_DATEI)
                        ist_neue_zip_datei = true;
                }
                try
                {
                    // Each source is closed after its entry, so open handles do not accumulate
                    // over long lists.
                    eingabe.close();
                }
                catch (IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler: Fehler beim Schließen der Eingabe.\n"+ioe
                            +"\n"
                            +"auf "+datei_array[zaehler_dateien].getPfad_alt());
                }
            } // Ende: getFile_alt().length() > 0
            else // keine Daten: leere Datei erzeugen
            {
                // Empty files are placed under the timestamp folder by their new path with any
                // leading drive letter removed, while ZIP entries use the old path. A new path
                // 'C:\x\leer.txt' becomes 'x\leer.txt' inside that folder.
                File leere_datei = new File(datei_auswahl.getSelectedFile().getParent(),
                        backup_verzeichnis+
                            dateiname.replaceAll("(?i)Backup", "")+File.separator+
                            datei_array[zaehler_dateien]
                                    .getPfad_neu().replaceFirst("^[\\p{Alpha}]:[\\\\]", ""));
                // Missing intermediate folders are created first, because createNewFile does not
                // create them.
                if (!leere_datei.getParentFile().exists())
                    leere_datei.getParentFile().mkdirs();
                try
                {
                    // createNewFile returns false without an exception when the file already
                    // exists, so a repeated path passes silently.
                    leere_datei.createNewFile();
                }
                catch (java.io.IOException ioe)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler beim Erzeugen der leeren Datei:"
                            +"\n"
                            +datei_array[zaehler_dateien].getPfad_neu()
                            +"\n"+ioe);
                }
            }
        } // Ende fuer jede Zeile (Dateiname) in der Tabelle

        hauptframe.setTitle(FRAME_TITEL);

        // The last archive is closed only if it received compressed data. When the list is empty,
        // no archive was ever opened. When only empty files followed the last opening, its sum is
        // still 0. In both cases only the message appears.
        if (aktuelle_zip_datei_groesse > 0)
        {
            try
            {
                zip_ausgabe.close();
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(hauptframe, 
                        "Interner Fehler: Konnte ausgabe abschließend nicht schließen"
                        +"\n"+e);
                return;
            }
        }
        else
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "Kann leere Zip-Datei weder schließen noch löschen."+"\n");
        }
    }
    
    public static void beenden()
    {
        // The dialog offers the four SICHERN_AUSWAHL entries with 'save both' preselected. Closing
        // or cancelling it returns null, and the program keeps running.
        Object befehl = "";
        befehl = 
        JOptionPane.showInputDialog(hauptframe, "Auswahl:", "Sichern?"
                                    , JOptionPane.QUESTION_MESSAGE, null
                                    , SICHERN_AUSWAHL, SICHERN_AUSWAHL[2]);
        if (befehl == null) return;
        
        // Passing null makes each save method show its own file dialog. System.exit runs after the
        // save call returns, whether the user saved or cancelled that dialog.
        if (befehl == SICHERN_AUSWAHL[0]) // Dateiliste sichern
        {
            dateiliste_in_csv_datei_schreiben(null);
            System.exit(0);
        }
        else if  (befehl == SICHERN_AUSWAHL[1]) // Befehlsliste sichern
        {
            befehlsliste_in_csv_datei_schreiben(null);
            System.exit(0);
        }
        else if  (befehl == SICHERN_AUSWAHL[2]) // Beides sichern
        {
            dateiliste_in_csv_datei_schreiben(null);
            befehlsliste_in_csv_datei_schreiben(null);
            System.exit(0);
        }
        else if  (befehl == SICHERN_AUSWAHL[3]) // Gar nichts sichern
        {
            System.exit(0);
        }
    }

    public static void dateiliste_laden()
    {
        // The confirmation appears only when the list already holds entries; an empty list loads
        // without asking. Declining leaves everything unchanged.
        if ( (dateiliste.size() > 0)
             && (JOptionPane.showConfirmDialog(hauptframe
                                               , "Möchten Sie wirklich die Daten überschreiben "
                                               + "(wenn eine Datei mit gleichem Namen "
                                               + "bereits existiert)"+"\n"+"bzw. hinzufügen "
                                               + "(wenn KEINE Datei mit gleichem Namen "
                                               + "existiert) ?"
                                               , "Dateiliste lesen bestätigen"
                                               , JOptionPane.YES_NO_OPTION
                                               , JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) )
        {
            return;
        }

        JFileChooser datei_auswahl = new JFileChooser();
        // A relative name, so the file is looked up in the working directory on every call.
        erweiterungen_datei = new File(ERWEITERUNGEN_DATEINAME);

        LineNumberReader zeilen_leser = null;
        FileReader eingabe            = null;

        // Cleared first, so extensions from an earlier call do not linger after the file was
        // shortened or removed.
        erweiterungen.clear();

        // Erweiterungen zeilenweise aus der Erweiterungen-Datei lesen (bis zur ersten Leerzeile)
        if (erweiterungen_datei.canRead()&& erweiterungen_datei.length() > 0)
        {
            try
            {
                eingabe = new FileReader(erweiterungen_datei);
            }
            catch (FileNotFoundException ioe)
            {
                ioe.printStackTrace();
            }
            // If the reader could not be created even though canRead() succeeded, the method ends
            // here without showing the chooser.
            if (eingabe == null)
                return;

            zeilen_leser = new LineNumberReader(eingabe, 8192);

            String erweiterung = "";
            try
            {
                erweiterung = zeilen_leser.readLine();
            }
            catch (IOException ioe)
            {
                erweiterung = null;
                JOptionPane.showMessageDialog(hauptframe, 
                        "Interner Fehler beim Lesen von \n"
                        +erweiterungen_datei.getAbsolutePath());
            }

            // Each non-empty line is taken verbatim, spaces included. The first empty line or the
            // end of the file stops reading, so anything after a blank line is ignored.
            while ((erweiterung != null) && !erweiterung.equals(""))
            {
                erweiterungen.add(erweiterung);
                try
                {
                    erweiterung = zeilen_leser.readLine();
                }
                catch (IOException ioe)
                {
                    // Aufhören: Schleife abbrechen
                    erweiterung = null;
                    JOptionPane.showMessageDialog(hauptframe, 
                            "Interner Fehler bei Schleife zum Lesen von \n"
                            +erweiterungen_datei.getAbsolutePath());
                }
            } // Ende Leseschleife
        } // Ende Lesen

        if (eingabe != null)
        {
            try
            {
                eingabe.close();
            }
            catch (IOException ioe)
            {
                JOptionPane.showMessageDialog(hauptframe, 
                        "Interner Fehler: Fehler beim Schließen der "
                        +"Erweiterungen_datei-Eingabe.\n"
                        +ioe+"\n"
                        +"auf "+erweiterungen_datei);
            }
        }
        
        // FileNameExtensionFilter rejects null or empty extensions. The loop above never adds an
        // empty line, and an empty result switches to the built-in list.
        String[] datei_erweiterungen = erweiterungen.toArray(new String[0]);
        
        String dateien_beschreibung = STANDARD_DATEIEN_STRING;
        // Ohne Erweiterungen-Datei die eingebauten Textdatei-Erweiterungen verwenden
        if (datei_erweiterungen.length <= 0)
        {
            datei_erweiterungen = TEXTDATEIEN_ERWEITERUNGEN;
            dateien_beschreibung = TEXTDATEIEN_STRING;
        }
        
        FileNameExtensionFilter filter = new 
        FileNameExtensionFilter(dateien_beschreibung,
                 datei_erweiterungen);
        datei_auswahl.setFileFilter(filter);
        datei_auswahl.setDialogTitle("Dateien laden (MULTI-SELECT)");
        datei_auswahl.setMultiSelectionEnabled(true);
        // Files and folders can both be selected, several at once; folders are expanded
        // recursively below.
        datei_auswahl.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        int returnVal = datei_auswahl.showOpenDialog(hauptframe);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            // When the user switched to the accept-all filter, expansion keeps every file.
            // Detection depends on that filter's description starting with 'ALL' once upper-cased,
            // as in 'All Files'.
            if (datei_auswahl.getFileFilter().getDescription().toUpperCase().startsWith("ALL"))
                // Bei "Alle Dateien" beim Expandieren nicht filtern
                filter = null;
            
            for (int zaehler = 0; zaehler < datei_auswahl.getSelectedFiles().length; zaehler++)
            {
                // A directly selected file bypasses the extension filter. Only paths whose
                // upper-case text ends in LNK are left out.
                if ( datei_auswahl.getSelectedFiles()[zaehler].isFile()
                     // Verknuepfungen (.lnk) auslassen
                     && !datei_auswahl.getSelectedFiles()[zaehler].getAbsolutePath().toUpperCase().endsWith("LNK"))
                {
                    Datei neue_datei = new Datei(datei_auswahl.getSelectedFiles()[zaehler]);
                    // An entry already present under the same key is kept unchanged, so selecting
                    // a file again does not reset its edited new path.
                    if (dateiliste.get(neue_datei.getSchluessel()) == null)
                        dateiliste.put(neue_datei.getSchluessel(), neue_datei);
                }
                else if (datei_auswahl.getSelectedFiles()[zaehler].isDirectory())
                {
                    // listFiles() returns null when a folder cannot be listed. expandiere then
                    // throws NullPointerException on the array length, and the catch in
                    // actionPerformed reports it.
                    File[] dateien = datei_auswahl.getSelectedFiles()[zaehler].listFiles();
                    File[] dateien_return = expandiere(dateien, filter);
                    for (int zaehler_innen = 0; zaehler_innen < dateien_return.length; zaehler_innen++)
                    {
                        if (dateien_return[zaehler_innen].isFile())
                        {
                            Datei neue_datei = new Datei(dateien_return[zaehler_innen]);
                            if (dateiliste.get(neue_datei.getSchluessel()) == null)
                                    dateiliste.put(neue_datei.getSchluessel(), neue_datei);
                        }
                    }
                }
                else
                    JOptionPane.showMessageDialog(hauptframe,
                              datei_auswahl.getSelectedFiles()[zaehler].getAbsolutePath()
                            + " = keine einfache Datei und kein Verzeichnis!");
            }
        }
        // A fresh model and column model make the table reread dateiliste, so row count and order
        // follow the map again.
        dateien_tabelle.setModel(new DateienTableModel());
        dateien_tabelle.setColumnModel(new DateienColumnModel());

        // Datei.checkall() runs after every reload of the list, here and in the CSV loader.
        Datei.checkall();
    }

    /**
     * Erzeugt ein File-Array mit den Dateien nach dem Parameter 
     * durch rekursives Expandieren der enthaltenen Verzeichnisse.
     */
    public static File[] expandiere(File[] dateien, 
                              FileNameExtensionFilter filter)
    {
        // Collects only files. Folders are replaced by their expanded contents, so the result is
        // flat, and every element passes the caller's isFile() test unless it changed meanwhile.
        Vector<File> return_dateien = new Vector<File>(10, 50);
        File[] dateien_tmp = null;
        for (int zaehler = 0; zaehler < dateien.length; zaehler++)
        {
            if (dateien[zaehler].isFile())
            {
                // A null filter accepts every file, .lnk files included. With a filter, a file
                // must match an extension and must not end in LNK.
                if ((filter == null) ||
                        (   filter.accept(dateien[zaehler])
                            // Verknuepfungen (.lnk) auslassen
                            && !dateien[zaehler].getAbsolutePath().toUpperCase().endsWith("LNK")
                        )
                   )
                    return_dateien.add(dateien[zaehler]);
            }
            else if (dateien[zaehler].isDirectory())
            {
                // Progress in the title: the folder name and at most the first 60 characters of
                // its parent path, with ' ...' marking a shortened parent.
                hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Expandiere " 
                         +dateien[zaehler].getName() + " ("
                         +dateien[zaehler].getParent().substring(0,
                               Math.min(60, dateien[zaehler].getParent().length())));
                if (dateien[zaehler].getParent().length() <= 60)
                    hauptframe.setTitle(hauptframe.getTitle() + ")");
                else
                    hauptframe.setTitle(hauptframe.getTitle() + " ...)");

                // An empty default, so skipped folders and failed expansions add nothing.
                dateien_tmp = new File[0];
                // Verzeichnisse "History" und "System Volume Information" auslassen
                if (   !dateien[zaehler].getName().equalsIgnoreCase("History")
                    && !dateien[zaehler].getName().equalsIgnoreCase("System Volume Information"))
                {
                    try
                    {
                        // Recursion depth follows folder depth. listFiles() returns null for a
                        // folder that cannot be read. The recursive call then throws
                        // NullPointerException, which is caught just below and only logged to
                        // stderr.
                        dateien_tmp = expandiere(dateien[zaehler].listFiles(), filter);
                    }
                    catch (NullPointerException npe)
                    {
                        System.err.println(String.format("Interner Fehler beim expandieren von %s: %s",
                                                         dateien[zaehler].getAbsolutePath(), npe));
                    }
                    catch (Exception e)
                    {
                        JOptionPane.showMessageDialog(hauptframe, 
                                        dateien[zaehler].getAbsolutePath()
                                        +"\n" +" = lässt sich nicht expandieren!"+"\n"+e);
                    }
                }
                
                for (int zaehler_innen = 0; zaehler_innen < dateien_tmp.length; zaehler_innen++)
                {
                    return_dateien.add(dateien_tmp[zaehler_innen]);
                }
            }
            else
            {
                hauptframe.setTitle(FRAME_TITEL + dateien[zaehler].getAbsolutePath()
                           + " = keine einfache Datei und kein Verzeichnis!");
            }
            // The title is reset after every entry, so the last progress text disappears once the
            // loop ends.
            hauptframe.setTitle(FRAME_TITEL);
        }
        return return_dateien.toArray(new File[0]);
    }

    public static void dateiliste_aus_csv_datei_laden()
    {
        // Convenience overload equal to passing null, which makes the method ask for the file.
        dateiliste_aus_csv_datei_laden(null);
    }
    
    public static void dateiliste_aus_csv_datei_laden(String dateipfad)
    {
        // The confirmation is asked only when entries exist, and it is asked also when a path is
        // passed in.
        if ( (dateiliste.size() > 0) 
             && (JOptionPane.showConfirmDialog(hauptframe
                                               , "Möchten Sie wirklich die Daten überschreiben "
                                               + "(wenn eine Datei mit gleichem Namen "
                                               + "bereits existiert)" + "\n" +"bzw. hinzufügen "
                                               + "(wenn KEINE Datei mit gleichem Namen "
                                               + "existiert)?"
                                               , "Dateiliste lesen bestätigen"
                                               , JOptionPane.YES_NO_OPTION
                                               , JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) )
        {
            return;
        }
        File datei = null;
        JFileChooser datei_auswahl = new JFileChooser();

        // A null or empty path opens the chooser; any other path is read directly without a
        // dialog.
        if (dateipfad == null || dateipfad.equals(""))
        {
            FileNameExtensionFilter filter = 
            new FileNameExtensionFilter(CSV_DATEI, CSV_DATEI_ERWEITERUNG);

            datei_auswahl.setFileFilter(filter);
            datei_auswahl.setDialogTitle("Öffnen Dateiliste");

            String aktuelles_verzeichnis = System.getProperty("user.dir");
            String dateiname = "Dateien 001.csv";
            File datei_tmp = new File(dateiname);
    
            // letzte vorhandene Datei "Dateien nnn.csv" vorschlagen
            int zaehler = 1;
            // Finds the highest existing 'Dateien nnn.csv'. With 001 and 002 present, the loop
            // stops at 003, the decrement gives 002, and that file is suggested. With no such
            // file, the loop never runs and 'Dateien 000.csv' is proposed. The first test checks
            // 001 relative to the working directory, later ones under user.dir.
            while (datei_tmp.exists())
            {
                zaehler++;
                dateiname = String.format("Dateien %1$03d.csv", zaehler);
                datei_tmp = new File(aktuelles_verzeichnis, dateiname);
            }
            zaehler--;
            dateiname = String.format("Dateien %1$03d.csv", zaehler);
            datei_tmp = new File(aktuelles_verzeichnis, dateiname);
    
            datei_auswahl.setSelectedFile(datei_tmp);
            int returnVal = datei_auswahl.showOpenDialog(hauptframe);
    
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                JOptionPane.showMessageDialog(hauptframe, "Keine Datei ausgewählt.");
                return;
            }
            datei = datei_auswahl.getSelectedFile();
        }
        else
            datei = new File(dateipfad);

        // The wait text stays in the title during reading and is replaced only after a successful
        // load.
        hauptframe.setTitle(FRAME_TITEL +WARTEN_STRING);

        // Datei lesen
        try
        {
            String verzeichnisname_alt = "";
            String dateiname_alt = "";
            // InputStreamReader without a charset decodes with the platform default. The writer
            // uses PrintWriter(File), which also encodes with that default, so files saved and
            // loaded on the same system agree.
            FileInputStream daten_strom = 
            new FileInputStream(datei);
            Reader datei_reader =
            new BufferedReader(new InputStreamReader(daten_strom));
            SimpleStreamTokenizer st = 
            new SimpleStreamTokenizer(datei_reader);
    
            // nextToken() advances the tokenizer; ttype and sval then describe the current token
            // until the next call.
            int return_wert = st.nextToken();
    
            Datei datei_tmp = null;
            Object token = null;
            int token_zaehler = 0;
    
            while (return_wert != EOF)
            {
                // Every accepted token type stores st.sval, and for quoted strings and words a
                // null value becomes an empty string. Any other type shows a message, yet the
                // token still counts, so the previous value is reused for this column.
                switch (st.ttype)
                {
                    case '\"' :
                        token =  st.sval;
                        if (token == null)
                            token = "";
                        break;
                    case SimpleStreamTokenizer.TT_NUMBER : // Zahl
                        if (token == null)
                            token = "0.0";
                        token =  st.sval;
                        break;
                    case SimpleStreamTokenizer.TT_WORD : // Wort
                        token =  st.sval;
                        if (token == null)
                            token = "";
                        break;
                    default :
                        JOptionPane.showMessageDialog(hauptframe,
                               "Unzulässiger Wert. st.ttype = "+st.ttype);
                }
                // Columns come from the running token count, not from line breaks. Tokens 0 to 5
                // fill the first row and 6 to 11 the second, so a row with a missing or extra
                // field shifts every following field.
                switch (token_zaehler % DATEILISTE_SPALTEN)
                {
                    case 0:
                        verzeichnisname_alt = token.toString();
                        break;
                    case 1:
                        dateiname_alt = token.toString();
                        break;
                    case 2:
                        // The entry is created once the three old fields are known. The header row
                        // is recognised by old columns containing VERZEICHNIS, DATEI and ERW in
                        // any case and is not stored, but its remaining three fields still go to
                        // the discarded object. put replaces an existing entry with the same key,
                        // unlike dateiliste_laden.
                        datei_tmp = new Datei(verzeichnisname_alt, 
                                              dateiname_alt,
                                              token.toString());
    
                        // Ueberschriftenzeile nicht uebernehmen
                        if ( !(   verzeichnisname_alt.toUpperCase().contains("VERZEICHNIS")
                               && dateiname_alt.toUpperCase().contains("DATEI")
                               && token.toString().toUpperCase().contains("ERW")))
                            dateiliste.put(datei_tmp.getSchluessel(), datei_tmp);
                        break;
                    case 3:
                        // Columns 3 to 5 set the new path parts on the entry created at column 2.
                        // The null check only matters before the first entry exists.
                        if (datei_tmp != null)
                            datei_tmp.setVerzeichnisname_neu(token.toString());
                        break;
                    case 4:
                        if (datei_tmp != null)
                            datei_tmp.setDateiname_neu(token.toString());
                        break;
                    case 5:
                        if (datei_tmp != null)
                            datei_tmp.setErweiterung_neu(token.toString());
                        break;
                    default :
                        JOptionPane.showMessageDialog(hauptframe,
                               "Unzulässiger Wert. token_zaehler % DATEILISTE_SPALTEN = "
                               +(token_zaehler % DATEILISTE_SPALTEN));
                }
                return_wert = st.nextToken();
                token_zaehler ++;
            }
            // Closing the FileInputStream also ends the readers layered on top of it.
            if (daten_strom != null)
                daten_strom.close();
            
            dateien_tabelle.setModel(new DateienTableModel());
            dateien_tabelle.setColumnModel(new DateienColumnModel());
    
            // Same follow-up as in dateiliste_laden, after the table was rebuilt from the map.
            Datei.checkall();

            hauptframe.setTitle(FRAME_TITEL);
        }
        catch (FileNotFoundException fnfe)
        {
            JOptionPane.showMessageDialog(hauptframe,
                   "Datei nicht gefunden ["
                   +datei.getAbsolutePath()
                   +"]");
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "Interner Fehler beim Lesen von \n"
                    +datei.getAbsolutePath()
                    +"\n"
                    +ioe);
        }
    } // Ende dateiliste_aus_csv_datei_laden()
    
    public static void dateiliste_in_csv_datei_schreiben()
    {
        // Convenience overload equal to passing null. beenden also passes null, so saving on exit
        // goes through the chooser.
        dateiliste_in_csv_datei_schreiben(null);
    }

    public static void dateiliste_in_csv_datei_schreiben(String dateipfad)
    {
        File datei = null;

        // A non-empty path is written directly, without proposing a name.
        if (dateipfad == null || dateipfad.equals(""))
        {
            String aktuelles_verzeichnis = System.getProperty("user.dir");
            JFileChooser datei_auswahl = new JFileChooser(aktuelles_verzeichnis);

            // Setze File-Filter *.csv
            FileNameExtensionFilter filter = 
            new FileNameExtensionFilter(CSV_DATEI, CSV_DATEI_ERWEITERUNG);
            datei_auswahl.setFileFilter(filter);

            datei_auswahl.setDialogTitle("Öffnen Dateiliste");

            // ersten noch nicht vorhandenen Dateinamen vorschlagen
            String dateiname = "Dateien 001.csv";
            datei = new File(dateiname);
    
            int zaehler = 1;
            // Proposes the first unused 'Dateien nnn.csv' in the working directory: with 001 to
            // 003 present, 004 is suggested. When 001 to 999 all exist, the counter reaches 1000
            // and the method stops, although the loop never tests 'Dateien 1000.csv'.
            while ( (zaehler < 1000) && datei.exists())
            {
                zaehler++;
                dateiname = String.format("Dateien %1$03d.csv", zaehler);
                datei = new File(dateiname);
            }
            if (zaehler >= 1000)
            {
                JOptionPane.showMessageDialog(hauptframe, 
                "Abgebrochen - zu viele Dateien existiern schon!");
                return;
            }
            datei_auswahl.setSelectedFile(datei);
    
            int returnVal = datei_auswahl.showSaveDialog(hauptframe);
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                JOptionPane.showMessageDialog(hauptframe, "Keine Datei ausgewählt.");
                return;
            }

            datei = datei_auswahl.getSelectedFile();
        }
        else
            datei = new File(dateipfad);
        
        PrintWriter datei_schreiber = null;

        try
        {
            // PrintWriter(File) truncates an existing file and encodes with the platform default.
            // It throws FileNotFoundException, an IOException, when the file cannot be created or
            // opened.
            datei_schreiber = new PrintWriter(datei);
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "Interner Fehler beim Erzeugen von \n"
                    +datei.getAbsolutePath()+"\n"+ioe);
            return;
        }
        if (datei_schreiber == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "Abgebrochen: datei_schreiber == null");
            return;
        }

        // PrintWriter never throws on write errors. checkError() flushes and reports whether one
        // happened, so it is called after the header and after every row. On failure the partly
        // written file is closed and left in place.
        datei_schreiber.println(Datei.ueberschrift());
        if (datei_schreiber.checkError())
        {
            JOptionPane.showMessageDialog(hauptframe, 
                        "Abgebrochen: Interner Fehler beim Schreiben der Überschrift.");
            datei_schreiber.close();
            return;
        }

        // Rows are written in map key order, one line per entry from toPrintFormat().
        // dateiliste_aus_csv_datei_laden reads them back six fields at a time.
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei zeile = it.next();
            datei_schreiber.println(zeile.toPrintFormat());
            if (datei_schreiber.checkError())
            {
                JOptionPane.showMessageDialog(hauptframe, 
                            "Abgebrochen: Interner Fehler beim Schreiben der Daten.");
                datei_schreiber.close();
                return;
            }
        }
        datei_schreiber.close();
    } // Ende Methode dateiliste_in_csv_datei_schreiben()

    public static void dateiliste_mark_umkehren()
    {
        // Each row is toggled on its own: marked rows lose the mark and the others gain it. For
        // five rows with 1 and 3 marked, rows 0, 2 and 4 end up marked.
        for (int zeilen_nr = 0; zeilen_nr < dateien_tabelle.getRowCount(); zeilen_nr++)
        {
            if (dateien_tabelle.isRowSelected(zeilen_nr))
                dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
            else
                dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
        }
    }

    /**
     * Convenience form that asks for both the pattern and the field to search.
     */
    public static void dateiliste_mark_nach_suchmuster(boolean markierung_aufheben)
    {
        dateiliste_mark_nach_suchmuster(markierung_aufheben, false, null, null);
    }
    
    /**
     * The caller presets the pattern; only the field is asked for.
     */
    public static void dateiliste_mark_nach_suchmuster(boolean markierung_aufheben, 
                                                       String vorgabe_suchmuster)
    {
        dateiliste_mark_nach_suchmuster(markierung_aufheben, false, null, vorgabe_suchmuster);
    }

    public static void dateiliste_mark_nach_suchmuster(boolean markierung_aufheben,
                                                       boolean ausserhalb,
                                                       Object vorgabe_suche_in,
                                                       String vorgabe_suchmuster)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        String suchmuster = "";
        // A preset pattern skips the dialog. Cancelling the dialog or entering nothing aborts with
        // a message.
        if (vorgabe_suchmuster != null && !vorgabe_suchmuster.equals(""))
        {
            suchmuster = vorgabe_suchmuster;
        }
        else
        {
            suchmuster =
            JOptionPane.showInputDialog(hauptframe, "Geben Sie ein Suchmuster (einen regulären Ausdruck) ein!"
                                        , "Suchmuster / regulärer Ausdruck:", JOptionPane.QUESTION_MESSAGE);
            if (suchmuster == null || suchmuster.equals(""))
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }

        Object suche_in = null;
        // A preset field skips the choice dialog. The chosen value is passed to Datei.finde
        // together with the compiled pattern.
        if (vorgabe_suche_in != null && !vorgabe_suche_in.toString().equals(""))
        {
            suche_in = vorgabe_suche_in;
        }
        else
        {
            suche_in = 
            JOptionPane.showInputDialog(hauptframe, "Suche in:", "Suche in:", JOptionPane.QUESTION_MESSAGE
                                        , null, Befehl.ANWENDEN_AUF, Befehl.ANWENDEN_AUF[0]);
        }

        // CANON_EQ lets canonically equivalent forms match, so a precomposed umlaut also matches
        // the base letter followed by a combining mark. An invalid expression throws
        // PatternSyntaxException, which actionPerformed displays.
        Pattern suche = Pattern.compile(suchmuster, Pattern.CANON_EQ);
        
        // zeilen_nr counts entries in key order and so addresses the table row of each entry.
        int zeilen_nr = 0;
        for (Iterator<String> it = dateiliste.keySet().iterator();
             it.hasNext(); )
        {
            String schluessel = it.next();
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr+1)
                     +": "+schluessel);
            Datei datei_tmp = dateiliste.get(schluessel);
            // A key without a value ends the walk early and resets the title.
            if (datei_tmp != null)
            {
                // ausserhalb inverts the test, and markierung_aufheben chooses between removing
                // and adding the row. Rows that do not qualify keep their state: with rows 0 and 2
                // marked and a match only in row 1, rows 0, 1 and 2 end up marked.
                if (ausserhalb)
                {
                    if (!datei_tmp.finde(suche_in, suche))
                    {
                        if (markierung_aufheben)
                            dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                        else
                            dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
                    }
                }
                else if (datei_tmp.finde(suche_in, suche))
                {
                    if (markierung_aufheben)
                        dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                    else
                        dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
                }
            }
            else
            {
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
            zeilen_nr++;
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr)+" gelesen.");
        }

        hauptframe.setTitle(FRAME_TITEL);
    }
    
    public static void dateiliste_zusae_mark_groesse(boolean markierung_aufheben,
                                                     boolean ausserhalb,
                                                     String min_text,
                                                     String max_text)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        String minString = "";
        // Preset bounds skip the dialogs. The menu passes empty strings, so the user is asked,
        // with 0 and 99999999999 as the initial text.
        if (min_text != null && !min_text.equals(""))
        {
            minString = min_text;
        }
        else
        {
            minString =
            JOptionPane.showInputDialog(hauptframe, "Geben Sie das Minimum ein!"
                                        , "0");
            if (minString == null || minString.equals(""))
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }

        String maxString = "";
        if (max_text != null && !max_text.equals(""))
        {
            maxString = max_text;
        }
        else
        {
            maxString =
            JOptionPane.showInputDialog(hauptframe, "Geben Sie das Maximum ein!"
                                        , "99999999999");
            if (maxString == null || maxString.equals(""))
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }
        Long minLong = null;

        try {
            // The Long(String) constructor accepts only a plain decimal integer with an optional
            // sign. Input such as '1.000' or '1 KB' is rejected with the message below.
            minLong = new Long(minString);
        }
        catch (NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                                          "'"+minString+"' ist keine Zahl."+"\n"
                                        + nfe.getLocalizedMessage());
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        if (minLong == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "minString ist null.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        // Negative bounds are refused; a minimum above the maximum is not. In that case the inside
        // test matches no file and the outside test matches every file.
        if (minLong < 0)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                                          "'"+minString+"' ist kleiner als 0.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        Long maxLong = null;

        try {
            maxLong = new Long(maxString);
        }
        catch (NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                                          "'"+maxString+"' ist keine Zahl."+"\n"
                                        + nfe.getLocalizedMessage());
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        if (maxLong == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "maxLong ist null.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        if (maxLong < 0)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                                          "'"+maxString+"' ist kleiner als 0.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        int zeilen_nr = 0;
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei datei_tmp = it.next();
            // Sizes are byte lengths of the old files, 0 for missing ones. Inside means min <=
            // size <= max, and outside means size < min or size > max. With bounds 100 and 200, a
            // 200-byte file is inside and a 201-byte file is outside.
            if (ausserhalb)
            {
                if ((datei_tmp.getFile_alt().length() <  minLong.longValue())
                    || (datei_tmp.getFile_alt().length() >  maxLong.longValue()))
                {
                    if (markierung_aufheben)
                        dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                    else
                        dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
                }
            }
            else if ((datei_tmp.getFile_alt().length() >=  minLong.longValue())
                      && (datei_tmp.getFile_alt().length() <=  maxLong.longValue()))
            {
                if (markierung_aufheben)
                    dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                else
                    dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
            }
            // The row counter advances for every entry, marked or not, so it stays aligned with
            // the table rows.
            zeilen_nr++;
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr)+" gelesen.");
        }

        hauptframe.setTitle(FRAME_TITEL);
    }

    public static void dateiliste_zusae_mark_datum(boolean markierung_aufheben, 
                                                   boolean ausserhalb,
                                                   String min_text,
                                                   String max_text)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        // Default style of the default locale. The prompts are prefilled with the current time in
        // this same format, so editing the suggestion yields text that parses.
        DateFormat datums_format = DateFormat.getDateTimeInstance();

        String minString = "";
        if (min_text != null && !min_text.equals(""))
        {
            minString = min_text;
        }
        else
        {
            minString = 
            JOptionPane.showInputDialog(hauptframe, "Geben Sie das Minimum ein!"
                                        ,datums_format.format(new Date()));
            if (minString == null || minString.equals(""))
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }

        String maxString = "";
        if (max_text != null && !max_text.equals(""))
        {
            maxString = max_text;
        }
        else
        {
            maxString = 
            JOptionPane.showInputDialog(hauptframe, "Geben Sie das Maximum ein!"
                                        ,datums_format.format(new Date()));
            if (maxString == null || maxString.equals(""))
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }

        Date minDate = null;
        try
        {
            // DateFormat.parse is lenient by default and may stop before the end of the text, so
            // characters after a valid date are ignored.
            minDate = datums_format.parse(minString);
        }
        catch (ParseException pe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "'"+minString+"' ist kein zulässiges Datum."
                            + pe.getLocalizedMessage());
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        if (minDate == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "minDate ist null.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }

        Date maxDate = null;
        try
        {
            maxDate = datums_format.parse(maxString);
        }
        catch (ParseException pe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "'"+maxString+"' ist kein zulässiges Datum."
                            + pe.getLocalizedMessage());
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }
        
        if (maxDate == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "maxDate ist null.");
            hauptframe.setTitle(FRAME_TITEL);
            return;
        }

        int zeilen_nr = 0;
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei datei_tmp = it.next();
            // Both bounds are inclusive in the inside case and are compared in milliseconds with
            // lastModified(). That value is 0 for a missing file, which therefore falls below any
            // later minimum.
            if (ausserhalb)
            {
                if ( (datei_tmp.getFile_alt().lastModified() <  minDate.getTime())
                    || (datei_tmp.getFile_alt().lastModified() >  maxDate.getTime()))
                {
                    if (markierung_aufheben)
                        dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                    else
                        dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
                }
            }
            else if ( (datei_tmp.getFile_alt().lastModified() >=  minDate.getTime())
                    && (datei_tmp.getFile_alt().lastModified() <=  maxDate.getTime()))
            {
                if (markierung_aufheben)
                    dateien_tabelle.removeRowSelectionInterval(zeilen_nr, zeilen_nr);
                else
                    dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
            }
            zeilen_nr++;
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr)+" gelesen.");
        }

        hauptframe.setTitle(FRAME_TITEL);
    }
    
    /**
     * Ruft bei allen markierten Dateien Datei.ersetze() auf.
     * 
     *  @param vorgabe_suche_in: anwenden_auf bei einem Befehl (Aufruf aus einem Befehl)
     *  @param vorgabe_suchmuster: finde_ersetze bei einem Befehl (Aufruf aus einem Befehl)
     *  @param vorgabe_ersetze_durch: ersetze_durch bei einem Befehl (Aufruf aus einem Befehl)
     */
    public static void dateiliste_mark_ersetze(Object vorgabe_suche_in,
                                               String vorgabe_suchmuster,
                                               String vorgabe_ersetze_durch)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        String suchmuster = "";
        // A preset from a command is used as is. Without one, the user is asked, and an empty or
        // cancelled input does not abort but falls back to the built-in expression.
        if (vorgabe_suchmuster != null && !vorgabe_suchmuster.equals(""))
        {
            suchmuster = vorgabe_suchmuster;
        }
        else
        {
            suchmuster = 
            JOptionPane.showInputDialog(hauptframe, "Geben Sie ein Suchmuster (einen regulären Ausdruck) ein!"
                                        , "Suche:", JOptionPane.QUESTION_MESSAGE);
            if (suchmuster == null || suchmuster.equals(""))
            {
                suchmuster = "(\\s*public\\s*static\\s*final\\s*\\w+\\W{0,2})\\s+(\\p{javaLowerCase}+)";
            }
        }

        String ersetzeDurch = "";
        // An empty preset counts as none, so a command with an empty replacement still opens the
        // dialog. In the dialog an empty answer is accepted and passed on as the replacement,
        // while cancel aborts.
        if (vorgabe_ersetze_durch != null && !vorgabe_ersetze_durch.equals(""))
        {
            ersetzeDurch = vorgabe_ersetze_durch;
        }
        else
        {
            ersetzeDurch = 
            JOptionPane.showInputDialog(hauptframe, "Ersetzen durch:"
                                        , "Ersetzen durch:", JOptionPane.QUESTION_MESSAGE);
            if (ersetzeDurch == null)
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen");
                return;
            }
        }
        
        Object suche_in = null;
        // A preset field skips the dialog; otherwise the value chosen in the dialog is passed to
        // Datei.ersetze as returned.
        if (vorgabe_suche_in != null && !vorgabe_suche_in.toString().equals(""))
        {
            suche_in = vorgabe_suche_in;
        }
        else
        {
            suche_in = 
            JOptionPane.showInputDialog(hauptframe, "Suche in:"
                                        , "Suche in:", JOptionPane.QUESTION_MESSAGE
                                        , null, Befehl.ANWENDEN_AUF, Befehl.ANWENDEN_AUF[0]);
        }

        // Compiled once for all rows, with the same CANON_EQ flag as the marking search.
        Pattern suche = Pattern.compile(suchmuster, Pattern.CANON_EQ);
        
        int zeilen_nr = 0;
        // Only selected rows are processed. zeilen_nr counts every entry, which keeps it aligned
        // with the table rows, and the repaint afterwards shows the new values.
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei datei_tmp = it.next();
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr+1)
                     +": "+datei_tmp.getDateiname_alt());
            // Unmarkierte Eintraege nicht abarbeiten
            if (dateien_tabelle.isRowSelected(zeilen_nr))
                datei_tmp.ersetze(suche_in, suche, ersetzeDurch);
            zeilen_nr++;
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr)+" gelesen.");
        }
        dateien_tabelle.repaint();

        hauptframe.setTitle(FRAME_TITEL);
    }

    /**
     * Aendert bei allen markierten Dateien die GROSS-/Kleinschreibung;
     * art wird an Datei.GROSSkleinschreibung_aendern() uebergeben.
     * 
     * Ist vorgabe_anwenden_auf leer, wird der Benutzer gefragt.
     */
    public static void dateiliste_mark_GROSSklein(String art, String vorgabe_anwenden_auf)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        Object anwenden_auf;
        // The menu passes an empty string, so the field is asked for. Cancelling leaves all
        // entries unchanged.
        if (vorgabe_anwenden_auf != null && !vorgabe_anwenden_auf.equals(""))
        {
            anwenden_auf = vorgabe_anwenden_auf;
        }
        else
        {
            anwenden_auf = JOptionPane.showInputDialog(hauptframe, "Anwenden auf:", 
                                                    "Anwenden auf:", JOptionPane.QUESTION_MESSAGE, 
                                                    null, Befehl.ANWENDEN_AUF, Befehl.ANWENDEN_AUF[0]);
            if (anwenden_auf == null)
            {
                JOptionPane.showMessageDialog(hauptframe, "Abgebrochen. (dateiliste_mark_GROSSklein)");
                hauptframe.setTitle(FRAME_TITEL);
                return;
            }
        }

        // Same row alignment as in the other walks: one increment per map entry, processed or not.
        int zeilen_nr = 0;
        for (Iterator<String> it = dateiliste.keySet().iterator();
             it.hasNext(); )
        {
            String schluessel = it.next();
            hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Datei "+(zeilen_nr+1)
                     +": "+schluessel);
            Datei datei = dateiliste.get(schluessel);
            // Unmarkierte Eintraege nicht abarbeiten
            if (dateien_tabelle.isRowSelected(zeilen_nr))
            {
                // The value is compared by its text with the elements of Befehl.ANWENDEN_AUF, so a
                // preset loaded from a CSV file works like one chosen in the table. Anything
                // else, ANWENDEN_AUF[0] included, lands in the final branch and aborts. Indices 1
                // to 3 take the old value as source and 5 to 7 the new one; all six write the new
                // value. Indices 4 and 8 rewrite the file content and differ only in the flag
                // passed to lies_String.
                if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[1]))
                    datei.setVerzeichnisname_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getVerzeichnisname_alt(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[2]))
                    datei.setDateiname_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getDateiname_alt(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[3]))
                    datei.setErweiterung_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getErweiterung_alt(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[4]))
                {
                    String text = datei.lies_String(true);
                    // null: nicht lesbar (schon gemeldet), die neue Datei bleibt unveraendert
                    boolean fehler = text != null
                        && datei.schreibe_String(false, Datei.GROSSkleinschreibung_aendern(text, art));
                    if (fehler)
                    {
                        JOptionPane.showMessageDialog(hauptframe, 
                                "Fehler beim Schreiben einer Datei (dateiliste_mark_GROSSklein). Datei = "
                                +datei.getPfad_neu());
                        hauptframe.setTitle(FRAME_TITEL);
                    }
                }
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[5]))
                    datei.setVerzeichnisname_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getVerzeichnisname_neu(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[6]))
                    datei.setDateiname_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getDateiname_neu(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[7]))
                    datei.setErweiterung_neu
                     (Datei.GROSSkleinschreibung_aendern(datei.getErweiterung_neu(), art));
                else if (anwenden_auf.equals(Befehl.ANWENDEN_AUF[8]))
                {
                    String text = datei.lies_String(false);
                    // null: nicht lesbar (schon gemeldet), die neue Datei bleibt unveraendert
                    boolean fehler = text != null
                        && datei.schreibe_String(false, Datei.GROSSkleinschreibung_aendern(text, art));
                    if (fehler)
                    {
                        JOptionPane.showMessageDialog(hauptframe, 
                                "Fehler beim Schreiben einer Datei (dateiliste_mark_GROSSklein). Datei = "
                                +datei.getPfad_neu());
                        hauptframe.setTitle(FRAME_TITEL);
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(hauptframe, "Abgebrochen. (dateiliste_mark_GROSSklein)");
                    hauptframe.setTitle(FRAME_TITEL);
                    return;
                }
            }
            zeilen_nr++;
        }

        hauptframe.setTitle(FRAME_TITEL);

        dateien_tabelle.repaint();
    }

    /**
     * Kopiert die (markierten) Dateien unveraendert; setze_datum wird an
     * Datei.kopiere() uebergeben.
     */
    public static void dateiliste_kopieren(boolean markierte, boolean setze_datum)
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        int zeilen_nr = 0;
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei datei_tmp = it.next();

            // Markierte Eintraege abarbeiten
            if (!markierte || (dateien_tabelle.isRowSelected(zeilen_nr)))
            {
                // With markierte false every entry is copied; otherwise only the selected rows
                // are. The title names the file and its target folder while Datei.kopiere works.
                hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING + "Kopiere "
                         +datei_tmp.getDateiname_alt()+" auf "+datei_tmp.getVerzeichnisname_neu());
                datei_tmp.kopiere(setze_datum);
            }
            zeilen_nr++;
        }
        hauptframe.setTitle(FRAME_TITEL);
    }

    public static void dateiliste_statistik(boolean markierte)
    {
        // The pattern pads to twelve digits with a grouping separator every three digits, and
        // DecimalFormat(String) takes its symbols from the default locale. Where the separator is
        // a comma, 1234567 is shown as 000,001,234,567.
        NumberFormat zahl_format = new DecimalFormat("000,000,000,000");
        zahl_format.setGroupingUsed(true);
        int anzahl_dateien = 0;
        // Sizes start at Long.MAX_VALUE and 0, so the first counted file replaces both.
        long sum_dateigrosse = 0,
        min_dateigroesse = Long.MAX_VALUE,
        max_dateigroesse = 0;
        // MEDIUM date and time of the default locale, used both to parse the upper start value and
        // to show the results.
        DateFormat datums_format = 
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        long min_dateidatum = Long.MAX_VALUE,
             max_dateidatum = 0;
        try
        {
            // The upper start value is parsed in the locale's MEDIUM date-time format. Where that
            // text does not fit, a message appears and the largest long remains. If no file is
            // counted, minimum and maximum show their start values.
            min_dateidatum =
            datums_format.parse("31.12.2100 23:59:59").getTime();
        }
        catch (ParseException pe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "'31.12.2100 23:59:59' ist kein zulässiges Datum."
                            + pe.getLocalizedMessage());
        }

        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);
        int zeilen_nr = 0;
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); )
        {
            Datei zeile = it.next();
            // Markierte Eintraege abarbeiten
            if (!markierte || (dateien_tabelle.isRowSelected(zeilen_nr)))
            {
                // Sizes and dates come from the old files. The sum is a long, so totals above 2 GB
                // do not overflow.
                anzahl_dateien++;
                sum_dateigrosse += zeile.getFile_alt().length();
                min_dateigroesse = Math.min(min_dateigroesse,
                                             zeile.getFile_alt().length());
                max_dateigroesse = Math.max(max_dateigroesse,
                                             zeile.getFile_alt().length());
                min_dateidatum = Math.min(min_dateidatum,
                                          zeile.getFile_alt().lastModified());
                max_dateidatum = Math.max(max_dateidatum,
                                          zeile.getFile_alt().lastModified());
            }
            zeilen_nr++;
        }
        hauptframe.setTitle(FRAME_TITEL);
        
        
        // All results appear in one dialog, sizes grouped and padded by zahl_format.
        JOptionPane.showMessageDialog(hauptframe, 
                "Anzahl Dateien              = "+anzahl_dateien+";"+"\n"
                +"Dateigröße insgesamt = "
                  +zahl_format.format(sum_dateigrosse)+";"+"\n"
                +"Größe minimal                = "
                  +zahl_format.format(min_dateigroesse)+";"+"\n"
                +"Größe maximal              = "
                  +zahl_format.format(max_dateigroesse)+";"+"\n"
                +"\n"
                +"Datum minimal                = "+datums_format.format(new Date(min_dateidatum))+";"+"\n"
                +"Datum maximal              = "+datums_format.format(new Date(max_dateidatum))+";"+"\n"
                );
    }

    public static void dateiliste_mark_entfernen()
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        // zeilen_nr advances in the for update, once per entry including removed ones, so it keeps
        // matching the unchanged table selection while the iterator deletes from the map. With
        // rows 1 and 3 of five selected, the former rows 0, 2 and 4 remain.
        int zeilen_nr = 0;
        for (Iterator<Datei> it = dateiliste.values().iterator();
             it.hasNext(); zeilen_nr++)
        {
            it.next();
            if (dateien_tabelle.isRowSelected(zeilen_nr))
                it.remove();
        }
        // The new model shows the shortened map.
        dateien_tabelle.setModel(new DateienTableModel());
        dateien_tabelle.setColumnModel(new DateienColumnModel());

        hauptframe.setTitle(FRAME_TITEL);
    }

    public static void dateiliste_alle_entfernen()
    {
        hauptframe.setTitle(FRAME_TITEL + WARTEN_STRING);

        // Clears only the list in memory; the shown code touches no file on disk.
        dateiliste.clear();
        dateien_tabelle.setModel(new DateienTableModel());
        dateien_tabelle.setColumnModel(new DateienColumnModel());

        hauptframe.setTitle(FRAME_TITEL);
    }

    public static void befehlsliste_aus_csv_datei_laden()
    {
        befehlsliste_aus_csv_datei_laden(null);
    }
    
    /**
     * Loaded commands are appended to the current list, including the initial empty row. Nothing
     * is cleared, and no confirmation is asked.
     */
    public static void befehlsliste_aus_csv_datei_laden(String dateipfad)
    {
        File datei = null;
        JFileChooser datei_auswahl = new JFileChooser();

        if (dateipfad == null || dateipfad.equals(""))
        {
            FileNameExtensionFilter filter = 
                    new FileNameExtensionFilter(CSV_DATEI,CSV_DATEI_ERWEITERUNG);

            datei_auswahl.setFileFilter(filter);
            datei_auswahl.setDialogTitle("Öffnen Befehlsliste");
    
            String aktuelles_verzeichnis = System.getProperty("user.dir");
            String dateiname = "Befehle 001.csv";
            File datei_tmp = new File(dateiname);
    
            // letzte vorhandene Datei "Befehle nnn.csv" vorschlagen
            int zaehler = 1;
            // Same suggestion rule as for file lists: the highest existing 'Befehle nnn.csv' is
            // proposed, or 'Befehle 000.csv' when none exists.
            while (datei_tmp.exists())
            {
                zaehler++;
                dateiname = String.format("Befehle %1$03d.csv", zaehler);
                datei_tmp = new File(aktuelles_verzeichnis, dateiname);
            }
            zaehler--;
            dateiname = String.format("Befehle %1$03d.csv", zaehler);
            datei_tmp = new File(aktuelles_verzeichnis, dateiname);
    
            datei_auswahl.setSelectedFile(datei_tmp);
            int returnVal = datei_auswahl.showOpenDialog(hauptframe);
    
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                JOptionPane.showMessageDialog(hauptframe, "Keine Datei ausgewählt.");
                return;
            }
            datei = datei_auswahl.getSelectedFile();
        }
        else
        {
            datei = new File(dateipfad);
        }
        
        try
        {
            FileInputStream daten_strom = new FileInputStream(datei);
            Reader datei_reader = new BufferedReader(new InputStreamReader(daten_strom));
            SimpleStreamTokenizer st = new SimpleStreamTokenizer(datei_reader);
    
            int return_wert = st.nextToken();
    
            Befehl befehl = null;
            Object token = null;
            int token_zaehler = 0;
            while (return_wert != EOF)
            {
                // Token types are handled as in the file-list loader, so every column value is the
                // token's sval.
                switch (st.ttype)
                {
                   case '\"' :
                      token =  st.sval;
                      if (token == null)
                         token = "";
                      break;
                   case SimpleStreamTokenizer.TT_NUMBER : // Zahl
                      if (token == null)
                         token = "0.0";
                      token =  st.sval;
                      break;
                   case SimpleStreamTokenizer.TT_WORD : // Wort
                      token =  st.sval;
                      if (token == null)
                         token = "";
                      break;
                   default :
                      JOptionPane.showMessageDialog(hauptframe, "Unzulässiger Wert. st.ttype = "+st.ttype);
                }
    
                // Token n goes to column n % 4, and column 0 starts a new Befehl. The header row
                // starts with 'Befehl' and is not added, but its other three fields still fill
                // that unlisted object. A command whose type text starts with 'Befehl' is skipped
                // the same way.
                switch (token_zaehler % Ersetze_Frame.BEFEHLSLISTE_SPALTEN)
                {
                   case 0:
                      befehl = new Befehl();
                      // Ueberschriftenzeile nicht uebernehmen
                      if (!token.toString().startsWith("Befehl"))
                      {
                         befehlsliste.add(befehl);
                         befehl.setBefehls_typ(token.toString());
                      }
                      break;
                   case 1:
                        if (befehl != null)
                          befehl.setAnwenden_auf(token.toString());
                      break;
                   case 2:
                        if (befehl != null)
                          befehl.setFinde_ersetze(token.toString());
                      break;
                   case 3:
                      if (befehl != null)
                          befehl.setErsetze_durch(token.toString());
                      break;
                   default :
                      JOptionPane.showMessageDialog(hauptframe,
                                "Unzulässiger Wert. token_zaehler % BEFEHLSLISTE_SPALTEN = "
                              + (token_zaehler % Ersetze_Frame.BEFEHLSLISTE_SPALTEN));
                }
                return_wert = st.nextToken();
                token_zaehler ++;
            }
            if (daten_strom != null)
                daten_strom.close();
    
            // The table is rebuilt only after the whole file was read. If an exception occurs,
            // commands appended so far stay in the list, but the view keeps its old model.
            befehle_tabelle.setModel(new BefehlsTableModel());
            befehle_tabelle.setColumnModel(new BefehlsColumnModel());
        }
        catch (FileNotFoundException fnfe)
        {
            JOptionPane.showMessageDialog(hauptframe,
                    "Datei nicht gefunden ["
                  + datei.getAbsolutePath() + "]");
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "Interner Fehler beim Lesen von \n"
                  + datei.getAbsolutePath() + "\n"
                  + ioe);
        }
    } // Ende befehlsliste_aus_csv_datei_laden()
    
    public static void befehlsliste_in_csv_datei_schreiben()
    {
        // Convenience overload equal to passing null, the form beenden uses as well.
        befehlsliste_in_csv_datei_schreiben(null);
    }
    
    public static void befehlsliste_in_csv_datei_schreiben(String dateipfad)
    {
        File datei = null;

        if (dateipfad == null || dateipfad.equals(""))
        {
            String aktuelles_verzeichnis = System.getProperty("user.dir");
            JFileChooser datei_auswahl = new JFileChooser(aktuelles_verzeichnis);
            // Setze File-Filter *.csv
            FileNameExtensionFilter filter = 
            new FileNameExtensionFilter(CSV_DATEI, CSV_DATEI_ERWEITERUNG);
            datei_auswahl.setFileFilter(filter);
            datei_auswahl.setDialogTitle("Öffnen Befehlsliste");
    
            // ersten noch nicht vorhandenen Dateinamen vorschlagen
            String dateiname = "Befehle 001.csv";
            datei = new File(dateiname);
    
            int zaehler = 1;
            // Proposes the first unused 'Befehle nnn.csv' and stops at 1000, as for file lists.
            while ( (zaehler < 1000) && datei.exists())
            {
                zaehler++;
                dateiname = String.format("Befehle %1$03d.csv", zaehler);
                datei = new File(dateiname);
            }
            if (zaehler >= 1000)
            {
                JOptionPane.showMessageDialog(hauptframe, 
                "Abgebrochen - zu viele Dateien existiern schon!");
                return;
            }
            datei_auswahl.setSelectedFile(datei);
    
            int returnVal = datei_auswahl.showSaveDialog(hauptframe);
            if (returnVal != JFileChooser.APPROVE_OPTION)
            {
                JOptionPane.showMessageDialog(hauptframe, "Keine Datei ausgewählt.");
                return;
            }
    
            datei = datei_auswahl.getSelectedFile();
        }
        else
            datei = new File(dateipfad);

        PrintWriter datei_schreiber = null;
        try
        {
            datei_schreiber = new PrintWriter(datei);
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(hauptframe, 
                    "Interner Fehler beim Erzeugen des PrintWriter auf\n"
                    +datei.getAbsolutePath()+"\n"+ioe);
            return;
        }

        if (datei_schreiber == null)
        {
            JOptionPane.showMessageDialog(hauptframe, "Abgebrochen: datei_schreiber == null");
            return;
        }

        // The header comes first, then one line per command in index order. Each line is followed
        // by checkError(), because PrintWriter keeps write errors to itself.
        datei_schreiber.println(Befehl.ueberschrift());
        if (datei_schreiber.checkError())
        {
            JOptionPane.showMessageDialog(hauptframe, 
                        "Abgebrochen: Interner Fehler beim Schreiben der Befehls-Überschrift.");
            datei_schreiber.close();
            return;
        }

        for (int zeilen_nr = 0; zeilen_nr < befehlsliste.size(); zeilen_nr++)
        {
            Befehl zeile = befehlsliste.elementAt(zeilen_nr);
            datei_schreiber.println(zeile.toPrintFormat());
            if (datei_schreiber.checkError())
            {
                JOptionPane.showMessageDialog(hauptframe, 
                            "Abgebrochen: Interner Fehler beim Schreiben der Befehls-Daten.");
                datei_schreiber.close();
                return;
            }
        }
        datei_schreiber.close();
    } // Ende Methode befehlsliste_in_csv_datei_schreiben()

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Every handler runs inside this try. Any exception, such as an invalid regular
        // expression, is shown in a dialog and the title is reset, but work done before the
        // exception is not undone.
        try
        {
            // Sources are compared by reference with the menu item fields, and the first matching
            // branch handles the event. The marking items map to (remove, outside) pairs: add-if
            // is false/false, add-if-not false/true, remove-if true/false and remove-if-not
            // true/true. Empty strings and nulls make each method ask for its values.
            if (event.getSource() == backup_menue)
                backup();
            else if (event.getSource() == beenden_menue)
                beenden();
            else if (event.getSource() == dateiliste_laden_menue)
                dateiliste_laden();
            else if (event.getSource() == dateiliste_aus_csv_datei_laden_menue)
                dateiliste_aus_csv_datei_laden(null);
            else if (event.getSource() == dateiliste_in_csv_datei_schreiben_menue)
                dateiliste_in_csv_datei_schreiben(null);
            else if (event.getSource() == dateiliste_alles_mark_menue)
                dateien_tabelle.selectAll();
            else if (event.getSource() == dateiliste_alles_unmark_menue)
                dateien_tabelle.clearSelection();
            else if (event.getSource() == dateiliste_mark_umkehren_menue)
                dateiliste_mark_umkehren();
            else if (event.getSource() == dateiliste_zusae_mark_suchb_menue)
                dateiliste_mark_nach_suchmuster(false, false, null, null);
            else if (event.getSource() == dateiliste_zusae_mark_groesse_menue)
                dateiliste_zusae_mark_groesse(false, false, "", "");
            else if (event.getSource() == dateiliste_zusae_mark_datum_menue)
                dateiliste_zusae_mark_datum(false, false, "", "");
            else if (event.getSource() == dateiliste_zusae_mark_suchb_nicht_menue)
                dateiliste_mark_nach_suchmuster(false, true, null, null);
            else if (event.getSource() == dateiliste_zusae_mark_groesse_nicht_menue)
                dateiliste_zusae_mark_groesse(false, true, "", "");
            else if (event.getSource() == dateiliste_zusae_mark_datum_nicht_menue)
                dateiliste_zusae_mark_datum(false, true, "", "");
            else if (event.getSource() == dateiliste_mark_aufheben_suchb_menue)
                dateiliste_mark_nach_suchmuster(true, false, null, null);
            else if (event.getSource() == dateiliste_mark_aufheben_groesse_menue)
                dateiliste_zusae_mark_groesse(true, false, "", "");
            else if (event.getSource() == dateiliste_mark_aufheben_datum_menue)
                dateiliste_zusae_mark_datum(true, false, "", "");
            else if (event.getSource() == dateiliste_mark_aufheben_suchb_nicht_menue)
                dateiliste_mark_nach_suchmuster(true, true, null, null);
            else if (event.getSource() == dateiliste_mark_aufheben_groesse_nicht_menue)
                dateiliste_zusae_mark_groesse(true, true, "", "");
            else if (event.getSource() == dateiliste_mark_aufheben_datum_nicht_menue)
                dateiliste_zusae_mark_datum(true, true, "", "");
            else if (event.getSource() == dateiliste_mark_ersetze_menue)
            {   // Warnen (einmal), wenn Pfad (alt) und Pfad (neu) auf dieselbe Datei zeigen
                // Checks every entry, marked or not, before any replacement. The first hit asks
                // once, and later hits pass silently.
                boolean ist_vorgewarnt = false;
                for (Iterator<Datei> it = dateiliste.values().iterator();
                     it.hasNext(); )
                {
                    Datei zeile = it.next();
                    // File.equals compares abstract path names rather than resolved files, so only
                    // identical spellings count. On Windows the comparison ignores case.
                    if (zeile.getFile_alt().equals(zeile.getFile_neu()))
                    {
                        // Any answer but Yes returns before any file is touched.
                        if (!ist_vorgewarnt && JOptionPane.showConfirmDialog(hauptframe,
                            "Bei mindestens einer Datei zeigen\n"
                           +"der Pfad (alt) und der Pfad (neu) auf\n"
                           +"dieselbe Datei.\n("+zeile.getPfad_alt()+")\n"
                           +"Wollen Sie wirklich fortfahren\n"
                           +"(mit dem Ergenis die betreffenden Dateien überschreiben)?\n"
                           ,"Fortfahren (Überschreiben)?"
                           ,JOptionPane.YES_NO_OPTION
                           ,JOptionPane.WARNING_MESSAGE) 
                           != JOptionPane.YES_OPTION)
                          return;
                        ist_vorgewarnt = true;
                    }
                }
                // The nulls make dateiliste_mark_ersetze ask for the pattern, the replacement and
                // the field.
                dateiliste_mark_ersetze(null,null,null);
            }
            else if (event.getSource() == dateiliste_mark_GROSS_menue)
                dateiliste_mark_GROSSklein("GROSS", "");
            else if (event.getSource() == dateiliste_mark_klein_menue)
                dateiliste_mark_GROSSklein("klein", "");
            else if (event.getSource() == dateiliste_mark_GROSSklein_menue)
                dateiliste_mark_GROSSklein("GROSSklein", "");
            else if (event.getSource() == dateiliste_mark_kopieren_menue)
                dateiliste_kopieren(true, false); // Dateidatum nicht beibehalten
            else if (event.getSource() == dateiliste_mark_kopieren_datum_menue)
                dateiliste_kopieren(true, true); // Dateidatum beibehalten
            else if (event.getSource() == dateiliste_mark_statistik_menue)
                dateiliste_statistik(true);
            else if (event.getSource() == dateiliste_alle_statistik_menue)
                dateiliste_statistik(false);
            else if (event.getSource() == dateiliste_mark_entfernen_menue)
                dateiliste_mark_entfernen();
            else if (event.getSource() == dateiliste_alle_entfernen_menue)
                dateiliste_alle_entfernen();
            else if (event.getSource() == befehlsliste_aus_csv_datei_laden_menue)
                befehlsliste_aus_csv_datei_laden(null);
            else if (event.getSource() == befehlsliste_in_csv_datei_schreiben_menue)
                befehlsliste_in_csv_datei_schreiben(null);
            else if (event.getSource() == befehl_neu_vor_menue)
            {
                // getSelectedRow() returns the lowest selected index, or -1. 'Before' inserts at
                // that index and pushes the selected row down. An empty table gets its first row,
                // and a filled table without a selection only gets a message.
                if (befehle_tabelle.getSelectedRow() > -1)
                    befehlsliste.add(befehle_tabelle.getSelectedRow(), new Befehl());
                else if (befehle_tabelle.getRowCount() <= 0)
                    befehlsliste.add(new Befehl());
                else
                    JOptionPane.showMessageDialog(hauptframe, "Keine Zeile ausgewählt!");
                befehle_tabelle.setModel(new BefehlsTableModel());
                befehle_tabelle.setColumnModel(new BefehlsColumnModel());
            }
            else if (event.getSource() == befehl_neu_hinter_menue)
            {
                // 'After' inserts at index + 1: with row 2 selected, the new command becomes row
                // 3; with the last row selected, it is appended.
                if (befehle_tabelle.getSelectedRow() > -1)
                    befehlsliste.add(befehle_tabelle.getSelectedRow() + 1, new Befehl());
                else if (befehle_tabelle.getRowCount() <= 0)
                    befehlsliste.add(new Befehl());
                else
                    JOptionPane.showMessageDialog(hauptframe, "Keine Zeile ausgewählt!");
                befehle_tabelle.setModel(new BefehlsTableModel());
                befehle_tabelle.setColumnModel(new BefehlsColumnModel());
            }
            else if (event.getSource() == befehl_kopieren_menue)
            {
                // The row being edited takes precedence over the selected row. The clone goes onto
                // the kopien stack, so several copies can be collected; if neither row exists,
                // nothing happens.
                if (befehle_tabelle.getEditingRow() > -1)
                    kopien.push((Befehl)(befehlsliste.elementAt(befehle_tabelle.getEditingRow())).clone());
                else if (befehle_tabelle.getSelectedRow() > -1)
                    kopien.push((Befehl)(befehlsliste.elementAt(befehle_tabelle.getSelectedRow())).clone());
            }
            else if (event.getSource() == befehls_kopie_einfuegen_vor_menue)
            {
                // Inserts pop the most recent copy. After copying A and then B, the first insert
                // adds B, the next adds A, and a third reports that no copy is left.
                if (kopien.isEmpty())
                    JOptionPane.showMessageDialog(hauptframe, "Keine Kopie!");
                else
                {
                    // With neither an edited nor a selected row, nothing is inserted. pop() is
                    // evaluated only inside a taken branch, so the copy stays on the stack.
                    if (befehle_tabelle.getEditingRow() > -1)
                        befehlsliste.add(befehle_tabelle.getEditingRow(), kopien.pop());
                    else if (befehle_tabelle.getSelectedRow() > -1)
                        befehlsliste.add(befehle_tabelle.getSelectedRow(), kopien.pop());
                    befehle_tabelle.setModel(new BefehlsTableModel());
                    befehle_tabelle.setColumnModel(new BefehlsColumnModel());
                }
            }
            else if (event.getSource() == befehl_kopie_einfuegen_hinter_menue)
            {
                if (kopien.isEmpty())
                    JOptionPane.showMessageDialog(hauptframe, "Keine Kopie!");
                else
                {
                    // As above, but at index + 1, so the copy follows the chosen row.
                    if (befehle_tabelle.getEditingRow() > -1)
                        befehlsliste.add(befehle_tabelle.getEditingRow() + 1, kopien.pop());
                    else if (befehle_tabelle.getSelectedRow() > -1)
                        befehlsliste.add(befehle_tabelle.getSelectedRow() + 1, kopien.pop());
                    befehle_tabelle.setModel(new BefehlsTableModel());
                    befehle_tabelle.setColumnModel(new BefehlsColumnModel());
                }
            }
            else if (event.getSource() == befehl_alles_mark_menue)
                befehle_tabelle.selectAll();
            else if (event.getSource() == befehl_mark_loeschen_menue)
            {
                int zeilen_nr = 0;
                // Same deletion pattern as dateiliste_mark_entfernen. The counter grows once per
                // element in the loop update, which keeps it aligned with the original rows while
                // the iterator removes the selected ones.
                for (Iterator<Befehl> it = befehlsliste.iterator(); it.hasNext(); zeilen_nr++)
                {
                    it.next();
                    if (befehle_tabelle.isRowSelected(zeilen_nr))
                        it.remove();
                }
                befehle_tabelle.setModel(new BefehlsTableModel());
                befehle_tabelle.setColumnModel(new BefehlsColumnModel());
            }
            else if (event.getSource() == befehl_mark_ausfuehren_menue)
            {
                // Selected commands run from top to bottom through Befehl.ausfuehren, with the
                // table row index used directly as the vector index.
                for (int zeilen_nr = 0; zeilen_nr < befehle_tabelle.getRowCount(); zeilen_nr++)
                {
                    if (befehle_tabelle.isRowSelected(zeilen_nr))
                        befehlsliste.elementAt(zeilen_nr).ausfuehren();
                }
            }
            else if (event.getSource() == komprimierte_datei_betrachten_menue)
            {
                boolean gefunden = false;
                Frame zip_viewer = null;
                for (int frame_index = 0; frame_index < Frame.getFrames().length; frame_index++)
                {
                    if (   (Frame.getFrames()[frame_index].getName() != null)
                         && Frame.getFrames()[frame_index].getName().equals(ZIPBETRACHTER_NAME)
                         && Frame.getFrames()[frame_index].isShowing())
                    {
                        gefunden = true;
                        zip_viewer = Frame.getFrames()[frame_index];
                        break;
                    }
                }
                // Es wird immer ein neuer ZIP-Betrachter geoeffnet
                gefunden = false;
                if (gefunden)
                {
                    JOptionPane.showMessageDialog(hauptframe, 
                            "ZIP-Utility darf nur einmal gestartet werden!");
                    zip_viewer.toFront();
                }
                else
                {
                    // The new frame gets ZIPBETRACHTER_NAME, the name the frame search above looks
                    // for.
                    zip_viewer = new ZIP_Betrachter();
                    zip_viewer.setName(ZIPBETRACHTER_NAME);
                    zip_viewer.setVisible(true);
                }
            }
            else if (event.getSource() == liesmich_menue)
                new Hilfetextdatei_anzeige("Lies mich unbedingt.html",
                            hauptframe.getIconImage());
            else if (event.getSource() == installation_menue)
                new Hilfetextdatei_anzeige("Installation.html",
                                hauptframe.getIconImage());
            else if (event.getSource() == installation_von_cd_menue)
                new Hilfetextdatei_anzeige("Installation von CD.html",
                        hauptframe.getIconImage());
            else if (event.getSource() == einfuehrungs_menue)
                new Hilfetextdatei_anzeige("Einfuehrung.html",
                        hauptframe.getIconImage());
            else if (event.getSource() == suchbedingungs_menue)
                new Hilfetextdatei_anzeige("Suchbedingung.html",
                        hauptframe.getIconImage());
            else if (event.getSource() == eingabehilfe_menue)
            {
                // getEditingColumn() is -1 when no cell is being edited, so the item does nothing
                // then. Column 2 opens Finde_Ersetze_Frame with the active editor component, and
                // column 3 opens Ersetze_Durch_Frame. A constructor exception is shown, and no
                // window opens.
                if (befehle_tabelle.getEditingColumn() == 2)
                {
                    Finde_Ersetze_Frame unter_maske = null;
                    try
                    {
                        unter_maske = new Finde_Ersetze_Frame(befehle_tabelle.getEditingRow(),
                                             befehle_tabelle.getEditingColumn(), 
                                             befehle_tabelle.getEditorComponent());
                    }
                    catch (Exception e)
                    {
                        JOptionPane.showMessageDialog(hauptframe, e.getLocalizedMessage());
                        return;
                    }
                    unter_maske.pack();
                    unter_maske.setVisible(true);
                }
                else if (befehle_tabelle.getEditingColumn() == 3)
                {
                    Ersetze_Durch_Frame unter_maske = null;
                    try
                    {
                        unter_maske = new Ersetze_Durch_Frame(befehle_tabelle.getEditingRow(),
                                             befehle_tabelle.getEditingColumn());
                    }
                    catch (Exception e)
                    {
                        JOptionPane.showMessageDialog(hauptframe, e.getLocalizedMessage());
                        return;
                    }
                    unter_maske.pack();
                    unter_maske.setVisible(true);
                }
            }
            else if (event.getSource() == autoren_menue)
                new Hilfetextdatei_anzeige("Autoren.html",
                        hauptframe.getIconImage());
            else if (event.getSource() == lizenz_menue)
            {
                // The short license dialog is modal, so the full license text opens only after it
                // is closed.
                lizenz_kurz_meldung();
                new Hilfetextdatei_anzeige("Lizenz.html",
                        hauptframe.getIconImage());
            }
        }
        catch (Exception exception)
        {
            JOptionPane.showMessageDialog(hauptframe, exception);
            hauptframe.setTitle(FRAME_TITEL);
        }
    }
}
