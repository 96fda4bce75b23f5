/*
 * Exercises the viewer for compressed files: ZIP and GZIP files are built in a temporary folder
 * and the viewer is opened from the main menu. Files and target folders are chosen through queued
 * dialog answers, then list rows, extracted files, viewer windows and messages are checked. Key
 * and focus events are sent straight to the registered listeners on the event thread, not through
 * the focus system, so the outcome does not depend on which window holds focus.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/** ZIP-Betrachter und Zip_datei_anzeige. */
public class ZIP_Betrachter_Test extends Ersetze_Test_Basis
{
    /**
     * Clicks the menu item and picks up the viewer in the same edt call; the one-element array
     * carries the result out of the lambda, which cannot assign a local variable.
     */
    private ZIP_Betrachter oeffnen() throws Exception
    {
        ZIP_Betrachter[] betrachter = new ZIP_Betrachter[1];
        edt(() ->
        {
            Ersetze_Frame.hauptframe.komprimierte_datei_betrachten_menue.doClick();
            betrachter[0] = fenster(ZIP_Betrachter.class);
        });
        return betrachter[0];
    }

    private static void taste(Component ziel, int taste) throws Exception
    {
        // A key-pressed event with no character, passed to every key listener of ziel directly.
        KeyEvent ereignis = new KeyEvent(ziel, KeyEvent.KEY_PRESSED, 0, 0, taste, KeyEvent.CHAR_UNDEFINED);
        edt(() ->
        {
            for (KeyListener hoerer : ziel.getKeyListeners())
                hoerer.keyPressed(ereignis);
        });
    }

    /**
     * Starts an entry and writes its bytes; the next putNextEntry or closing the stream ends the
     * entry.
     */
    private static void eintrag(ZipOutputStream zip, String name, byte[] inhalt) throws Exception
    {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(inhalt);
    }

    @Test
    public void zip_datei_waehlen_extrahieren_und_anzeigen() throws Exception
    {
        // Five entries: a text file, a directory, a nested file, a PNG written straight into the
        // stream and a name that climbs out of the target folder with ../.
        File zip_datei = new File(tmp.getRoot(), "archiv.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zip_datei)))
        {
            eintrag(zip, "a.txt", "Hallo\tWelt".getBytes());
            eintrag(zip, "dir/", new byte[0]);
            eintrag(zip, "dir/b.txt", "B".getBytes());
            zip.putNextEntry(new ZipEntry("bild.png"));
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", zip);
            eintrag(zip, "../boese.txt", "X".getBytes());
        }
        File ziel = tmp.newFolder("ziel", "aus");
        ZIP_Betrachter betrachter = oeffnen();

        // Two answers for the file selection: the archive and the text "ZIP- oder JAR-Datei".
        antworten(zip_datei, "ZIP- oder JAR-Datei");
        edt(() -> betrachter.datei_auswahl_button.doClick());
        // All five entries are listed in archive order, so row 2 is dir/b.txt.
        assertEquals(5, betrachter.getEintraege_feld().getRowCount());
        assertEquals("dir/b.txt", betrachter.getEintraege_feld().getValueAt(2, 0));
        antworten(ziel);
        edt(() -> betrachter.pfad_auswahl_button.doClick());
        assertEquals(ziel.getAbsolutePath(), betrachter.getExtrahiere_nach_feld().getText());

        edt(() ->
        {
            betrachter.getEintraege_feld().setRowSelectionInterval(2, 2);
            betrachter.extrahiere_button.doClick();
        });
        assertEquals("B", inhalt(new File(ziel, "dir/b.txt")));
        assertFalse(new File(ziel, "a.txt").exists());
        assertTrue(alle_meldungen().contains("1 Dateien extrahiert."));

        // alle: bricht am Eintrag ausserhalb des Zielordners ab
        edt(() -> betrachter.extrahiere_alle_button.doClick());
        // Entries before the escaping one are written; ../boese.txt is refused with a message, so
        // nothing appears next to the target folder.
        assertEquals("Hallo\tWelt", inhalt(new File(ziel, "a.txt")));
        assertTrue(new File(ziel, "bild.png").isFile());
        assertFalse(new File(ziel.getParentFile(), "boese.txt").exists());
        assertTrue(alle_meldungen().contains("liegt außerhalb des Ordners 'Extrahiere nach'"));

        // Text mit Tabulator-Schrittweite, Bild
        edt(() ->
        {
            betrachter.getEintraege_feld().setRowSelectionInterval(0, 0);
            betrachter.anzeige_button.doClick();
        });
        Zip_datei_anzeige text = fenster(Zip_datei_anzeige.class);
        assertEquals("Hallo\tWelt", text.getAnzeige_feld_text().getText());
        // Item 7 of the file menu is the tab-width-8 entry; actionPerformed is called directly
        // with it as the source.
        MenuItem schrittweite_8 = text.datei_menue.getItem(7);
        assertEquals("Tabulator-Schrittweite 8", schrittweite_8.getLabel());
        edt(() -> text.actionPerformed(new ActionEvent(schrittweite_8, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(8, text.getAnzeige_feld_text().getTabSize());
        edt(text::dispose);
        edt(() ->
        {
            // Row 3 is the PNG, which opens as an image view with an icon.
            betrachter.getEintraege_feld().setRowSelectionInterval(3, 3);
            betrachter.anzeige_button.doClick();
        });
        Zip_datei_anzeige bild = fenster(Zip_datei_anzeige.class);
        assertEquals("Bilddateianzeige: \"bild.png\"", bild.getTitle());
        assertNotNull(bild.getAnzeige_feld_bild().getIcon());

        // Escape in the path field closes the viewer.
        taste(betrachter.getZIP_pfadname_feld(), KeyEvent.VK_ESCAPE);
        assertFalse(betrachter.isDisplayable());
    }

    @Test
    public void gzip_datei_als_ganzes_entpacken() throws Exception
    {
        // A GZIP file holds a single stream without entries, so choosing it writes the whole
        // content to the answered output file and the table stays empty.
        File gzip_datei = new File(tmp.getRoot(), "text.gz");
        try (OutputStream aus = new GZIPOutputStream(new FileOutputStream(gzip_datei)))
        {
            aus.write("Inhalt".getBytes());
        }
        File ausgabe = new File(tmp.getRoot(), "text.txt");
        ZIP_Betrachter betrachter = oeffnen();
        // Three answers: the file, the text "GZIP-Datei" and the output file.
        antworten(gzip_datei, "GZIP-Datei", ausgabe);
        edt(() -> betrachter.datei_auswahl_button.doClick());
        assertEquals("Inhalt", inhalt(ausgabe));
        assertEquals(0, betrachter.getEintraege_feld().getRowCount());

        // leeres "Extrahiere nach" verlassen: Verzeichnisauswahl; Enter auf Abbrechen schliesst
        antworten(ABBRECHEN);
        edt(() ->
        {
            // Clearing the field and firing focusLost directly makes the viewer ask for a folder,
            // which the queued ABBRECHEN answers.
            betrachter.getExtrahiere_nach_feld().setText("");
            FocusEvent verlassen = new FocusEvent(betrachter.getExtrahiere_nach_feld(), FocusEvent.FOCUS_LOST);
            for (FocusListener hoerer : betrachter.getExtrahiere_nach_feld().getFocusListeners())
                hoerer.focusLost(verlassen);
        });
        // Enter on the cancel button closes the viewer.
        taste(betrachter.abbrechen_button, KeyEvent.VK_ENTER);
        assertFalse(betrachter.isDisplayable());
    }
}
