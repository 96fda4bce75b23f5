/*
 * Tests queue answers with antworten and then press a menu item through edt; invokeAndWait blocks
 * the test thread while the program's modal dialog runs its own event loop. A daemon thread scans
 * the open windows, and once a dialog has been showing long enough it answers it on the event
 * thread from the head of the queue. Before each test the static lists and table models of
 * Ersetze_Frame are reset; after each test extra frames are disposed and every queued answer must
 * have been used. The other helpers create files under the temporary folder, fill the lists and
 * select rows by file name.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Gemeinsame Grundlage der Tests: setzt den statischen Zustand von Ersetze_Frame zurueck und
 * beantwortet die modalen Dialoge des Programms aus einem eigenen Thread.
 *
 * Antworten werden der Reihe nach verbraucht: eine JOptionPane mit Eingabe erhaelt den Wert als
 * Eingabe, eine Bestaetigung den Wert (z.B. JOptionPane.YES_OPTION), ein JFileChooser eine File
 * oder ein File[]; ein Consumer bekommt die JOptionPane oder den JFileChooser selbst. Reine
 * Meldungen werden nur mitgeschrieben (meldungen) und geschlossen; ein Dialog ohne Antwort wird
 * abgebrochen, damit kein Test haengt.
 */
public abstract class Ersetze_Test_Basis
{
    /**
     * Marker compared by identity; beantworte treats it like an empty queue and closes or cancels
     * the dialog.
     */
    public static final Object ABBRECHEN = new Object();

    /**
     * The test thread adds to this queue while the answerer polls it on the event thread, hence a
     * concurrent deque.
     */
    static final Deque<Object> antworten = new ConcurrentLinkedDeque<>();
    /**
     * Texts of every JOptionPane answered, plain messages and questions alike, in the order they
     * were answered.
     */
    static final List<String> meldungen = new CopyOnWriteArrayList<>();
    /**
     * Weak keys let closed dialogs drop out. Entries are never removed otherwise, so a dialog
     * object shown again while still held is not answered a second time; the two-second rule below
     * then only hides it.
     */
    static final Map<Window, Long> gesehen = Collections.synchronizedMap(new WeakHashMap<>());

    static
    {
        // One answerer for the whole JVM, started when the class loads; as a daemon it does not
        // keep the JVM alive.
        Thread antworter = new Thread(Ersetze_Test_Basis::dialoge_beantworten, "Dialog-Antworter");
        antworter.setDaemon(true);
        antworter.start();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each test method is stopped after 60 seconds.
     */
    @Rule
    public Timeout zeitgrenze = Timeout.seconds(60);

    @Before
    public void zuruecksetzen() throws Exception
    {
        // Answers and messages left over from an earlier test are dropped first.
        antworten.clear();
        meldungen.clear();
        edt(() ->
        {
            // cancelCellEditing discards a pending cell value instead of writing it back.
            if (Ersetze_Frame.befehle_tabelle.isEditing())
                Ersetze_Frame.befehle_tabelle.getCellEditor().cancelCellEditing();
            Ersetze_Frame.dateiliste.clear();
            Ersetze_Frame.befehlsliste.clear();
            Ersetze_Frame.kopien.clear();
            // Fresh models are set after the lists are cleared, as in_liste and befehle do after
            // filling them.
            Ersetze_Frame.dateien_tabelle.setModel(new DateienTableModel());
            Ersetze_Frame.dateien_tabelle.setColumnModel(new DateienColumnModel());
            Ersetze_Frame.befehle_tabelle.setModel(new BefehlsTableModel());
            Ersetze_Frame.befehle_tabelle.setColumnModel(new BefehlsColumnModel());
        });
    }

    @After
    public void aufraeumen() throws Exception
    {
        edt(() ->
        {
            // Every frame other than the main one is disposed, so windows opened by one test do
            // not remain for the next.
            for (Frame frame : Frame.getFrames())
                if (frame != Ersetze_Frame.hauptframe)
                    frame.dispose();
        });
        // An answer still queued means a dialog the test expected never appeared.
        assertTrue("nicht verbrauchte Antworten: " + antworten, antworten.isEmpty());
    }

    /** Fuehrt aus wie ein Menuepunkt: auf dem Event-Dispatch-Thread. */
    static void edt(Runnable aktion) throws Exception
    {
        try
        {
            // Must be called off the event thread; invokeAndWait throws an Error when called on
            // it.
            SwingUtilities.invokeAndWait(aktion);
        }
        catch (InvocationTargetException ite)
        {
            // A RuntimeException from the action is rethrown as itself; anything else, an
            // AssertionError included, stays wrapped in the InvocationTargetException.
            if (ite.getCause() instanceof RuntimeException)
                throw (RuntimeException) ite.getCause();
            throw ite;
        }
    }

    static void antworten(Object... werte)
    {
        // Appended at the tail and taken from the head, so the order must match the order in which
        // the dialogs appear.
        Collections.addAll(antworten, werte);
    }

    static String alle_meldungen()
    {
        return String.join("\n", meldungen);
    }

    File datei(String pfad, String inhalt) throws IOException
    {
        File datei = new File(tmp.getRoot(), pfad);
        // Missing parent folders are created, so a path like "d/sub/c.java" works.
        datei.getParentFile().mkdirs();
        // ISO-8859-1 writes one byte per character, so a file's size equals the length of its
        // text.
        Files.write(datei.toPath(), inhalt.getBytes(StandardCharsets.ISO_8859_1));
        return datei;
    }

    static String inhalt(File datei) throws IOException
    {
        // Same charset as datei, so written content reads back unchanged.
        return new String(Files.readAllBytes(datei.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** Traegt Dateien in die Dateiliste ein, wie Laden es tut. */
    static void in_liste(File... dateien) throws Exception
    {
        edt(() ->
        {
            for (File f : dateien)
            {
                // Entries are keyed by getSchluessel; a second file with the same key replaces the
                // first.
                Datei d = new Datei(f);
                Ersetze_Frame.dateiliste.put(d.getSchluessel(), d);
            }
            Ersetze_Frame.dateien_tabelle.setModel(new DateienTableModel());
            Ersetze_Frame.dateien_tabelle.setColumnModel(new DateienColumnModel());
        });
    }

    static Datei eintrag(File datei)
    {
        // A fresh Datei for the same file yields the key; the result is null if the file is not
        // listed.
        return Ersetze_Frame.dateiliste.get(new Datei(datei).getSchluessel());
    }

    /** Dateinamen (mit Erweiterung) aller Zeilen, in Tabellenreihenfolge. */
    static List<String> alle()
    {
        List<String> namen = new ArrayList<>();
        for (Datei d : Ersetze_Frame.dateiliste.values())
            namen.add(d.getFile_alt().getName());
        return namen;
    }

    /** Dateinamen (mit Erweiterung) der markierten Zeilen, in Tabellenreihenfolge. */
    static List<String> markierte()
    {
        List<String> namen = new ArrayList<>();
        // The row number is counted alongside the map's values, so row i is taken to show the i-th
        // value.
        int zeilen_nr = 0;
        for (Datei d : Ersetze_Frame.dateiliste.values())
        {
            if (Ersetze_Frame.dateien_tabelle.isRowSelected(zeilen_nr++))
                namen.add(d.getFile_alt().getName());
        }
        return namen;
    }

    static void markiere(String... namen)
    {
        List<String> gesucht = List.of(namen);
        // The selection is cleared first; names not found are ignored, and every entry with a
        // matching name is selected.
        Ersetze_Frame.dateien_tabelle.clearSelection();
        int zeilen_nr = 0;
        for (Datei d : Ersetze_Frame.dateiliste.values())
        {
            if (gesucht.contains(d.getFile_alt().getName()))
                Ersetze_Frame.dateien_tabelle.addRowSelectionInterval(zeilen_nr, zeilen_nr);
            zeilen_nr++;
        }
    }

    /** Ein Befehl, wie er in der Befehlstabelle gewaehlt wird. */
    static Befehl befehl(int typ, int anwenden_auf, String finde_ersetze, String ersetze_durch)
    {
        Befehl befehl = new Befehl();
        // typ and anwenden_auf are indexes into BEFEHLS_TYPEN and ANWENDEN_AUF; the setters
        // receive the entry's toString.
        befehl.setBefehls_typ(Befehl.BEFEHLS_TYPEN[typ].toString());
        befehl.setAnwenden_auf(Befehl.ANWENDEN_AUF[anwenden_auf].toString());
        befehl.setFinde_ersetze(finde_ersetze);
        befehl.setErsetze_durch(ersetze_durch);
        return befehl;
    }

    /** Befehle in die Befehlsliste, wie Laden aus einer CSV-Datei. */
    static void befehle(Befehl... befehle) throws Exception
    {
        edt(() ->
        {
            // Appended after any commands already listed.
            Collections.addAll(Ersetze_Frame.befehlsliste, befehle);
            Ersetze_Frame.befehle_tabelle.setModel(new BefehlsTableModel());
            Ersetze_Frame.befehle_tabelle.setColumnModel(new BefehlsColumnModel());
        });
    }

    static void ausfuehren(Befehl... befehle) throws Exception
    {
        edt(() ->
        {
            // Commands run one after another on the event thread; a dialog raised by one blocks
            // until the answerer closes it.
            for (Befehl b : befehle)
                b.ausfuehren();
        });
    }

    @SuppressWarnings("unchecked")
    static <T extends Window> T fenster(Class<T> klasse)
    {
        // Only showing windows of exactly this class count; the first one found is returned, or
        // null.
        for (Window w : Window.getWindows())
            if (w.getClass() == klasse && w.isShowing())
                return (T) w;
        return null;
    }

    private static void dialoge_beantworten()
    {
        while (true)
        {
            try
            {
                // Open windows are scanned every 30 ms.
                Thread.sleep(30);
                for (Window w : Window.getWindows())
                {
                    if (!(w instanceof JDialog) || !w.isShowing())
                        continue;
                    // positiv: zuerst gesehen um; negativ: beantwortet um
                    long jetzt = System.currentTimeMillis();
                    // putIfAbsent returns null on the first sighting, so a new dialog is never
                    // answered on the pass that finds it; one first seen at time 1000 is answered
                    // on the first pass after 1150.
                    Long seit = gesehen.putIfAbsent(w, jetzt);
                    // erst antworten, wenn der Dialog sicher in seiner modalen Schleife steht
                    if (seit != null && seit > 0 && jetzt - seit > 150)
                    {
                        // Stored as a negative time before answering, so the next pass does not
                        // answer again; if the dialog is still showing 2000 ms after its answer,
                        // it is hidden.
                        gesehen.put(w, -jetzt);
                        SwingUtilities.invokeAndWait(() -> beantworte((JDialog) w));
                    }
                    else if (seit != null && seit < 0 && jetzt + seit > 2000)
                        SwingUtilities.invokeAndWait(() -> w.setVisible(false));
                }
            }
            catch (Exception e)
            {
                // Failures are printed and the loop goes on, so one failed answer does not stop
                // later dialogs.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void beantworte(JDialog dialog)
    {
        JOptionPane frage = finde(dialog, JOptionPane.class);
        JFileChooser auswahl = finde(dialog, JFileChooser.class);
        if (frage != null)
        {
            meldungen.add(String.valueOf(frage.getMessage()));
            // Plain messages, without input and with DEFAULT_OPTION, take no answer and are
            // confirmed with OK; a yes/no question has another option type and takes one.
            boolean nur_meldung = !frage.getWantsInput()
                                  && frage.getOptionType() == JOptionPane.DEFAULT_OPTION;
            // An empty queue gives null here, and null or ABBRECHEN then closes the question with
            // CLOSED_OPTION, as if its window were closed.
            Object antwort = nur_meldung ? null : antworten.poll();
            // A Consumer is checked first; a plain message never gets one, since its antwort stays
            // null.
            if (antwort instanceof Consumer)
                ((Consumer<JOptionPane>) antwort).accept(frage);
            else if (nur_meldung)
                frage.setValue(JOptionPane.OK_OPTION);
            else if (antwort == null || antwort == ABBRECHEN)
                frage.setValue(JOptionPane.CLOSED_OPTION);
            else if (frage.getWantsInput())
            {
                // For an input dialog the value becomes the typed input and OK ends it; other
                // questions receive the value itself, such as JOptionPane.YES_OPTION.
                frage.setInputValue(antwort);
                frage.setValue(JOptionPane.OK_OPTION);
            }
            else
                frage.setValue(antwort);
        }
        else if (auswahl != null)
        {
            // A chooser always takes one answer; anything other than a Consumer, File[] or File,
            // an empty queue included, cancels it.
            Object antwort = antworten.poll();
            if (antwort instanceof Consumer)
                ((Consumer<JFileChooser>) antwort).accept(auswahl);
            else if (antwort instanceof File[])
            {
                auswahl.setSelectedFiles((File[]) antwort);
                auswahl.approveSelection();
            }
            else if (antwort instanceof File)
            {
                auswahl.setSelectedFile((File) antwort);
                auswahl.approveSelection();
            }
            else
                auswahl.cancelSelection();
        }
        else
            dialog.setVisible(false);
    }

    /**
     * Depth-first search in component order; returns the first match or null.
     */
    private static <T> T finde(Container behaelter, Class<T> klasse)
    {
        for (Component c : behaelter.getComponents())
        {
            if (klasse.isInstance(c))
                return klasse.cast(c);
            if (c instanceof Container)
            {
                T gefunden = finde((Container) c, klasse);
                if (gefunden != null)
                    return gefunden;
            }
        }
        return null;
    }
}
