/*
 * Exercises the file list: backing up listed files into a zip, the exit menu with its save choice,
 * loading files from folders and from CSV, saving to CSV, copying into new folders, size and date
 * statistics, removing rows, and typing new names into the table. Files are created under the
 * temporary folder and entered with in_liste or loaded by commands. Results are read back from the
 * static dateiliste, from disk or from the recorded dialog messages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Backup, Beenden, Laden, CSV, Kopieren, Statistik, Entfernen, Bearbeiten. */
public class Dateiliste_Test extends Ersetze_Test_Basis
{
    @Test
    public void backup_schreibt_zip_und_leere_platzhalter() throws Exception
    {
        // Three kinds of file: with content, empty, and without extension; only the two with
        // content are expected as zip entries.
        File a = datei("d/a.txt", "Inhalt");
        File leer = datei("d/leer.txt", "");
        File ohne_erweiterung = datei("d/README", "r");
        in_liste(a, leer, ohne_erweiterung);
        // The chooser answer names the zip; the test expects one folder "backup " plus 14 digits
        // plus "Mein" under sich, holding "MeinBackup 000.zip".
        antworten(new File(tmp.getRoot(), "sich/MeinBackup.zip"));
        edt(() -> Ersetze_Frame.hauptframe.backup_menue.doClick());

        File[] verzeichnisse = new File(tmp.getRoot(), "sich").listFiles();
        assertEquals(1, verzeichnisse.length);
        assertTrue(verzeichnisse[0].getName().matches("backup \\d{14}Mein"));
        try (ZipFile zip = new ZipFile(new File(verzeichnisse[0], "MeinBackup 000.zip")))
        {
            assertEquals(2, zip.size());
            // Zip entries are named by the full source path, as getPath returns it.
            ZipEntry eintrag = zip.getEntry(a.getPath());
            assertEquals("Inhalt", new String(zip.getInputStream(eintrag).readAllBytes()));
            assertNotNull(zip.getEntry(ohne_erweiterung.getPath()));
        }
        // The empty file is expected as a real file in the backup folder, at its source path below
        // that folder, and not in the zip.
        assertTrue(new File(verzeichnisse[0], leer.getPath()).isFile());
        assertEquals("", alle_meldungen());
    }

    @Test
    public void beenden_sichert_das_gewaehlte_und_beendet() throws Exception
    {
        in_liste(datei("a.txt", "a"));
        befehle(befehl(4, 0, "", ""));
        File dateien_csv = new File(tmp.getRoot(), "Dateien.csv");
        File befehle_csv = new File(tmp.getRoot(), "Befehle.csv");
        SecurityManager vorher = System.getSecurityManager();
        // This security manager allows every permission but turns System.exit into a
        // SecurityException whose text shows the status; the assertions expect that text to reach
        // a message dialog, so the test JVM keeps running. The previous manager is restored in
        // finally.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission erlaubnis)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try
        {
            // ohne Wahl laeuft das Programm weiter
            antworten(ABBRECHEN);
            edt(() -> Ersetze_Frame.hauptframe.beenden_menue.doClick());
            assertFalse(alle_meldungen().contains("System.exit"));

            // The option answer comes first, then the two choosers in order: first the file list
            // CSV, then the command CSV, as the two content checks below confirm.
            antworten(Ersetze_Frame.SICHERN_AUSWAHL[2], dateien_csv, befehle_csv);
            edt(() -> Ersetze_Frame.hauptframe.beenden_menue.doClick());
            assertTrue(alle_meldungen().contains("System.exit(0)"));
            assertTrue(inhalt(dateien_csv).contains("\"a\",\"txt\","));
            assertTrue(inhalt(befehle_csv).contains("\"Alle Dateien markieren\""));
        }
        finally
        {
            System.setSecurityManager(vorher);
        }
    }

    @Test
    public void laden_nimmt_verzeichnisse_rekursiv_nach_filter() throws Exception
    {
        File verzeichnis = tmp.newFolder("d");
        datei("d/a.txt", "a");
        datei("d/b.bin", "b");
        datei("d/README", "r");
        datei("d/sub/c.java", "c");
        datei("d/History/h.txt", "h");
        File verknuepfung = datei("verweis.lnk", "l");
        // Befehls-Typ 1 mit dem Filter der Textdateien
        antworten((Object) new File[] {verzeichnis, verknuepfung});
        // With the text-file filter the expected result holds a.txt and c.java from the subfolder,
        // but not b.bin, README, h.txt under History or the .lnk file itself.
        ausfuehren(befehl(1, 0, "", ""));
        assertEquals(List.of("a.txt", "c.java"), alle());

        // "Alle Dateien": auch Dateien ohne Erweiterung bleiben in der Liste
        antworten(JOptionPane.YES_OPTION, (Consumer<JFileChooser>) auswahl ->
        {
            // The Consumer drives the chooser itself; switching to the accept-all filter before
            // selecting lets README and b.bin through, while h.txt under History is still not
            // expected.
            auswahl.setFileFilter(auswahl.getAcceptAllFileFilter());
            auswahl.setSelectedFiles(new File[] {verzeichnis});
            auswahl.approveSelection();
        });
        // The YES answer goes to the question shown first, the Consumer to the chooser after it,
        // in queue order.
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_laden_menue.doClick());
        assertEquals(List.of("README", "a.txt", "b.bin", "c.java"), alle());
        // For a file without extension the old path must be the plain file path, with no trailing
        // dot.
        assertEquals(new File(verzeichnis, "README").getPath(),
                     eintrag(new File(verzeichnis, "README")).getPfad_alt());
    }

    @Test
    public void csv_laden_ohne_kopfzeile_und_fehlende_dateien() throws Exception
    {
        File a = datei("d/a.txt", "a");
        String d = a.getParent();
        // The heading line must not become an entry; the second line renames a.txt to b.TXT in the
        // subfolder neu; the third names a file that does not exist and is expected to be skipped.
        File csv = datei("liste.csv", Datei.ueberschrift() + "\n"
                         + "\"" + d + "\",\"a\",\"txt\",\"" + d + "/neu\",\"b\",\"TXT\",\n"
                         + "\"" + d + "\",\"fehlt\",\"txt\",\"" + d + "\",\"fehlt\",\"txt\",\n");
        ausfuehren(befehl(2, 0, csv.getPath(), ""));
        assertEquals(List.of("a.txt"), alle());
        // The new file is built from new folder, name and extension: d/neu, b and TXT give
        // d/neu/b.TXT.
        assertEquals(new File(d, "neu/b.TXT"), eintrag(a).getFile_neu());

        // bei voller Liste nur nach Bestaetigung
        Ersetze_Frame.dateiliste.clear();
        in_liste(datei("x.txt", "x"));
        // With entries already listed, loading asks first; NO must leave the list as it was.
        antworten(JOptionPane.NO_OPTION);
        ausfuehren(befehl(2, 0, csv.getPath(), ""));
        assertEquals(List.of("x.txt"), alle());
    }

    @Test
    public void csv_sichern_schreibt_kopfzeile_und_eine_zeile_je_eintrag() throws Exception
    {
        File a = datei("d/a.txt", "a");
        in_liste(a);
        // The quote in the new name must be written doubled; unlike the command CSV, these lines
        // end without a trailing comma.
        eintrag(a).setDateiname_neu("x\"y");
        File csv = new File(tmp.getRoot(), "liste.csv");
        ausfuehren(befehl(3, 0, csv.getPath(), ""));
        String d = a.getParent();
        assertEquals(List.of(Datei.ueberschrift(),
                             "\"" + d + "\",\"a\",\"txt\",\"" + d + "\",\"x\"\"y\",\"txt\""),
                     Files.readAllLines(csv.toPath()));
    }

    @Test
    public void csv_felder_aus_ziffern_kommen_als_text_zurueck() throws Exception
    {
        // The folder name 2024 and the new name 007 consist of digits only; after a save and
        // reload they must come back unchanged, leading zeros included.
        File f = datei("data/d/2024.txt", "x");
        in_liste(f);
        eintrag(f).setDateiname_neu("007");
        File dateien_csv = new File(tmp.getRoot(), "dateien.csv");
        ausfuehren(befehl(3, 0, dateien_csv.getPath(), ""));
        Ersetze_Frame.dateiliste.clear();
        ausfuehren(befehl(2, 0, dateien_csv.getPath(), ""));
        assertEquals(List.of("2024.txt"), alle());
        assertEquals("007", eintrag(f).getDateiname_neu());

        File befehle_csv = new File(tmp.getRoot(), "befehle.csv");
        // The same check for the command CSV: "1" and "100" must stay text, and running the
        // reloaded command must then select 2024.txt without raising any message.
        befehle(befehl(8, 0, "1", "100"));
        edt(() -> Ersetze_Frame.befehlsliste_in_csv_datei_schreiben(befehle_csv.getPath()));
        Ersetze_Frame.befehlsliste.clear();
        edt(() -> Ersetze_Frame.befehlsliste_aus_csv_datei_laden(befehle_csv.getPath()));
        Befehl geladen = Ersetze_Frame.befehlsliste.get(0);
        assertEquals("1", geladen.getFinde_ersetze());
        assertEquals("100", geladen.getErsetze_durch());
        ausfuehren(geladen);
        assertEquals(List.of("2024.txt"), markierte());
        assertEquals("", alle_meldungen());
    }

    @Test
    public void kopieren_mit_und_ohne_datum_nie_auf_sich_selbst() throws Exception
    {
        File a = datei("d/a.txt", "Inhalt");
        File ohne_erweiterung = datei("d/README", "r");
        File b = datei("d/b.txt", "b");
        // A fixed old time stamp lets the test tell whether a copy keeps the file date.
        a.setLastModified(1_000_000_000_000L);
        in_liste(a, ohne_erweiterung, b);
        File aus = new File(tmp.getRoot(), "aus/x");
        // Only a.txt and README get a new folder and are selected; b.txt keeps its own folder.
        eintrag(a).setVerzeichnisname_neu(aus.getPath());
        eintrag(ohne_erweiterung).setVerzeichnisname_neu(aus.getPath());
        markiere("a.txt", "README");

        // The test expects type 23 to copy without the date and type 24 with it; the unselected
        // b.txt must not be copied.
        ausfuehren(befehl(23, 0, "", ""));
        assertEquals("Inhalt", inhalt(new File(aus, "a.txt")));
        assertEquals("r", inhalt(new File(aus, "README")));
        assertTrue(new File(aus, "a.txt").lastModified() != 1_000_000_000_000L);
        assertFalse(new File(aus, "b.txt").exists());

        ausfuehren(befehl(24, 0, "", ""));
        assertEquals(1_000_000_000_000L, new File(aus, "a.txt").lastModified());

        // b.txt has no new folder, so its target is the file itself; the copy must be refused with
        // a message and the content left as it is.
        markiere("b.txt");
        ausfuehren(befehl(23, 0, "", ""));
        assertTrue(alle_meldungen().contains("Datei kann nicht auf sich selbst kopiert werden!"));
        assertEquals("b", inhalt(b));
    }

    @Test
    public void statistik_der_markierten_und_aller_dateien() throws Exception
    {
        // Sizes are 5, 10 and 1 bytes, since datei writes one byte per character: the selected a
        // and b give total 15, minimum 5, maximum 10, and all three give total 16, each expected
        // zero-padded in groups of three.
        File a = datei("a.txt", "12345");
        File b = datei("b.txt", "1234567890");
        File c = datei("c.txt", "1");
        a.setLastModified(1_000_000_000_000L);
        b.setLastModified(1_100_000_000_000L);
        c.setLastModified(1_200_000_000_000L);
        in_liste(a, b, c);
        markiere("a.txt", "b.txt");
        // Dates are expected in the medium date and time format of the default locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

        edt(() -> Ersetze_Frame.hauptframe.dateiliste_mark_statistik_menue.doClick());
        String statistik = alle_meldungen();
        assertTrue(statistik.contains("Anzahl Dateien              = 2;"));
        assertTrue(statistik.contains("insgesamt = 000.000.000.015;"));
        assertTrue(statistik.contains("minimal                = 000.000.000.005;"));
        assertTrue(statistik.contains("maximal              = 000.000.000.010;"));
        assertTrue(statistik.contains(format.format(new Date(1_000_000_000_000L))));
        assertTrue(statistik.contains(format.format(new Date(1_100_000_000_000L))));

        // Messages are cleared so the second check sees only the statistics of all files.
        meldungen.clear();
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_alle_statistik_menue.doClick());
        assertTrue(alle_meldungen().contains("Anzahl Dateien              = 3;"));
        assertTrue(alle_meldungen().contains("insgesamt = 000.000.000.016;"));
    }

    @Test
    public void zeilen_entfernen_laesst_die_dateien_stehen() throws Exception
    {
        File a = datei("a.txt", "a");
        File b = datei("b.txt", "b");
        File c = datei("c.txt", "c");
        in_liste(a, b, c);
        // Removing through the menu and through type 25 only drops rows; the last check shows all
        // three files still exist on disk.
        markiere("b.txt");
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_mark_entfernen_menue.doClick());
        assertEquals(List.of("a.txt", "c.txt"), alle());
        markiere("c.txt");
        ausfuehren(befehl(25, 0, "", ""));
        assertEquals(List.of("a.txt"), alle());
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_alle_entfernen_menue.doClick());
        assertEquals(Collections.emptyList(), alle());
        assertTrue(a.exists() && b.exists() && c.exists());
    }

    @Test
    public void neue_namen_von_hand_in_den_spalten_5_bis_7() throws Exception
    {
        File a = datei("d/a.txt", "a");
        in_liste(a);
        // Columns 5 to 7 take new folder, name and extension; each edit is committed with
        // stopCellEditing before the next cell is opened.
        String[] werte = {"/ziel", "b", "csv"};
        edt(() ->
        {
            JTable tabelle = Ersetze_Frame.dateien_tabelle;
            for (int spalte = 5; spalte <= 7; spalte++)
            {
                tabelle.editCellAt(0, spalte);
                ((JTextField) tabelle.getEditorComponent()).setText(werte[spalte - 5]);
                tabelle.getCellEditor().stopCellEditing();
            }
        });
        // new File turns the slashes into the platform separator, so the expected path matches on
        // any platform; the old path must stay unchanged.
        assertEquals(new File("/ziel/b.csv").getPath(), eintrag(a).getPfad_neu());
        assertEquals(a.getPath(), eintrag(a).getPfad_alt());
    }
}
