/*
 * Drives the main frame's marking, replacing and case-changing commands end to end, using helpers
 * from Ersetze_Test_Basis. Each test creates files in a temporary folder, puts them into the file
 * list and marks some by name. It then runs commands built with befehl(type index, apply-to index,
 * first text, second text) and checks the marked names, the new name parts or the written
 * contents. Dialog answers are queued with antworten before the action that asks, so their order
 * must match the order of the questions. Menu items are clicked on the event thread through edt,
 * and collected messages are checked as one text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.Test;

/** Markieren (alle, Muster, Groesse, Datum), ersetzen, GROSS/klein. */
public class Markieren_Ersetzen_Test extends Ersetze_Test_Basis
{
    /**
     * Judging by the asserts, type 6 inverts the marks (only a.txt marked becomes b.txt and
     * c.txt), type 4 marks every entry and type 5 clears all marks.
     */
    @Test
    public void alle_keine_umkehren() throws Exception
    {
        in_liste(datei("a.txt", "a"), datei("b.txt", "b"), datei("c.txt", "c"));
        markiere("a.txt");
        ausfuehren(befehl(6, 0, "", ""));
        assertEquals(List.of("b.txt", "c.txt"), markierte());
        ausfuehren(befehl(4, 0, "", ""));
        assertEquals(alle(), markierte());
        ausfuehren(befehl(5, 0, "", ""));
        assertEquals(Collections.emptyList(), markierte());
    }

    @Test
    public void markieren_nach_suchmuster_in_alten_und_neuen_teilen() throws Exception
    {
        File a = datei("a.txt", "hallo");
        File b = datei("b.txt", "welt");
        in_liste(a, b);
        // Only b.txt gets a new name, so its old and new name parts differ and the searches below
        // can tell them apart.
        eintrag(b).setDateiname_neu("neu");

        // Type 7 with apply-to 2 marks matching entries: "a" occurs in the name a but not in b, so
        // only a.txt is marked.
        ausfuehren(befehl(7, 2, "a", ""));
        assertEquals(List.of("a.txt"), markierte());
        // Marks are added, not replaced: apply-to 6 finds "neu" in b.txt's new name, while a.txt
        // stays marked from the previous step.
        ausfuehren(befehl(7, 6, "^neu$", ""));
        assertEquals(List.of("a.txt", "b.txt"), markierte());
        // markiere() without names clears every mark, so the next search starts from none.
        markiere();
        // Apply-to 4 searches the contents: "hal+o" matches "hallo" but not "welt".
        ausfuehren(befehl(7, 4, "hal+o", ""));
        assertEquals(List.of("a.txt"), markierte());
        markiere();
        // Type 10 marks entries that do not match, so b.txt, whose name lacks "a", is the only one
        // marked.
        ausfuehren(befehl(10, 2, "a", ""));
        assertEquals(List.of("b.txt"), markierte());
        markiere("a.txt", "b.txt");
        // Starting with both marked, type 13 removes the mark from matching entries and leaves
        // b.txt.
        ausfuehren(befehl(13, 2, "a", ""));
        assertEquals(List.of("b.txt"), markierte());
        markiere("a.txt", "b.txt");
        // Type 16 removes the mark from entries that do not match and keeps a.txt.
        ausfuehren(befehl(16, 2, "a", ""));
        assertEquals(List.of("a.txt"), markierte());

        // ohne "Anwenden auf" wird gefragt, worin gesucht wird
        markiere();
        // The answer is queued before the run because the question is asked inside ausfuehren;
        // with the fourth ANWENDEN_AUF choice, "^txt$" matches in both files.
        antworten(Befehl.ANWENDEN_AUF[3]);
        ausfuehren(befehl(7, 0, "^txt$", ""));
        assertEquals(List.of("a.txt", "b.txt"), markierte());
    }

    @Test
    public void groesse_zwischen_schliesst_ein_ausserhalb_nicht() throws Exception
    {
        // The sizes 99, 100, 200 and 201 bytes sit just outside and exactly on both bounds, which
        // shows that 100..200 includes its ends.
        in_liste(datei("g099.txt", "x".repeat(99)), datei("g100.txt", "x".repeat(100)),
                 datei("g200.txt", "x".repeat(200)), datei("g201.txt", "x".repeat(201)));
        // Type 8 marks sizes within the range, 11 marks those outside, 14 unmarks those within and
        // 17 unmarks those outside.
        ausfuehren(befehl(8, 0, "100", "200"));
        assertEquals(List.of("g100.txt", "g200.txt"), markierte());
        markiere();
        ausfuehren(befehl(11, 0, "100", "200"));
        assertEquals(List.of("g099.txt", "g201.txt"), markierte());
        markiere("g099.txt", "g100.txt", "g200.txt", "g201.txt");
        ausfuehren(befehl(14, 0, "100", "200"));
        assertEquals(List.of("g099.txt", "g201.txt"), markierte());
        markiere("g099.txt", "g100.txt", "g200.txt", "g201.txt");
        ausfuehren(befehl(17, 0, "100", "200"));
        assertEquals(List.of("g100.txt", "g200.txt"), markierte());
    }

    @Test
    public void datum_zwischen_schliesst_ein_ausserhalb_nicht() throws Exception
    {
        // The fixed start in epoch milliseconds plus nr hours gives t1..t4 modification times at
        // offsets of 0, 1, 2 and 3 hours.
        long stunde = 3_600_000L;
        long beginn = 1_700_000_000_000L;
        String[] namen = {"t1.txt", "t2.txt", "t3.txt", "t4.txt"};
        for (int nr = 0; nr < namen.length; nr++)
        {
            File f = datei(namen[nr], "x");
            f.setLastModified(beginn + nr * stunde);
            in_liste(f);
        }
        // The bounds use the default-locale date-time format and equal exactly the times of t2 and
        // t3, so the inclusive range catches just those two.
        DateFormat format = DateFormat.getDateTimeInstance();
        String von = format.format(new Date(beginn + stunde));
        String bis = format.format(new Date(beginn + 2 * stunde));
        // Types 9, 12, 15 and 18 mirror the four size variants for dates.
        ausfuehren(befehl(9, 0, von, bis));
        assertEquals(List.of("t2.txt", "t3.txt"), markierte());
        markiere();
        ausfuehren(befehl(12, 0, von, bis));
        assertEquals(List.of("t1.txt", "t4.txt"), markierte());
        markiere(namen);
        ausfuehren(befehl(15, 0, von, bis));
        assertEquals(List.of("t1.txt", "t4.txt"), markierte());
        markiere(namen);
        ausfuehren(befehl(18, 0, von, bis));
        assertEquals(List.of("t2.txt", "t3.txt"), markierte());
    }

    @Test
    public void fehleingaben_werden_gemeldet() throws Exception
    {
        in_liste(datei("a.txt", "a"));
        // Each bad bound yields a message with the exact wording for a non-number, a negative size
        // and an unparsable date, and no entry gets marked.
        ausfuehren(befehl(8, 0, "x", "100"));
        assertTrue(alle_meldungen().contains("'x' ist keine Zahl."));
        ausfuehren(befehl(8, 0, "-1", "100"));
        assertTrue(alle_meldungen().contains("'-1' ist kleiner als 0."));
        ausfuehren(befehl(9, 0, "gestern", "31.12.2100 23:59:59"));
        assertTrue(alle_meldungen().contains("'gestern' ist kein zulässiges Datum."));
        assertEquals(Collections.emptyList(), markierte());

        // im Menue: ungueltiges Muster, abgebrochene Eingabe
        antworten("(", Befehl.ANWENDEN_AUF[2]);
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_zusae_mark_suchb_menue.doClick());
        assertTrue(alle_meldungen().contains("PatternSyntaxException"));
        // Earlier messages are cleared so the next check sees only the cancel message.
        meldungen.clear();
        // Cancelling the first question of the size menu must end the messages with "Abgebrochen"
        // and leave nothing marked.
        antworten(ABBRECHEN);
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_zusae_mark_groesse_menue.doClick());
        assertTrue(alle_meldungen().endsWith("Abgebrochen"));
        assertEquals(Collections.emptyList(), markierte());
    }

    @Test
    public void ersetzen_in_neue_namen_und_in_den_inhalt_der_neuen_datei() throws Exception
    {
        File a = datei("d/x_alt.txt", "hallo welt");
        File b = datei("d/y_alt.txt", "welt");
        File ohne_erweiterung = datei("d/README", "welt");
        in_liste(a, b, ohne_erweiterung);
        markiere("x_alt.txt");
        // Type 19 with apply-to 2 replaces in the new names of marked entries only: the group
        // reference turns x_alt into x_neu, while unmarked y_alt keeps its name.
        ausfuehren(befehl(19, 2, "(\\w+)_alt", "$1_neu"));
        assertEquals("x_neu", eintrag(a).getDateiname_neu());
        assertEquals("y_alt", eintrag(b).getDateiname_neu());

        File aus = new File(tmp.getRoot(), "aus");
        // Moving the new directory of a and README to "aus" makes the content replacement write
        // new files there and leaves the originals untouched.
        eintrag(a).setVerzeichnisname_neu(aus.getPath());
        eintrag(ohne_erweiterung).setVerzeichnisname_neu(aus.getPath());
        markiere("x_alt.txt", "README");
        antworten(JOptionPane.YES_OPTION); // y_alt.txt zeigt noch auf sich selbst
        // Content replacement reads each marked old file and writes the result to its new path:
        // aus/x_neu.txt holds "hallo Welt", a still holds "hallo welt", and README keeps its name
        // without an extension.
        ausfuehren(befehl(19, 4, "welt", "Welt"));
        assertEquals("hallo Welt", inhalt(new File(aus, "x_neu.txt")));
        assertEquals("Welt", inhalt(new File(aus, "README")));
        assertEquals("hallo welt", inhalt(a));
        markiere();
        // Apply-to 8 searches the contents of the new file, so only x_alt.txt matches, because its
        // written copy now contains "lo Welt".
        ausfuehren(befehl(7, 8, "lo Welt", ""));
        assertEquals(List.of("x_alt.txt"), markierte());

        // Pfad (alt) = Pfad (neu): Warnung, "Nein" laesst die Datei stehen
        markiere("y_alt.txt");
        // Answering NO to the warning that old and new path are the same file leaves b unwritten;
        // the second NO does the same for the menu's replace item.
        antworten(JOptionPane.NO_OPTION);
        ausfuehren(befehl(19, 4, "welt", "WELT"));
        assertTrue(alle_meldungen().contains("dieselbe Datei"));
        antworten(JOptionPane.NO_OPTION);
        edt(() -> Ersetze_Frame.hauptframe.dateiliste_mark_ersetze_menue.doClick());
        assertEquals("welt", inhalt(b));
    }

    @Test
    public void gross_klein_auf_namen_und_inhalt() throws Exception
    {
        File a = datei("d/Datei.Txt", "hALLO welt");
        in_liste(a);
        markiere("Datei.Txt");
        // Both commands run in one call: type 20 on the new name gives DATEI, and type 21 with
        // apply-to 7 lowercases the extension to txt.
        ausfuehren(befehl(20, 2, "", ""), befehl(21, 7, "", ""));
        assertEquals("DATEI", eintrag(a).getDateiname_neu());
        assertEquals("txt", eintrag(a).getErweiterung_neu());
        eintrag(a).setVerzeichnisname_neu(new File(tmp.getRoot(), "aus").getPath());
        // Type 22 on the contents writes to the new directory under the new name and extension,
        // turning "hALLO welt" into "Hallo welt": first letter upper, the rest lower.
        ausfuehren(befehl(22, 4, "", ""));
        assertEquals("Hallo welt", inhalt(new File(tmp.getRoot(), "aus/DATEI.txt")));
    }

    @Test
    public void gross_klein_befehl_aus_csv_datei() throws Exception
    {
        File a = datei("d/datei.txt", "x");
        in_liste(a);
        markiere("datei.txt");
        // The CSV has the header row from Befehl.ueberschrift() and one quoted row that names the
        // type by its BEFEHLS_TYPEN text and the apply-to choice by its label.
        File csv = datei("befehle.csv", Befehl.ueberschrift() + "\n\""
                         + Befehl.BEFEHLS_TYPEN[20] + "\",\"Dateiname (neu)\",\"\",\"\",\n");
        edt(() -> Ersetze_Frame.befehlsliste_aus_csv_datei_laden(csv.getPath()));
        // Running the first loaded command must uppercase the new name and report nothing, so both
        // texts from the file were accepted.
        ausfuehren(Ersetze_Frame.befehlsliste.get(0));
        assertEquals("DATEI", eintrag(a).getDateiname_neu());
        assertEquals("", alle_meldungen());
    }
}
