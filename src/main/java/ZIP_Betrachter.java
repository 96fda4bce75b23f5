/*
 * A Swing window that lists the entries of a ZIP or JAR archive in a table and extracts all of
 * them or only the selected ones into a target folder, or decompresses one GZIP file as a whole.
 * The constructor lays out labels, text fields, the table and buttons, and registers the frame
 * itself as action, key and focus listener, so each button press ends in actionPerformed, which
 * dispatches to the private workers. Choosing an archive stores its path in the name field and
 * calls eintraege_setzen, which fills the shared eintraege array and builds the table model from
 * it. Table row numbers are later used as indexes into that array. Both extraction paths reopen
 * the archive from the name field and hand each entry to zip_eintrag_extrahieren. That method
 * checks with liegt_im_zielordner that the target resolves inside the 'Extrahiere nach' folder,
 * then creates folders or copies data, and returns a running file count or FEHLER.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Zeigt in ZIP-Dateien oder JAR-Dateien enthaltene Verzeichnis-Strukturen an.
 */
public class ZIP_Betrachter extends JFrame
                            implements ActionListener, KeyListener, FocusListener {

   /**
    * Fixed version number for Java serialization, which JFrame supports.
    */
   static final long serialVersionUID = 10000000099L;
   
   /** Trennzeichen der einzelnen Verzeichnis- und Dateibezeichnungen in 
    * Dateinamen.
    */
   public static final String PFAD_TRENNER_SYSTEM =
         System.getProperty("file.separator");
   
   /** Pfad-Trenner in Verzeichnis- und Dateibezeichnungen in ZIP-Dateien. */
   public static final String PFAD_TRENNER_IN_ZIP_DATEI = "/";

   /** Bezeichnung auf dem Abbrechen-Button. */
   public static final String ABBRECHEN_STRING = "Abbrechen";

   /** Anzahl Zeichen im Textfeld für den ZIP-Datei-Namen. */
   public static final int FELD_LAENGE = 40;

   /** Rückgabewert beim Lesen, wenn das Ende des Datenstroms erreicht ist. */
   public static final int EOF = -1;
   
   /** Konstante für fehlerhafte Abarbeitung. */
   public static final int FEHLER = -1;
   
   /** Schaltfläche zur Auswahl der ZIP-Datei. */
   public JButton datei_auswahl_button =
         new JButton("ZIP-Datei auswählen");

   /** Schaltfläche zur Auswahl des Pfades für die extrahierte Datei. */
   public JButton pfad_auswahl_button =
         new JButton("Pfad auswählen");

   /** Schaltfläche zum Extrahieren des Inhalts der ausgewählten ZIP-Datei. */
   public JButton extrahiere_alle_button =
         new JButton("Extrahiere alle");

   /** Schaltfläche zum Extrahieren der ausgewählten Einträge der ZIP-Datei. */
   public JButton extrahiere_button =
         new JButton("Extrahiere ausgewählte");

   /** Schaltfläche zur Anzeige der ausgewählten ZIP-Datei-Datei. */
   public JButton anzeige_button =
         new JButton("Ausgewählte Datei anzeigen");

   /** Schaltfläche zum Abbrechen des Ausführens. */
   public JButton abbrechen_button =
         new JButton(ABBRECHEN_STRING);

   /**
    * Entries of the currently loaded archive, in the archive's enumeration order. Row n of the
    * table shows element n, so selected row numbers index this array directly. It is empty until
    * an archive is loaded, and only eintraege_setzen replaces it.
    */
   public ZipEntry[] eintraege = new ZipEntry[0];
   
   /** Feld für die auszupackende ZIP-Datei mit Pfadname. */
   JTextField zip_pfadname_feld =
         new JTextField(FELD_LAENGE);

   /** Feld für den Pfadnamen, in den extrahiert werden soll. */
   JTextField extrahiere_nach_feld =
         new JTextField(FELD_LAENGE);

   /** Label für zip_pfadname_feld. */
   JLabel zip_pfadname_label =
         new JLabel("ZIP-Datei(Pfad + Name)");

   /** Label für extrahiere_nach_feld. */
   JLabel extrahiere_nach_label =
         new JLabel("Extrahiere nach");

   /**
    * eintraege_setzen replaces this table's model and column model each time it runs. Only the
    * scroll pane around the table is added to the frame.
    */
   JTable eintraege_feld = new JTable();
   JScrollPane table_scrollpane = new JScrollPane(eintraege_feld);
   
   /**
    * Konstruktor der Klasse.
    */
   public ZIP_Betrachter(){
      super ("ZIP-Datei ansehen / extrahieren:");
      
      setResizable(false);
      // Copies the icon of the first other open frame that has a name not starting with "Woche"
      // and a non-null icon. If no frame qualifies, the default icon stays.
      Frame[] frames = Frame.getFrames();
      for (int frame_index = 0; frame_index < frames.length; 
                                                      frame_index++) {
         if (frames[frame_index].getName() != null && 
             !frames[frame_index].getName().startsWith(
                 "Woche") && 
             frames[frame_index].getIconImage() != null && 
             frames[frame_index] != this) {
            this.setIconImage(frames[frame_index].getIconImage());
            break;
         }
      }
      
      getZIP_pfadname_feld().addKeyListener(this);
      getExtrahiere_nach_feld().addKeyListener(this);

      // All six buttons report to actionPerformed, which tells them apart by comparing the event
      // source.
      datei_auswahl_button.addActionListener(this);
      pfad_auswahl_button.addActionListener(this);
      extrahiere_alle_button.addActionListener(this);
      extrahiere_button.addActionListener(this);
      anzeige_button.addActionListener(this);
      abbrechen_button.addActionListener(this);
      
      getZIP_pfadname_feld().setText("");
      // The default extraction target is the JVM's working directory. If the field is emptied,
      // entry names resolve relative to that same directory, both in zip_eintrag_extrahieren and
      // in liegt_im_zielordner.
      getExtrahiere_nach_feld().setText(System.getProperty("user.dir"));

      // Three grid columns: labels in column 0, fields and table in column 1, buttons in column 2.
      // With gridy RELATIVE, each component goes below the one added before it in that column.
      setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.gridx = 0;
      constraints.gridy = GridBagConstraints.RELATIVE;

      add(zip_pfadname_label, (GridBagConstraints) constraints.clone());
      add(extrahiere_nach_label, (GridBagConstraints) constraints.clone());
      
      getZIP_pfadname_feld().addKeyListener(this);
      getExtrahiere_nach_feld().addKeyListener(this);
      getEintraege_feld().addKeyListener(this);
      getExtrahiere_nach_feld().addFocusListener(this);
      abbrechen_button.addKeyListener(this);

      zip_pfadname_label.setToolTipText("Der Name der (komprimierten) Datei");
      extrahiere_nach_label.setToolTipText(
                              "Extrahiere nach Ordner (oder auch Verzeichnis genannt)");

      datei_auswahl_button.setToolTipText("Zeigt eine Dateiauswahl für die " +
                                          "ZIP- oder JAR-Dateien, aus denen extrahiert " +
                                          "werden kann, an.");
      pfad_auswahl_button.setToolTipText("Zeigt eine Dateiauswahl für das Verzeichnis " +
                                         "zum 'Extrahiere nach' Ordner (auch Verzeichnis " +
                                         "genannt) an.");
      extrahiere_alle_button.setToolTipText("Extrahiere alle Dateien, die in der ZIP- " +
                                            "oder JAR-Datei enthalten sind!");
      extrahiere_button.setToolTipText("Extrahiere nur die ausgewählten Dateien (CTRL- " +
                    "bzw. STRG-Taste gedrückt halten und mit der Maus auf die " +
                    "auszuwählenden Dateien klicken)!");
      anzeige_button.setToolTipText("Zeigt die ausgewählte Datei als Text an " + 
                                    "(nur eine Datei selektieren)!");
      abbrechen_button.setToolTipText("Schließt das Fenster.");

      constraints.gridx = 1;
      constraints.gridy = GridBagConstraints.RELATIVE;
      add(getZIP_pfadname_feld(), (GridBagConstraints) constraints.clone());
      add(getExtrahiere_nach_feld(), (GridBagConstraints) constraints.clone());
      
      // The table starts in row 2, below the two fields, and spans rows 2 to 7. The right-hand
      // buttons in rows 0 to 4 and row 7 therefore sit beside it.
      constraints.gridheight = 6;

      add(getTable_scrollpane(), (GridBagConstraints) constraints.clone());
      
      constraints.gridheight = 1;

      constraints.gridx = 2;
      constraints.gridy = 0;
      
      add(datei_auswahl_button, (GridBagConstraints) constraints.clone());
      constraints.gridy = GridBagConstraints.RELATIVE;
      add(pfad_auswahl_button, (GridBagConstraints) constraints.clone());
      // A 100-pixel vertical spacer separates the two chooser buttons from the two extract
      // buttons.
      add(Box.createVerticalStrut(100), (GridBagConstraints) constraints.clone());
      add(extrahiere_alle_button, (GridBagConstraints) constraints.clone());
      add(extrahiere_button, (GridBagConstraints) constraints.clone());
      
      // Row 7 puts the display button level with the table's last row. Abbrechen then follows in
      // row 8.
      constraints.gridy = 7;

      add(anzeige_button, (GridBagConstraints) constraints.clone());
      constraints.gridy = GridBagConstraints.RELATIVE;
      add(abbrechen_button, (GridBagConstraints) constraints.clone());
      getZIP_pfadname_feld().setBackground(Color.white);
      getExtrahiere_nach_feld().setBackground(Color.white);
      
      getEintraege_feld().setColumnModel(
            new ZIP_anzeigen_ColumnModel());
      
      // Columns keep their own widths instead of being squeezed to the viewport. Wider content
      // scrolls horizontally in the scroll pane.
      getEintraege_feld().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      // The window's minimum size is the layout's minimum plus a 40-pixel width and 100-pixel
      // height margin.
      setMinimumSize(new Dimension((int) getLayout().minimumLayoutSize(this).getWidth() + 40, 
            (int) getLayout().minimumLayoutSize(this).getHeight() + 100));
      setLocationRelativeTo(Ersetze_Frame.hauptframe);
      setResizable(false);
      getZIP_pfadname_feld().setCaretPosition(0);
      // The name field was just cleared, so this call takes the empty branch and shows an empty
      // table.
      eintraege_setzen();
   }
   
   /**
    * Loads the entry list of the archive named in the name field into eintraege and rebuilds the
    * table from it. An empty field yields an empty list. If the archive cannot be opened, a
    * message is shown and both eintraege and the table keep their previous content. On success it
    * also recomputes the window size and centres the window on the screen.
    */
   private void eintraege_setzen(){
      if (!getZIP_pfadname_feld().getText().equals("")) {
         ZipFile zip_datei = null;
         try {
            zip_datei = new ZipFile(getZIP_pfadname_feld().getText());
         } 
         catch (ZipException ze) {
            ze.printStackTrace();
         } 
         catch (IOException ioe) {
            ioe.printStackTrace();
         }
         
         if (zip_datei == null) {
            JOptionPane.showMessageDialog(this, 
                " ZIP- oder JAR-Datei '"+getZIP_pfadname_feld().getText() + "' existiert nicht.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");
            return;
         }
            
         // size() is the number of entries, so the enumeration below fills the array exactly, in
         // archive order. That order becomes the table's row order.
         eintraege = new ZipEntry[zip_datei.size()];
         
         Enumeration<? extends ZipEntry> eintraege_enumeration  = zip_datei.entries();
         int eintrags_nr = 0;
         
         while (eintraege_enumeration.hasMoreElements()) {
            // The counter is raised before use, so the index eintrags_nr-1 runs from 0 to
            // size()-1.
            eintrags_nr++;

            ZipEntry eintrag = eintraege_enumeration.nextElement();
            
            eintraege[eintrags_nr-1] = eintrag;
         }
         // The entries keep their data, so the archive is no longer needed.
         try {
            zip_datei.close();
         }
         catch (IOException ioe) {
            ioe.printStackTrace();
         }

      }
      else {
         eintraege = new ZipEntry[0];
      }
      
      getEintraege_feld().setModel( new ZIP_anzeigen_TableModel(eintraege));
      getEintraege_feld().setColumnModel( new ZIP_anzeigen_ColumnModel());
      // Minimum and preferred size of the scroll pane are both 700 by 500 pixels. The window size
      // computed below therefore does not grow with the number of entries.
      getTable_scrollpane().setMinimumSize(new Dimension(700, 500));
      getTable_scrollpane().setPreferredSize(getTable_scrollpane().getMinimumSize());
      
      getEintraege_feld().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      this.doLayout();
      setMinimumSize(new Dimension((int) getLayout().minimumLayoutSize(this).getWidth() + 40, 
            (int) getLayout().minimumLayoutSize(this).getHeight() + 50));
      // The margin here is 50 pixels of height instead of the constructor's 100. The window takes
      // its new minimum size and is centred on the screen, since the argument is null.
      this.setSize(this.getMinimumSize());
      setLocationRelativeTo(null);
   }
   
   /**
    * Zeigt einen FileChoooser damit der Pfad ausgewählt werden kann, in den 
    * die ZIP-Datei-Inhalte ausgepackt werden sollen.
    */
   private void pfad_auswahl() {
      File verzeichnis = null;
      // The chooser starts in the folder holding the chosen archive. With no archive, verzeichnis
      // stays null and JFileChooser opens in the user's default directory.
      if (!getZIP_pfadname_feld().getText().equals("")) {
         File zip_datei = new File(getZIP_pfadname_feld().getText());
         // The path is made absolute so getParentFile finds a folder even for a bare name. For
         // example, "a.zip" has no parent, but its absolute form "/home/u/a.zip" has the parent
         // "/home/u".
         zip_datei = new File(zip_datei.getAbsolutePath());

         if (zip_datei != null) {
            verzeichnis = zip_datei.getParentFile();
         }
      }

      JFileChooser datei_auswahl = new JFileChooser(verzeichnis);

      datei_auswahl.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      datei_auswahl.setDialogTitle("Pfad auswählen");

      // A save dialog serves as folder picker. DIRECTORIES_ONLY limits the selection to folders.
      int returnVal = datei_auswahl.showSaveDialog(this);

      if (returnVal == JFileChooser.APPROVE_OPTION) {
         // A typed name of a folder that does not exist fails isDirectory. It is rejected with a
         // message, and the field keeps its old value.
         if (new File(datei_auswahl.getSelectedFile().getAbsolutePath()).isDirectory()) {
            getExtrahiere_nach_feld().setText(datei_auswahl.getSelectedFile().getAbsolutePath());
         }
         else {
            JOptionPane.showMessageDialog(this, "Die ausgewählte Datei\nist kein Verzeichnis.");           
         }
      }
   }
   
   /**
    * Zeigt einen FileChoooser damit die ZIP-Datei ausgewählt werden kann.
    */
   private void datei_auswahl(){

      File verzeichnis = null;
      if (!getZIP_pfadname_feld().getText().equals("")) {
         File zip_datei = new File(getZIP_pfadname_feld().getText());
         zip_datei = new File(zip_datei.getAbsolutePath());

         if (zip_datei != null) {
            verzeichnis = zip_datei.getParentFile();
         }
      }

      JFileChooser datei_auswahl = new JFileChooser(verzeichnis);
      datei_auswahl.setDialogTitle("ZIP-, GZIP oder JAR-Datei auswählen");
      // Lists files ending in zip, gzip or jar. The chooser's all-files filter stays available, so
      // other names can still be picked.
      FileNameExtensionFilter filter = new FileNameExtensionFilter(
              "ZIP-, GZIP oder JAR-Datei", "zip", "gzip", "jar");
      datei_auswahl.setFileFilter(filter);

      int returnVal = datei_auswahl.showOpenDialog(this);

      if (returnVal == JFileChooser.APPROVE_OPTION) {
         // The file type is asked for, not derived from the extension. The first choice loads the
         // entry list; the second decompresses the file whole.
         Object[] auswahl_werte = {"ZIP- oder JAR-Datei", "GZIP-Datei"};
         String auswahl_string = null;
         Object auswahl_object = JOptionPane.showInputDialog(this,
                 "Wählen Sie aus, ob es\nZIP- oder JAR-Datei\n" + "oder\neine GZIP-Datei\nsein soll:",
                 "Datei-Art",
                 JOptionPane.INFORMATION_MESSAGE,
                 null,
                 auswahl_werte,
                 auswahl_werte[0]);
         // showInputDialog returns null when the dialog is cancelled or closed. Nothing changes in
         // that case.
         if (auswahl_object == null) {
            return;
         }
         auswahl_string = auswahl_object.toString();

         if (auswahl_string.equals(auswahl_werte[0])) {

            getZIP_pfadname_feld().setText(datei_auswahl.getSelectedFile().getAbsolutePath());
            // The target folder field keeps its value. Only the name field and the entry list
            // change.
            eintraege_setzen();
         }
         else if (auswahl_string.equals(auswahl_werte[1])) {
            JOptionPane.showMessageDialog(this, "GZIP-Dateien können nur als ganzes extrahiert werden.");

            // This second chooser has no start folder, so it opens in the user's default
            // directory.
            JFileChooser datei_wahl = new JFileChooser();
            datei_wahl.setDialogTitle("Ausgabe-Datei auswählen");

            int return_wert = datei_wahl.showSaveDialog(this);
            if (return_wert == JFileChooser.APPROVE_OPTION) {
               OutputStream ausgabe = null;
               try {
                  // Opening the output creates or empties the chosen file before the input is
                  // checked.
                  ausgabe = new FileOutputStream(datei_wahl.getSelectedFile());
               } 
               catch (FileNotFoundException fne) {
                  fne.printStackTrace();
               }

               if (ausgabe == null) {
                  JOptionPane.showMessageDialog(this, "Ausgabe-Datei '" + 
                     datei_wahl.getSelectedFile().getAbsolutePath() + 
                      "' konnte nicht geöffnet werden.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");
                  return;
               }
               
               InputStream eingabe = null;
               
               try {
                  eingabe = new FileInputStream(datei_auswahl.getSelectedFile());
               } 
               catch (FileNotFoundException fne) {
                  fne.printStackTrace();
               }

               if (eingabe == null) {
                  JOptionPane.showMessageDialog(this, " Eingabe-Datei '" + 
                      datei_auswahl.getSelectedFile().getAbsolutePath() + 
                      "' existiert nicht.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");                 
                  try {
                     ausgabe.close();
                  }
                  catch (IOException ioe) {
                     ioe.printStackTrace();
                  }
                  return;
               }

               GZIPInputStream gzip_eingabe = null;
               
               try {
                  // The GZIPInputStream constructor reads and checks the GZIP header. A file that
                  // is not GZIP therefore fails here rather than during copying.
                  gzip_eingabe = new GZIPInputStream(eingabe);
               } 
               catch (IOException ioe) {
                  ioe.printStackTrace();
               }

               if (gzip_eingabe == null) {
                  JOptionPane.showMessageDialog(this, "Eingabe-Datei '" + 
                      datei_auswahl.getSelectedFile().getAbsolutePath() + 
                      "' konnte nicht geöffnet werden.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");                 
                  try {
                     eingabe.close();
                     ausgabe.close();
                  }
                  catch (IOException ioe) {
                     ioe.printStackTrace();
                  }
                  return;
               }

               // Copies through a 2048-byte buffer until read returns EOF (-1). A read of 0 bytes
               // writes nothing, and one extra pass ends the loop after the last chunk.
               byte[] puffer = new byte[2048];
               int bytes_gelesen = 0;
               
               try {
                  while (bytes_gelesen != EOF) {
                     bytes_gelesen = gzip_eingabe.read(puffer);

                     if (bytes_gelesen > 0) {
                        ausgabe.write(puffer, 0, bytes_gelesen);
                     }
                  }
               } 
               catch (IOException ioe) {
                  // After a read or write error, the data written so far stays in the output file,
                  // which is still closed below.
                  ioe.printStackTrace();
                  JOptionPane.showMessageDialog(this, "Eingabe-Datei '" + 
                      datei_auswahl.getSelectedFile().getAbsolutePath() + 
                      "' konnte nicht vollständig entpackt werden.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");
               }

               try {
                  // Closing the GZIP stream also closes the FileInputStream it wraps.
                  gzip_eingabe.close();
                  ausgabe.close();
               } 
               catch (IOException ioe) {
                  ioe.printStackTrace();
               }
            }
         }
      } // if(returnVal == APPROVE_OPTION)
   }

   /**
    * Extrahiert die ausgewählten Dateien der ZIP-Datei.
    */
   private void ausgewaehlte_zip_dateien_extrahieren() {
      // Running count of extracted files, handed through each zip_eintrag_extrahieren call and
      // shown at the end.
      int eintrag_nr = 0;
      ZipFile zip_datei = null;

      try {
         // The archive is reopened from the field text on each click, while the selected entry
         // objects come from eintraege. The field must therefore still name the archive whose list
         // is shown.
         zip_datei = new ZipFile(getZIP_pfadname_feld().getText());
      } 
      catch (ZipException ze) {
         ze.printStackTrace();
      } 
      catch (IOException ioe) {
         ioe.printStackTrace();
      }

      if (zip_datei == null) {
         JOptionPane.showMessageDialog(this, 
          " ZIP- oder JAR-Datei\n'"+getZIP_pfadname_feld().getText() +
            "'\nexistiert nicht oder hat falsches Format.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");                             
         return;
      }

      // getSelectedRows gives the selected row numbers in ascending order, and they index
      // eintraege directly. An empty selection runs no iteration and reports "0 Dateien
      // extrahiert.".
      int[] auswahl = Arrays.copyOf(getEintraege_feld().getSelectedRows(),
            getEintraege_feld().getSelectedRows().length);
      
      ZipEntry[] eintraege_tmp = new ZipEntry[auswahl.length];
      for (int nr=0; nr<auswahl.length; nr++) {
         eintraege_tmp[nr] = eintraege[auswahl[nr]];
      }

      // über alle ausgewählten Einträge der ZIP- oder JAR-Datei iterieren
      for (int eintraege_tmp_nr = 0; // Index für das Element-Array
           eintraege_tmp_nr < auswahl.length;
           eintraege_tmp_nr++) {

         // The running file count is passed through each call. A negative result means FEHLER and
         // stops the loop; the count so far is kept for the message.
         int ergebnis = zip_eintrag_extrahieren(eintrag_nr, zip_datei, eintraege_tmp[eintraege_tmp_nr]);

         if (ergebnis < 0) {
            // Fehler bei zip_eintrag_extrahieren() 
            break;
         }
         // Only a non-negative result replaces the count, so after a break it holds the files
         // finished before the failing entry.
         eintrag_nr = ergebnis;
      }
      try {
         zip_datei.close();
      }
      catch (IOException ioe) {
         ioe.printStackTrace();
      }
      
      // The count includes files only. Directory entries return the count unchanged.
      JOptionPane.showMessageDialog(this, String.valueOf(eintrag_nr) + " Dateien extrahiert.");
  }

  /**
   * Extrahiert die Dateien der ZIP-Datei.
   */
  private void alle_zip_dateien_extrahieren() {
      // Running count of extracted files, handed through each zip_eintrag_extrahieren call.
      int eintrag_nr = 0;
      ZipFile zip_datei = null;

      try {
         zip_datei = new ZipFile(getZIP_pfadname_feld().getText());
      }
      catch (ZipException ze) {
         ze.printStackTrace();
      }
      catch (IOException ioe) {
         ioe.printStackTrace();
      }

      if (zip_datei == null) {
         JOptionPane.showMessageDialog(this, 
           " ZIP- oder JAR-Datei '" + 
            getZIP_pfadname_feld().getText() + 
            "' existiert nicht.\n(Sehen Sie in das Ausgabe-Fenster für Details!)");      
         return;
      }

      // Entries are extracted in archive order. A folder entry that comes after a file inside it
      // is harmless, because the file branch creates missing parent folders itself.
      Enumeration<? extends ZipEntry> eintraege_enumeration = zip_datei.entries();

      // über alle Einträge der ZIP- oder JAR-Datei iterieren
      while (eintraege_enumeration.hasMoreElements()) {
         ZipEntry zip_eintrag = eintraege_enumeration.nextElement();

         int ergebnis = zip_eintrag_extrahieren(eintrag_nr, zip_datei, zip_eintrag);

         if (ergebnis < 0) {
            // Fehler bei zip_eintrag_extrahieren() 
            break;
         }
         // A failing entry breaks the loop first, so the message below counts only the files
         // finished before it.
         eintrag_nr = ergebnis;
      }
      try {
         zip_datei.close();
      }
      catch (IOException ioe) {
         ioe.printStackTrace();
      }
      
      JOptionPane.showMessageDialog(this, String.valueOf(eintrag_nr) + " Dateien extrahiert.");
}

  /**
    * Extrahiert den übergebenen ZIP-Eintrag.
    * @param eintrag_nr Ein Zähler, der erhöht wird, falls der Vorgang 
    *                   erfolgreich war.
    * @param zip_datei Das ZIP-Datei-Objekt, aus dem der Eintrag extrahiert
    *                  werden soll.
    * @param eintrag Der zu extrahierende ZIP-Eintrag der ZIP-Datei.
    * @return Die (aktualisierte) Anzahl Einträge, oder FEHLER, falls ein 
    *         Fehler aufgetreten ist.
    */
   private int zip_eintrag_extrahieren(int eintrag_nr, 
                                       ZipFile zip_datei, 
                                       ZipEntry eintrag){
      // ziel only feeds the containment check; the two branches below build their own paths. For
      // example, folder /tmp/out and entry a/b/c.txt give /tmp/out/a/b/c.txt.
      File ziel = null;

      if (getExtrahiere_nach_feld().getText().equals("")) {
         ziel = new File(eintrag.getName());
      }
      else {
         ziel = new File(getExtrahiere_nach_feld().getText() + 
                         PFAD_TRENNER_SYSTEM + 
                         eintrag.getName());
      }

      // The check runs before anything is written. An entry such as ../x.txt, which resolves to
      // /tmp/x.txt, stops the whole run with FEHLER, and nothing of it is created.
      if (!liegt_im_zielordner(ziel)) {
         JOptionPane.showMessageDialog(this, " Eintrag '" + 
                 eintrag.getName() + 
                 "' liegt außerhalb des Ordners 'Extrahiere nach' - Vorgang abgebrochen.");
         return FEHLER;
      }

      // ZipEntry.isDirectory is true for names ending in "/". Folder entries do not raise the
      // count.
      if (eintrag.isDirectory()) {

         // Wenn das Eintrags-Objekt ein Verzeichnis beschreibt, und
         // falls Ziel-Verzeichnis noch nicht existiert, das
         // Verzeichnis anlegen

         File verzeichnis = null;
         
         if (getExtrahiere_nach_feld().getText().equals("")) {
            verzeichnis = new File(eintrag.getName());
         }
         else {
            verzeichnis = new File(getExtrahiere_nach_feld().getText() + 
                                   PFAD_TRENNER_SYSTEM + 
                                   eintrag.getName());            
         }
         
         if (verzeichnis != null && !verzeichnis.exists()) {
            // mkdirs also creates missing parent folders. It returns false if any part cannot be
            // created, which ends the run with FEHLER.
            boolean verzeichnis_angelegt = verzeichnis.mkdirs();

            if (!verzeichnis_angelegt) {
               JOptionPane.showMessageDialog(this, " Verzeichnis '" + 
                       verzeichnis.getAbsolutePath() + 
                       "' konnte nicht angelegt werden - Vorgang abgebrochen.");                             
               return FEHLER;
            }
         }
      } 
      else {
         // das Entry-Objekt beschreibt kein Verzeichnis, daher Datei
         // auslesen und Ausgabe-Datei anlegen

         InputStream eingabe;
         OutputStream ausgabe;

                  byte[] puffer = new byte[2048];
                  String pfad_name = "";
                  ausgabe = null;
                  
                  // Takes the folder part of the entry name, e.g. "a/b" from "a/b/c.txt". A
                  // top-level name like "c.txt" (index -1) or "/c.txt" (index 0) leaves it empty.
                  if( eintrag.getName().lastIndexOf(PFAD_TRENNER_IN_ZIP_DATEI) > 0) {
                     pfad_name = eintrag.getName().substring(0, 
                       eintrag.getName().lastIndexOf(PFAD_TRENNER_IN_ZIP_DATEI));
                  }

                  if( !getExtrahiere_nach_feld().getText().equals("")) {
                     // With folder /tmp/out this gives "/tmp/out/a/b". For a top-level entry it
                     // gives "/tmp/out/", which already exists and so is not created.
                     pfad_name = getExtrahiere_nach_feld().getText() + 
                                 PFAD_TRENNER_SYSTEM + 
                                 pfad_name;
                  }
                     
                  // evtl. notwendige Unterverzeichnisse anlegen
                     
                  if( pfad_name.lastIndexOf(PFAD_TRENNER_IN_ZIP_DATEI) > 0 ||
                      pfad_name.lastIndexOf(PFAD_TRENNER_SYSTEM) > 0) {
                        
                     // On systems whose separator is not "/", ZIP separators are converted.
                     // quoteReplacement keeps a backslash literal in the regex replacement, e.g.
                     // "C:\out\a/b" becomes "C:\out\a\b".
                     if (!PFAD_TRENNER_IN_ZIP_DATEI.equals(PFAD_TRENNER_SYSTEM)) {
                        pfad_name = pfad_name.replaceAll(PFAD_TRENNER_IN_ZIP_DATEI, 
                                                   Matcher.quoteReplacement(PFAD_TRENNER_SYSTEM));
                     }
                        
                     File verzeichnis = new File(pfad_name);
                     // An existing folder is left as is; only missing ones are created.
                     if (!verzeichnis.exists()) {
                           boolean verzeichnis_angelegt = verzeichnis.mkdirs();
                           
                           if (!verzeichnis_angelegt) {
                              JOptionPane.showMessageDialog(this, " Verzeichnis(se) '" + 
                                   verzeichnis.getAbsolutePath() + 
                                   "' konnte(n) nicht angelegt werden - Vorgang abgebrochen.");                             
                              return FEHLER;
                            }
                     }
                  }
                  
                  // Ausgabe-Datei-Name lesen
                  String ausgabe_datei_name = eintrag.getName();

                  if( !getExtrahiere_nach_feld().getText().equals("")) {
                     ausgabe_datei_name = getExtrahiere_nach_feld().getText() + 
                                          PFAD_TRENNER_SYSTEM + 
                                          ausgabe_datei_name;     
                  }
                     
                  // The same separator conversion is applied to the full file name, so it matches
                  // the folder just created.
                  if (!PFAD_TRENNER_IN_ZIP_DATEI.equals(PFAD_TRENNER_SYSTEM)) {
                     ausgabe_datei_name = ausgabe_datei_name.replaceAll(PFAD_TRENNER_IN_ZIP_DATEI, 
                                                      Matcher.quoteReplacement(PFAD_TRENNER_SYSTEM));
                  }

                  try {
                     // FileOutputStream creates the file or overwrites an existing one of the same
                     // name.
                     ausgabe = new FileOutputStream(ausgabe_datei_name);
                     // The counter grows as soon as the output file is opened, before any data is
                     // copied. A read or write error during the copy is reported and returns FEHLER.
                     eintrag_nr++;
                  } 
                  catch (FileNotFoundException fne) {
                     fne.printStackTrace();
                     JOptionPane.showMessageDialog(this, " Datei '" + 
                         ausgabe_datei_name + 
                         "' konnte nicht angelegt werden - Vorgang abgebrochen.");                             
                     return FEHLER;
                  }

                  eingabe = null;
                  int bytes_gelesen = 0;

                  try {
                     // getInputStream returns the entry's decompressed data, read in 2048-byte
                     // chunks until EOF.
                     eingabe = zip_datei.getInputStream(eintrag);

                     while( bytes_gelesen != EOF) {

                        bytes_gelesen = eingabe.read(puffer);

                        if (bytes_gelesen > 0) {
                           ausgabe.write(puffer, 0, bytes_gelesen);
                        }
                     }
                  } 
                  catch (IOException ioe) {
                     ioe.printStackTrace();
                     JOptionPane.showMessageDialog(this, " Eintrag '" + 
                         eintrag.getName() + 
                         "' konnte nicht extrahiert werden - Vorgang abgebrochen.");
                     // Marking the result as FEHLER makes the callers stop and triggers removal of
                     // the partly written file below.
                     eintrag_nr = FEHLER;
                  }

                  try {
                     // eingabe is still null if getInputStream itself threw, so only the output
                     // needs closing then.
                     if (eingabe != null) {
                        eingabe.close();
                     }
                     ausgabe.close();
                  } 
                  catch (IOException ioe) {
                     ioe.printStackTrace();
                  }
                  // A cut-off copy is not left behind.
                  if (eintrag_nr == FEHLER) {
                     new File(ausgabe_datei_name).delete();
                  }
               }
      
      // Returns the raised count for a file, the unchanged count for a folder, or FEHLER.
      return eintrag_nr;
   }  

   /**
    * Prüft, ob die übergebene Datei im Ordner 'Extrahiere nach' (bzw. im
    * aktuellen Verzeichnis, falls dieser leer ist) liegt.
    * @param ziel Die zu prüfende Datei.
    * @return true, falls die Datei innerhalb des Ordners liegt.
    */
   private boolean liegt_im_zielordner(File ziel) {
      try {
         // An empty field means the current directory ".", which matches the relative paths
         // zip_eintrag_extrahieren builds in that case.
         String basis_text = getExtrahiere_nach_feld().getText();
         File basis = new File(basis_text.equals("") ? "." : basis_text).getCanonicalFile();
         // Canonical forms resolve ".", ".." and symbolic links. Comparing them judges where the
         // file really lands rather than how its name is spelled.
         File datei = ziel.getCanonicalFile();
         // Walks up the parents of the target until it meets the base folder or runs out. For
         // example, /tmp/out/a/c.txt reaches /tmp/out and passes, while /tmp/x.txt goes /tmp, then
         // / and fails.
         while (datei != null) {
            if (datei.equals(basis)) {
               return true;
            }
            datei = datei.getParentFile();
         }
      }
      catch (IOException ioe) {
         // If either path cannot be resolved, the result is false, so the entry is refused.
         ioe.printStackTrace();
      }
      return false;
   }
   
   /**
    * Wird von den Buttons aufgerufen.
    *
    * @param ae Das benötigte ActionEvent.
    */
   
   public void actionPerformed(ActionEvent ae){
      
      // Events are ignored while the window is not on screen, e.g. after dispose.
      if (!this.isShowing()) {
         return;
      }
      
      if (ae.getSource() == abbrechen_button) {
         dispose();
      }
      else if (ae.getSource() == datei_auswahl_button) {
         datei_auswahl();
      }
      else if (ae.getSource() == pfad_auswahl_button) {
         pfad_auswahl();
      }
      else if (ae.getSource() == extrahiere_alle_button) {
         alle_zip_dateien_extrahieren();
      }
      else if (ae.getSource() == extrahiere_button) {
         ausgewaehlte_zip_dateien_extrahieren();
      }
      else if (ae.getSource() == anzeige_button) {
         // getSelectedRow returns -1 when nothing is selected. With several rows selected it gives
         // the lowest one, which is the one shown.
         if (getEintraege_feld().getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "Kein Eintrag ausgewählt.");
            return;
         }
         // Passes the archive path from the field and the name of the selected entry, looked up in
         // eintraege by row number.
         new Zip_datei_anzeige(getZIP_pfadname_feld().getText(), 
               eintraege[getEintraege_feld().getSelectedRow()].getName());
      }
   }
   
   /**
    * Reagiert auf bestimmte Key-Events (ESCAPE-Taste, ENTER auf dem 
    * Abbrechen-Button).
    *
    * @param ke Das zu behandelnde KeyEvent-Objekt
    */
   public void keyPressed(KeyEvent ke) {
      // This listener is attached to the two text fields, the table and the Abbrechen button, so
      // Escape in any of them closes the window.
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
         dispose();
      }

      // Enter only closes the window while the Abbrechen button itself has focus.
      if (ke.getComponent() == abbrechen_button  && ke.getKeyCode() == KeyEvent.VK_ENTER){
         dispose();
      }
   }

   /**
    * Die Methode wird von Interface KeyListener erwartet, macht aber nichts.
    * @param ke
    */
   public void keyReleased(KeyEvent ke) {}

   /**
    * Die Methode wird von Interface KeyListener erwartet, macht aber nichts.
    * @param ke
    */
   public void keyTyped(KeyEvent ke) {}

   /**
    * Die Methode wird von Interface FocusListener erwartet, macht aber 
    * nichts.
    * @param fe
    */
   public void focusGained(FocusEvent fe) {}
   
   /**
    * Die Methode wird von Interface FocusListener erwartet.
    * Falls der Fokus von extrahiere_nach_feld kommt, dieses leer ist, und 
    * dahin bewegt wird wo nicht auf einen der Buttons geklickt wird, wird 
    * automatisch die Dateiauswahl angezeigt um den Pfad für die Extraktion der
    * ZIP-Datei Datei anzugeben.
    * @param fe
    */
   public void focusLost(FocusEvent fe) {
      // trim treats a field holding only spaces as empty. getOppositeComponent is null when focus
      // leaves for another window, and null is no JButton, so the chooser opens then too.
      if (fe.getComponent() == getExtrahiere_nach_feld() && 
          getExtrahiere_nach_feld().getText().trim().equals("") && 
      !(fe.getOppositeComponent() instanceof JButton)) {
         pfad_auswahl();
      }
   }

   public JTextField getZIP_pfadname_feld() {
      return zip_pfadname_feld;
   }

   /**
    * The setter only replaces the field. The component already added to the frame and its
    * listeners stay in place.
    */
   public void setZIP_pfadname_feld(JTextField zip_pfadname_feld) {
      this.zip_pfadname_feld = zip_pfadname_feld;
   }

   public JTextField getExtrahiere_nach_feld() {
      return extrahiere_nach_feld;
   }

   public void setExtrahiere_nach_feld(JTextField extrahiere_nach_feld) {
      this.extrahiere_nach_feld = extrahiere_nach_feld;
   }

   public JTable getEintraege_feld() {
      return eintraege_feld;
   }

   public void setEintraege_feld(JTable eintraege_feld) {
      this.eintraege_feld = eintraege_feld;
   }

   public JScrollPane getTable_scrollpane() {
      return table_scrollpane;
   }

   public void setTable_scrollpane(JScrollPane table_scrollpane) {
      this.table_scrollpane = table_scrollpane;
   }

}
