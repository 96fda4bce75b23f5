/*
 * Shows a help file as HTML in a scrollable 800 by 500 window centred on screen, or shows an error
 * dialog when the file cannot be read. datei_lesen looks for the file in three places in turn: the
 * name as given, the folder that holds Ersetze_Frame.zip_datei_pfad, and an entry of that name
 * inside the ZIP archive at that path. It reads the chosen source in 100-character blocks into
 * dateiinhalt and returns true when no source could be opened. The constructor uses that result to
 * choose between displaying the file and showing the error.
 */
import java.awt.Image;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Hilfetextdatei_anzeige extends JFrame
{
	static final long serialVersionUID = 10000000319L;

	/**
	 * The field is static, so the last icon passed to any instance is shared across the class.
	 */
	static Image icon_bild = null;

    String dateiname = null;
    String dateiinhalt = new String();
    /**
     * This is the running count of characters read, used as the target length when the buffer's
     * unused tail is trimmed.
     */
    int dateilaenge = 0;

    InputStreamReader eingabedatei = null;

    /**
     * Each read fills at most these 100 characters.
     */
    char[] puffer = new char[ 100];

    JTextPane anzeige_feld = new JTextPane();
    /**
     * Field initializers run in declaration order, so anzeige_feld must stay declared above this
     * line, or the scroll pane would wrap null.
     */
    JScrollPane anzeige_scrollpane = new JScrollPane( getAnzeige_feld());
    ZipFile zip_datei = null;

    public Hilfetextdatei_anzeige( String dateiname, Image icon_bild)
    {
        // Icon-Bild
        setIcon_bild( icon_bild);

        // Dateiname festlegen
        setDateiname( dateiname);

        // Scrollpane hinzufuegen
        add( anzeige_scrollpane);

        // Datei lesen
        boolean fehler = datei_lesen();

        // datei_lesen returns true on failure, so this branch is the success path; setting the
        // content type to text/html before setText makes the pane render the file as HTML.
        if( ! fehler)
        {
            // Dateityp festlegen
            getAnzeige_feld().setContentType( "text/html");
            // Inhalt anzeigen
            getAnzeige_feld().setText( getDateiinhalt());
            // Textcursor nach Anzeige auf Anfang setzen
            getAnzeige_feld().setCaretPosition( 0);

            // Titel des Frames
            setTitle( "Hilfe->" + getDateiname());
            // Standardgroesse
            this.setSize( 800, 500);
            // Frame mittig platzieren
            this.setLocationRelativeTo( null);

            // anzeigen
            this.setVisible( true);
        }
        else
            // Fehler-Dialog
            JOptionPane.showMessageDialog( Ersetze_Frame.hauptframe,
                                           "Fehler beim Lesen von Datei '" + getDateiname() + "'");
    }

    //
    // Lese Datei
    //
    public boolean datei_lesen()
    {
        try
        {
            // The first attempt uses the name as given, resolved against the working directory
            // when it is relative; a missing file is ignored silently.
            setEingabedatei( new FileReader( getDateiname()));
        }
        // ohne Fehlermeldung wenn nicht gefunden
        catch( FileNotFoundException fne)
        { }

        if( getEingabedatei() == null)
        {
            // plattform-unabhaengigen Ordner-Trenner setzen
            String pfad_trenner = System.getProperty( "file.separator");
            // z.B. C:\...\...\Ordner\ (wenn in ZIP-Datei)
            // bzw. C:\...\...\ (wenn normal)
            String pfad_name = "";
            // The folder part is everything up to and including the last separator: for a
            // zip_datei_pfad of /opt/app/tool.zip on a system using /, pfad_name is /opt/app/.
            // With no separator in the path, this second attempt is skipped and pfad_name stays
            // empty.
            if( Ersetze_Frame.zip_datei_pfad.lastIndexOf( pfad_trenner) >= 0)
            {
                pfad_name = Ersetze_Frame.zip_datei_pfad.substring( 0,Ersetze_Frame.zip_datei_pfad.lastIndexOf( pfad_trenner) + 1);
                // Datei lesen ( wenn nicht in zip-datei)
                try
                {
                    setEingabedatei(new FileReader( pfad_name + getDateiname()));
                }
                // ohne Fehlermeldung wenn nicht gefunden
                catch (FileNotFoundException fne) {}
            }
            // Wenn In zip-Datei
            if( getEingabedatei() == null && ! Ersetze_Frame.zip_datei_pfad.equals( ""))
            {
                // ZIP-Datei öffnen
                try
                {
                    // This third attempt runs only when both file lookups failed and a ZIP path is
                    // set; an archive that cannot be opened is reported on the console and counts
                    // as a failure.
                    zip_datei = new ZipFile( Ersetze_Frame.zip_datei_pfad);
                }
                catch( ZipException ze)
                {
                    ze.printStackTrace();
                    return true;
                }
                catch( IOException ioe)
                {
                    ioe.printStackTrace();
                    return true;
                }

                // A missing entry or a directory entry counts as a failure; the message lists the
                // places that were tried and names the folder path only when one was derived.
                if( zip_datei.getEntry(getDateiname()) == null
                    || zip_datei.getEntry(getDateiname()).isDirectory())
                {
                    // Fehlermeldung, wenn Datei nicht gefunden
                    if( pfad_name.equals( ""))
                    {
                        JOptionPane.showMessageDialog(Ersetze_Frame.hauptframe,
                                          "'" + getDateiname() + "'"
                                          + " nicht in ZIP-Datei '"
                                          + Ersetze_Frame.zip_datei_pfad
                                          + "' (oder ist Verzeichnis).\n'"
                                          + getDateiname() + "'" + " nicht gefunden.\n");
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(Ersetze_Frame.hauptframe,
                                          "'" + getDateiname() + "'"
                                          + " nicht in ZIP-Datei '"
                                          + Ersetze_Frame.zip_datei_pfad
                                          + "' (oder ist Verzeichnis).\n'"
                                          + getDateiname() + "'" + " nicht gefunden.\n'"
                                          + pfad_name
                                          + getDateiname() + "'" + " nicht gefunden.");
                    }
                    return true;
                }

                try
                {
                    // The entry's stream is wrapped in a reader that uses the platform's default
                    // charset.
                    setEingabedatei( new InputStreamReader( zip_datei.getInputStream( zip_datei.getEntry( getDateiname()))));
                }
                catch( IOException ioe)
                {
                    ioe.printStackTrace();
                    JOptionPane.showMessageDialog( Ersetze_Frame.hauptframe,
                                                   "siehe Ausgabe-Fenster!)");
                    return true;
                }
            }
        }

        // StringBuffer fuer Dateiinhalt
        StringBuffer dateiinhalt_tmp = new StringBuffer();
        // Zaehlt gelesene Zeichen
        int anzahl_gelesene_zeichen = 0;

        // Both values are reset so that a second call does not trim against the previous file's
        // length.
        if( getEingabedatei() != null)
        {
            // ggf. alten Inhalt loeschen
            setDateiinhalt( "");
            // ggf. alte Dateilaenge loeschen
            setDateilaenge( 0);

            // liest Datei blockweise bis EOF
            // merkt sich Anzahl gelesener Zeichen
            while( anzahl_gelesene_zeichen > -1)
            {
                try
                {
                    // read returns the number of characters stored, or -1 at the end, but the
                    // whole 100-character buffer is appended each time and the surplus is cut off
                    // afterwards. For a 250-character file, two reads of 100 give a length of 200.
                    // The third read stores 50, so the builder reaches 300 and is trimmed to 250.
                    // The next read returns -1 and appends 100 stale characters, but the count
                    // stays at 250, so the builder is trimmed back to 250.
                    anzahl_gelesene_zeichen = getEingabedatei().read( puffer);
                    dateiinhalt_tmp.append( puffer);
                    if( anzahl_gelesene_zeichen > -1)
                    {
                        setDateilaenge( getDateilaenge() + anzahl_gelesene_zeichen);
                    }
                    else
                    {
                        // read returned -1: the reader and an open ZIP file are closed here, and the
                        // loop condition then ends the loop.
                        getEingabedatei().close();
                        if( zip_datei != null)
                            zip_datei.close();
                    }

                    // ungelesenen Rest des Puffers abschneiden
                    dateiinhalt_tmp.setLength( getDateilaenge());
                }
                catch( EOFException eof)
                {
                    // A read error stops the loop, but the method still returns false, with
                    // whatever was read so far becoming the content.
                    eof.printStackTrace();
                    break;
                }
                catch( IOException ioe)
                {
                    ioe.printStackTrace();
                    break;
                }
            }
        }
        else
            // weder auf der Platte noch in einer ZIP-Datei gefunden
            return true;

        setDateiinhalt( new String( dateiinhalt_tmp));
        return false;
    }

    public String getDateiname() {
        return dateiname;
    }

    public void setDateiname(String dateiname) {
        this.dateiname = dateiname;
    }

    public int getDateilaenge() {
        return dateilaenge;
    }

    public void setDateilaenge(int dateilaenge) {
        this.dateilaenge = dateilaenge;
    }

    public InputStreamReader getEingabedatei() {
        return eingabedatei;
    }

    public void setEingabedatei(InputStreamReader eingabedatei) {
        this.eingabedatei = eingabedatei;
    }

    public char[] getPuffer() {
        return puffer;
    }

    public void setPuffer(char[] puffer) {
        this.puffer = puffer;
    }

    public ZipFile getZip_datei() {
        return zip_datei;
    }

    public void setZip_datei(ZipFile zip_datei) {
        this.zip_datei = zip_datei;
    }

    public String getDateiinhalt() {
        return dateiinhalt;
    }

    public JScrollPane getAnzeige_scrollpane() {
        return anzeige_scrollpane;
    }

    // bild
    public static Image getIcon_bild() {
        return icon_bild;
    }

    public void setIcon_bild(Image icon_bild) {
        Hilfetextdatei_anzeige.icon_bild = icon_bild;
        // Only a non-null image replaces the frame's icon, though the static field is overwritten
        // either way.
        if( getIcon_bild() != null)
            setIconImage( getIcon_bild());
    }

    public void setDateiinhalt( String dateiinhalt) {
        this.dateiinhalt = dateiinhalt;
    }

    public JTextPane getAnzeige_feld() {
        return anzeige_feld;
    }

    public void setAnzeige_feld( JTextPane anzeige_feld) {
        this.anzeige_feld = anzeige_feld;
    }
}
