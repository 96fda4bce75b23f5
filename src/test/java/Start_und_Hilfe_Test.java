/*
 * Checks the program start, the two input-help windows opened from a command-table cell and the
 * help pages read from a zip file. Tests act on Swing through edt, find opened windows with
 * fenster and read collected messages. Static fields of Ersetze_Frame such as hauptframe,
 * befehlsliste and zip_datei_pfad are shared between tests. Each test therefore restores what it
 * changes (frame visibility, the default locale, the zip path) in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/** Start, Eingabehilfen, Hilfeseiten. */
public class Start_und_Hilfe_Test extends Ersetze_Test_Basis
{
    @Test
    public void start_zeigt_beide_tabellen_und_die_lizenz_meldung() throws Exception
    {
        // main builds and shows the frame; the finally block hides it again so later tests do not
        // run beside a visible window.
        Ersetze_Frame.main(new String[0]);
        try
        {
            assertTrue(Ersetze_Frame.hauptframe.isShowing());
            // The license notice shown at start is expected among the messages.
            assertTrue(alle_meldungen().contains("GNU Lesser General Public License"));
            // Dateitabelle ueber der Befehlstabelle
            assertTrue(Ersetze_Frame.dateien_tabelle_scrollpane.getY()
                       < Ersetze_Frame.befehle_tabelle_scrollpane.getY());
        }
        finally
        {
            edt(() -> Ersetze_Frame.hauptframe.setVisible(false));
        }
    }

    @Test
    public void eingabehilfe_suchmuster_fuegt_ein_und_schreibt_zurueck() throws Exception
    {
        // A single pattern-search command whose pattern cell (column 2) is being edited; the input
        // help starts from the editor's current text "ab".
        befehle(befehl(7, 2, "", ""));
        edt(() ->
        {
            Ersetze_Frame.befehle_tabelle.editCellAt(0, 2);
            ((JTextField) Ersetze_Frame.befehle_tabelle.getEditorComponent()).setText("ab");
            Ersetze_Frame.hauptframe.eingabehilfe_menue.doClick();
        });
        Finde_Ersetze_Frame hilfe = fenster(Finde_Ersetze_Frame.class);
        assertEquals("ab", hilfe.eingabe_feld.getText());
        edt(() ->
        {
            // eine Markierung wird ersetzt
            hilfe.eingabe_feld.select(1, 2);
            // Choosing \d from the list replaces the selected "b" (characters 1..2), which gives
            // a\d.
            hilfe.vordefinierte_zeichenklassen_list.setSelectedValue("\\d", false);
            // fortgeschrittene Zeichenklassen nur zur Ansicht
            hilfe.zeichenklassen_fortgeschrittene_list.setSelectedIndex(3);
        });
        assertEquals("a\\d", hilfe.eingabe_feld.getText());

        // zu jedem Eintrag jeder Liste sein Tooltip
        Meine_JList[] listen = {hilfe.quantifier_list, hilfe.zeichenklassen_fortgeschrittene_list,
            hilfe.vordefinierte_zeichen_list, hilfe.vordefinierte_zeichenklassen_list,
            hilfe.posix_zeichenklassen_list, hilfe.character_klassen_list,
            hilfe.begrenzungs_zeichen_list, hilfe.flags_list};
        String[][] tooltips = {Finde_Ersetze_Frame.QUANTIFIER_TOOLTIPS,
            Finde_Ersetze_Frame.ZEICHENKLASSEN_FORTGESCHRITTENE_TOOLTIPS,
            Finde_Ersetze_Frame.VORDEFINIERTE_ZEICHEN_TOOLTIPS,
            Finde_Ersetze_Frame.VORDEFINIERTE_ZEICHENKLASSEN_TOOLTIPS,
            Finde_Ersetze_Frame.POSIX_ZEICHENKLASSEN_TOOLTIPS,
            Finde_Ersetze_Frame.CHARACTER_KLASSEN_TOOLTIPS,
            Finde_Ersetze_Frame.BEGRENZUNGS_ZEICHEN_TOOLTIPS, Finde_Ersetze_Frame.FLAGS_TOOLTIPS};
        for (int nr = 0; nr < listen.length; nr++)
        {
            // Each tooltip array must have one text per list entry; the mouse event is placed one
            // pixel inside the last cell, so getToolTipText resolves to that last index.
            int letzter = listen[nr].getModel().getSize() - 1;
            assertEquals(letzter + 1, tooltips[nr].length);
            Rectangle zelle = listen[nr].getCellBounds(letzter, letzter);
            MouseEvent maus = new MouseEvent(listen[nr], MouseEvent.MOUSE_MOVED, 0, 0,
                                             zelle.x + 1, zelle.y + 1, 0, false);
            assertEquals(tooltips[nr][letzter], listen[nr].getToolTipText(maus));
        }

        // Closing with beenden writes the help's text back into the first command and disposes the
        // window.
        edt(() -> hilfe.beenden_menue.doClick());
        assertEquals("a\\d", Ersetze_Frame.befehlsliste.get(0).getFinde_ersetze());
        assertFalse(hilfe.isDisplayable());
    }

    @Test
    public void eingabehilfe_ersetze_durch_einfuegen_verdoppeln_rueckgaengig() throws Exception
    {
        // Column 3 is the replacement text, so the input help starts from "C:\x".
        befehle(befehl(19, 2, "x", "C:\\x"));
        edt(() ->
        {
            Ersetze_Frame.befehle_tabelle.editCellAt(0, 3);
            Ersetze_Frame.hauptframe.eingabehilfe_menue.doClick();
        });
        Ersetze_Durch_Frame hilfe = fenster(Ersetze_Durch_Frame.class);
        edt(() ->
        {
            // With the caret at the end, the maximal date is appended and then every backslash is
            // doubled; undo reverts only the doubling.
            hilfe.eingabe_feld.setCaretPosition(hilfe.eingabe_feld.getText().length());
            hilfe.maximales_datum_menue.doClick();
            hilfe.backslashes_verdoppeln_menue.doClick();
        });
        assertEquals("C:\\\\x31.12.2100 23:59:59", hilfe.eingabe_feld.getText());
        edt(() -> hilfe.rueckgaengig_menue.doClick());
        assertEquals("C:\\x31.12.2100 23:59:59", hilfe.eingabe_feld.getText());
        // die Tabelle hat das Bearbeiten inzwischen beendet (andere Zelle angeklickt)
        edt(() -> Ersetze_Frame.befehle_tabelle.getCellEditor().stopCellEditing());
        // Closing after editing has stopped still writes the text into the command list.
        edt(() -> hilfe.beenden_menue.doClick());
        assertEquals("C:\\x31.12.2100 23:59:59", Ersetze_Frame.befehlsliste.get(0).getErsetze_durch());

        // Abbrechen laesst die Zelle, wie sie ist
        edt(() ->
        {
            Ersetze_Frame.befehle_tabelle.editCellAt(0, 3);
            Ersetze_Frame.hauptframe.eingabehilfe_menue.doClick();
        });
        Ersetze_Durch_Frame nochmal = fenster(Ersetze_Durch_Frame.class);
        // TT.MM.JJJJ HH:mm:ss auch unter einer anderen Locale
        Locale locale = Locale.getDefault();
        // Locale.US is set only around the insert and restored in finally, so later tests keep
        // their default locale.
        Locale.setDefault(Locale.US);
        try
        {
            edt(() ->
            {
                nochmal.eingabe_feld.setText("");
                nochmal.aktuelles_datum_2_menue.doClick();
            });
        }
        finally
        {
            Locale.setDefault(locale);
        }
        assertTrue(nochmal.eingabe_feld.getText().matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        edt(() ->
        {
            // Inserting the maximal number and then cancelling must leave the stored replacement
            // as it was and close the window.
            nochmal.maximale_zahl_menue.doClick();
            nochmal.abbrechen_menue.doClick();
        });
        assertEquals("C:\\x31.12.2100 23:59:59", Ersetze_Frame.befehlsliste.get(0).getErsetze_durch());
        assertFalse(nochmal.isDisplayable());
    }

    @Test
    public void hilfe_seiten_kommen_aus_dem_jar() throws Exception
    {
        // Pages, the text each must show and the menu items in menues are paired by index.
        String[] seiten = {"Lies mich unbedingt.html", "Installation.html", "Einfuehrung.html",
                           "Suchbedingung.html", "Autoren.html", "Lizenz.html"};
        String[] texte = {"Lies mich", "mvn -B verify", "Einführung", "Regulärer Ausdruck",
                          "Max Mustermann", "GNU Lesser General Public License"};
        Ersetze_Frame h = Ersetze_Frame.hauptframe;
        JMenuItem[] menues = {h.liesmich_menue, h.installation_menue, h.einfuehrungs_menue,
                              h.suchbedingungs_menue, h.autoren_menue, h.lizenz_menue};
        // ein Jar wie target/Ersetze_WinBatch.jar, die Seiten an seiner Wurzel
        File jar = new File(tmp.newFolder("programm"), Ersetze_Frame.ZIPDATEI_NAME);
        // Each page is copied from the test class path into the root of a temporary jar named
        // ZIPDATEI_NAME.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar)))
        {
            for (String seite : seiten)
            {
                zip.putNextEntry(new ZipEntry(seite));
                try (InputStream ein = getClass().getResourceAsStream("/" + seite))
                {
                    ein.transferTo(zip);
                }
            }
        }
        // Pointing zip_datei_pfad at this jar makes the help windows read from it; the finally
        // block resets it to an empty string.
        Ersetze_Frame.zip_datei_pfad = jar.getPath();
        try
        {
            for (int nr = 0; nr < seiten.length; nr++)
            {
                JMenuItem menue = menues[nr];
                edt(() -> menue.doClick());
                Hilfetextdatei_anzeige anzeige = fenster(Hilfetextdatei_anzeige.class);
                // The title is "Hilfe->" plus the page name, and the shown document must contain
                // that page's expected text.
                assertEquals("Hilfe->" + seiten[nr], anzeige.getTitle());
                String text = anzeige.getAnzeige_feld().getDocument()
                        .getText(0, anzeige.getAnzeige_feld().getDocument().getLength());
                assertTrue(seiten[nr], text.contains(texte[nr]));
                edt(anzeige::dispose);
            }
            assertTrue(alle_meldungen().contains("Copyright 2010")); // Kurzmeldung vor der Lizenz-Seite

            // eine Seite, die das Jar nicht hat
            meldungen.clear();
            // A page missing from the jar gives a message, and no help window remains open.
            edt(() -> new Hilfetextdatei_anzeige("Installation von CD.html", null));
            assertTrue(alle_meldungen().contains("nicht in ZIP-Datei"));
            assertEquals(null, fenster(Hilfetextdatei_anzeige.class));

            // aus einem Ordner gestartet (.../Ersetze/classes statt des Jars)
            Ersetze_Frame.zip_datei_pfad = tmp.newFolder("Ersetze", "classes").getPath();
            // A folder path instead of a jar makes reading fail, and the read error names the
            // page.
            edt(() -> new Hilfetextdatei_anzeige("Installation.html", null));
            assertTrue(alle_meldungen().contains("Fehler beim Lesen von Datei 'Installation.html'"));
        }
        finally
        {
            Ersetze_Frame.zip_datei_pfad = "";
        }
    }
}
