/*
 * Checks the command list against its CSV file and its table: a saved file must load back into
 * equal commands, appended after those already present, and the menu items for new, copy, paste
 * and delete must leave the list in a given order. Only the selected rows of the command table may
 * be run. Each test fills the static lists through the helpers of Ersetze_Test_Basis and presses
 * menu items on the event thread, with file choosers answered from the queue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Befehlsliste sichern/laden, bearbeiten, markierte Befehle ausfuehren. */
public class Befehlsliste_Test extends Ersetze_Test_Basis
{
    @Test
    public void befehlsliste_sichern_und_anhaengend_laden() throws Exception
    {
        // The quote in "a\"b" and the comma in "$1,5" test the CSV quoting: the quote must be
        // written doubled and the comma kept inside its quoted field; each data line also ends
        // with a trailing comma.
        befehle(befehl(7, 2, "a\"b", "x"), befehl(19, 4, "(\\d+)", "$1,5"));
        File csv = new File(tmp.getRoot(), "Befehle.csv");
        // The same file answers the save chooser here and, queued again below, the load chooser;
        // each chooser takes one answer.
        antworten(csv);
        edt(() -> Ersetze_Frame.hauptframe.befehlsliste_in_csv_datei_schreiben_menue.doClick());
        assertEquals(List.of(Befehl.ueberschrift(),
                             "\"" + Befehl.BEFEHLS_TYPEN[7] + "\",\"Dateiname (alt)\",\"a\"\"b\",\"x\",",
                             "\"" + Befehl.BEFEHLS_TYPEN[19] + "\",\"Dateiinhalt (alt)\",\"(\\d+)\",\"$1,5\","),
                     Files.readAllLines(csv.toPath()));

        antworten(csv);
        edt(() -> Ersetze_Frame.hauptframe.befehlsliste_aus_csv_datei_laden_menue.doClick());
        // Loading appends: the two saved commands come after the two already listed, so rows 2 and
        // 3 must print like rows 0 and 1.
        assertEquals(4, Ersetze_Frame.befehlsliste.size());
        for (int nr = 0; nr < 2; nr++)
        {
            Befehl vorher = Ersetze_Frame.befehlsliste.get(nr);
            Befehl geladen = Ersetze_Frame.befehlsliste.get(nr + 2);
            assertEquals(vorher.toPrintFormat(), geladen.toPrintFormat());
        }
        assertEquals(4, Ersetze_Frame.befehle_tabelle.getRowCount());

        // von Hand geschrieben: Werte ohne Anfuehrungszeichen, keine Zeilenschaltung am Ende
        File hand = new File(tmp.getRoot(), "Hand.csv");
        // This file has no heading line; the test expects its two rows to load as the fifth and
        // sixth commands, with "-1" and "10" kept as text.
        Files.write(hand.toPath(), ("\"" + Befehl.BEFEHLS_TYPEN[7] + "\",\"Dateiname (alt)\",.,x\n\""
                                    + Befehl.BEFEHLS_TYPEN[8] + "\",\"\",-1,10").getBytes());
        edt(() -> Ersetze_Frame.befehlsliste_aus_csv_datei_laden(hand.getPath()));
        assertEquals(".", Ersetze_Frame.befehlsliste.get(4).getFinde_ersetze());
        assertEquals("-1", Ersetze_Frame.befehlsliste.get(5).getFinde_ersetze());
        assertEquals("10", Ersetze_Frame.befehlsliste.get(5).getErsetze_durch());
    }

    @Test
    public void befehlsliste_bearbeiten() throws Exception
    {
        Ersetze_Frame h = Ersetze_Frame.hauptframe;
        JTable tabelle = Ersetze_Frame.befehle_tabelle;
        edt(() ->
        {
            h.befehl_neu_vor_menue.doClick(); // leere Tabelle: eine Zeile
            // Each editCellAt first stops the editor of the cell before, which commits its value;
            // the last one, the text field of column 2, is committed by stopCellEditing.
            tabelle.editCellAt(0, 0);
            ((JComboBox<?>) tabelle.getEditorComponent()).setSelectedItem(Befehl.BEFEHLS_TYPEN[7]);
            tabelle.editCellAt(0, 1);
            ((JComboBox<?>) tabelle.getEditorComponent()).setSelectedItem(Befehl.ANWENDEN_AUF[2]);
            tabelle.editCellAt(0, 2);
            ((JTextField) tabelle.getEditorComponent()).setText("a+");
            tabelle.getCellEditor().stopCellEditing();

            // Trace with G for the edited command and E for an empty one: [G], copy and paste
            // after row 0 gives [G, G'], new after row 0 gives [G, E, G'], new before row 0 gives
            // [E, G, E, G'].
            tabelle.setRowSelectionInterval(0, 0);
            h.befehl_kopieren_menue.doClick();
            h.befehl_kopie_einfuegen_hinter_menue.doClick();
            tabelle.setRowSelectionInterval(0, 0);
            h.befehl_neu_hinter_menue.doClick();
            tabelle.setRowSelectionInterval(0, 0);
            h.befehl_neu_vor_menue.doClick();
        });
        // Column 3 was never edited, so the expected command has an empty second text.
        String gewaehlt = befehl(7, 2, "a+", "").toPrintFormat();
        String leer = new Befehl().toPrintFormat();
        List<Befehl> liste = Ersetze_Frame.befehlsliste;
        assertEquals(List.of(leer, gewaehlt, leer, gewaehlt),
                     List.of(liste.get(0).toPrintFormat(), liste.get(1).toPrintFormat(),
                             liste.get(2).toPrintFormat(), liste.get(3).toPrintFormat()));
        // The pasted command must be an object of its own, not the copied one.
        assertNotSame(liste.get(1), liste.get(3));

        edt(() ->
        {
            // Deleting rows 0 and 2 leaves [G, G']; copying row 1 and pasting it before row 0
            // gives three rows with a copy first.
            tabelle.setRowSelectionInterval(0, 0);
            tabelle.addRowSelectionInterval(2, 2);
            h.befehl_mark_loeschen_menue.doClick();
            tabelle.setRowSelectionInterval(1, 1);
            h.befehl_kopieren_menue.doClick();
            tabelle.setRowSelectionInterval(0, 0);
            h.befehls_kopie_einfuegen_vor_menue.doClick();
        });
        assertEquals(3, liste.size());
        assertEquals(gewaehlt, liste.get(0).toPrintFormat());

        edt(() ->
        {
            // Selecting all rows and deleting them must empty the list.
            h.befehl_alles_mark_menue.doClick();
            h.befehl_mark_loeschen_menue.doClick();
        });
        assertEquals(0, liste.size());
    }

    @Test
    public void markierte_befehle_der_reihe_nach_ausfuehren() throws Exception
    {
        in_liste(datei("a.txt", "a"), datei("b.txt", "b"), datei("c.txt", "c"));
        befehle(befehl(4, 0, "", ""), befehl(7, 2, "b", ""), befehl(25, 0, "", ""));
        edt(() ->
        {
            // Only rows 1 and 2 are selected, so the command in row 0 is not run; the test expects
            // b.txt to be gone from the file list afterwards, leaving a.txt and c.txt.
            Ersetze_Frame.befehle_tabelle.setRowSelectionInterval(1, 2);
            Ersetze_Frame.hauptframe.befehl_mark_ausfuehren_menue.doClick();
        });
        assertEquals(List.of("a.txt", "c.txt"), alle());
    }
}
