/*
 * Shows one entry of a zip archive in its own window, either as a picture or as read-only text,
 * chosen by the extension of the entry name. The constructor does all the work: it builds the
 * menu, borrows an icon from another open frame and opens the archive. It then either refuses the
 * format with a message, copies an image entry into a temporary file and shows it in a label, or
 * reads a text entry into a string and shows it in a text area. The constructor closes the archive
 * before each of its returns and at its end, so the rotation handler opens the file again from the
 * stored path. Every menu item reports to actionPerformed, which closes the window or changes the
 * tab width of the text area.
 */
import java.awt.Frame;
import java.awt.Graphics2D;
import java.io.EOFException;
import java.io.IOException;

/**
 * The frame is its own listener, so actionPerformed has to tell the menu items apart by reference
 * or by label.
 */
public class Zip_datei_anzeige extends javax.swing.JFrame
     implements java.awt.event.ActionListener
{
   static final long serialVersionUID = 10000000101L;
   /**
    * Static, so one value is shared by every instance; setIcon_bild writes it and applies it to
    * the frame it is called on.
    */
   static java.awt.Image icon_bild = null;

   /**
    * Hier wird der Pfad zur Zip-Datei gespeichert, in dem die anzuzeigende
    * Datei enthalten sein soll.
    */
   String pfad_zu_zip_datei = null;

   /**
    * Hier wird der Name des Eintrags innerhalb der Zip-Datei gespeichert, der
    * anzuzeigen ist.
    */
   String zip_eintrags_name = null;
   /**
    * Holds the decoded text once reading has finished; it is reset to an empty string before the
    * read loop starts.
    */
   String dateiinhalt = new String();
   /**
    * Running count of characters read so far; after each read the StringBuffer is cut to this
    * length.
    */
   int dateilaenge = 0;
   java.io.InputStreamReader eingabedatei_text = null;
   java.io.InputStream eingabedatei_bild = null;
   java.io.InputStream eingabedatei_sonstiges = null;
   /**
    * Read by the rotation handler; in the shown code only setBild assigns it.
    */
   java.awt.Image bild = null;
   // Puffer für Dateiinhalt
   char puffer_text[] = new char[2048];
   /**
    * Each read copies at most 2048 bytes of the image entry into the temporary file.
    */
   byte puffer_bild[] = new byte[2048];
   byte puffer_sonstiges[] = new byte[2048];
   /**
    * Filled with the entry's text, made read-only and wrapped in the scroll pane when the entry is
    * not an image.
    */
   javax.swing.JTextArea anzeige_feld_text = new javax.swing.JTextArea();
   javax.swing.JLabel anzeige_feld_bild   = new javax.swing.JLabel();
   /**
    * Replaced in both display branches by a new scroll pane around whichever component was filled;
    * only that new pane is added to the frame.
    */
   javax.swing.JScrollPane anzeige_scrollpane = new javax.swing.JScrollPane();

   /*
    * Diese Referenzvariable zeigt auf eine innerhalb des Konstruktors zu
    * öffnende ZipFile-Datei, aus der die anzuzeigende Datei gelesen werden
    * soll.
    */
   java.util.zip.ZipFile zip_datei = null;

   /*
    * Hier wird das Menue erzeugt.
    */
   java.awt.MenuBar menue = new java.awt.MenuBar();
   java.awt.Menu datei_menue = new java.awt.Menu("Datei");
   java.awt.MenuItem bild_rechts_drehen_menu =
       new java.awt.MenuItem("Bild rechts drehen (um 90\u00b0)");
   java.awt.MenuItem bild_links_drehen_menu =
       new java.awt.MenuItem("Bild links drehen (um 90\u00b0)");
   java.awt.MenuItem beenden_menue = new java.awt.MenuItem("Beenden");

   // Konstruktor:
   public Zip_datei_anzeige(String pfad_zu_zip_datei, String zip_eintrags_name)
   {
      // The rotation handler reopens the archive from this path, so it must stay valid for as long
      // as the window is open.
      setPfad_zu_zip_datei(pfad_zu_zip_datei);
      setZip_eintrags_name(zip_eintrags_name);

      // Menue setzen und Menuepunkte hinzufuegen
      setMenuBar(menue);
      menue.add(datei_menue);

      /*
       * Menuepunkte fuer die Tabulator-Schrittweite gibt es nur, wenn
       * kein Bilddateiformat zur Anzeige ausgewaehlt wurde.
       */
      if (!(zip_eintrags_name.toLowerCase().endsWith(".jpg") ||
          zip_eintrags_name.toLowerCase().endsWith(".jpeg")||
          zip_eintrags_name.toLowerCase().endsWith(".gif") ||
          zip_eintrags_name.toLowerCase().endsWith(".png")))
      {
         // Eight items labelled "Tabulator-Schrittweite 1" to "Tabulator-Schrittweite 8";
         // actionPerformed takes the last character of the label as the width, so each label must
         // end in a single digit.
         for (int tabweite = 1; tabweite <= 8; tabweite++)
         {
            java.awt.MenuItem neuer_menuepunkt =
                new java.awt.MenuItem("Tabulator-Schrittweite " + tabweite);
            datei_menue.add(neuer_menuepunkt);
            neuer_menuepunkt.addActionListener(this);
         }

         // AWT draws a menu item labelled "-" as a separator line between the tab items and
         // "Beenden".
         datei_menue.add(new java.awt.MenuItem("-"));
      } // if: Kein Bilddateiformat zur Darstellung...

      datei_menue.add(beenden_menue);
      beenden_menue.addActionListener(this);

      // Kleines Icon setzen:
      java.awt.Frame[] frames = Frame.getFrames();

      // Takes the icon of the first other frame that has a name, whose name does not start with
      // "Woche" and which has an icon; if none matches, the frame keeps the default icon.
      for (int frame_index = 0; frame_index < frames.length; frame_index++)
      {
         // The getName null check has to come first so that startsWith is never called on null;
         // the comparison with this skips the frame being built.
         if (    (frames[frame_index].getName()                 != null)
             &&!( frames[frame_index].getName().startsWith("Woche"))
             && (frames[frame_index].getIconImage()             != null)
             && (frames[frame_index]                            != this)
            )
         {
            this.setIconImage(frames[frame_index].getIconImage());
            break;
         } // if: Richtigen Frame gefunden...
      } // for: Alle Frames

      setZip_eintrags_name(zip_eintrags_name);

      // Zip-Datei öffnen
      try
      {
         // If opening fails, zip_datei stays null, the display block below is skipped, and the
         // check at the end shows the "nicht gefunden" message.
         zip_datei =
             new java.util.zip.ZipFile(pfad_zu_zip_datei);
      }
      catch (java.util.zip.ZipException ze)
      {
            ze.printStackTrace();
      }
      catch (IOException ioe)
      {
            ioe.printStackTrace();
      }

      // If the zip could not be opened or has no such entry, nothing is added, the frame is never
      // made visible and a message follows at the end.
      if (zip_datei != null)
         if (zip_datei.getEntry(zip_eintrags_name) != null)
         {
            // Entries with these extensions are refused: a message explains that the file should
            // be extracted, the archive is closed and the constructor returns without making the
            // frame visible.
            if (zip_eintrags_name.toLowerCase().endsWith(".class")||
                zip_eintrags_name.toLowerCase().endsWith(".doc") ||
                zip_eintrags_name.toLowerCase().endsWith(".dot") ||
                zip_eintrags_name.toLowerCase().endsWith(".rtf") ||
                zip_eintrags_name.toLowerCase().endsWith(".xls") ||
                zip_eintrags_name.toLowerCase().endsWith(".pps") ||
                zip_eintrags_name.toLowerCase().endsWith(".ppt") ||
                zip_eintrags_name.toLowerCase().endsWith(".pdf") ||
                zip_eintrags_name.toLowerCase().endsWith(".tar") ||
                zip_eintrags_name.toLowerCase().endsWith(".exe") ||
                zip_eintrags_name.toLowerCase().endsWith(".com") ||
                zip_eintrags_name.toLowerCase().endsWith(".dll") ||
                zip_eintrags_name.toLowerCase().endsWith(".bmp") ||
                zip_eintrags_name.toLowerCase().endsWith(".tk")   ||
                zip_eintrags_name.toLowerCase().endsWith(".em")
            )
            {
               javax.swing.JOptionPane.showMessageDialog
                  (this, "Kann Format von  \""+zip_eintrags_name+
                          "\" nicht darstellen.\n" +
                          "Sie sollten die Datei extrahieren und dann\n" +
                          "mit einem Doppelklick das der Datei zugeordnete\n" +
                          "Programm starten!");
               zip_datei_schliessen();
               return;
            }
            else if (
                     zip_eintrags_name.toLowerCase().endsWith(".jpg") ||
                     zip_eintrags_name.toLowerCase().endsWith(".jpeg")||
                     zip_eintrags_name.toLowerCase().endsWith(".gif") ||
                     zip_eintrags_name.toLowerCase().endsWith(".png") 
                    )
            {
               java.io.File tmp_datei = null;

               try
               {
                  // The stream returned for the entry gives the uncompressed bytes, which are
                  // copied unchanged into the temporary file.
                  this.setEingabedatei_bild
                            (zip_datei.getInputStream(zip_datei.getEntry
                              (zip_eintrags_name)
                                                     )
                            );
               } // try: Eingabestream erzeugen...

               catch (IOException ioe)
               {
                  ioe.printStackTrace();
                  javax.swing.JOptionPane.showMessageDialog
                             (this, zip_eintrags_name+" konnte nicht ge" +
                                    "öffnet werden.\n(Fehlermeldung siehe " +
                                    "Ausgabe-Fenster!)");
                  zip_datei_schliessen();
                  return;
               } // catch

               java.io.OutputStream dateiinhalt_tmp = null;

               try
               {
                  // A null suffix makes Java use ".tmp". deleteOnExit keeps the file until the JVM
                  // ends, so the toolkit can still read the image from this path after the
                  // constructor has returned.
                  tmp_datei = java.io.File.createTempFile("bild",null);
                  tmp_datei.deleteOnExit();
               } // try: tmp-Datei erzeugen...

               catch (IOException ioe)
               {
                  ioe.printStackTrace();
                  javax.swing.JOptionPane.showMessageDialog
                     (this, "Temporäre Datei konnte nicht erzeugt werden."+
                             "\n(Fehlermeldung siehe Ausgabe-Fenster!)");
                  zip_datei_schliessen();
                  return;
               } // catch

               // Ausgabe-Stream erzeugen:
               try
               {
                  // On failure the input stream taken from the archive is left open here, but the
                  // archive is closed before the return.
                  dateiinhalt_tmp = new java.io.FileOutputStream(tmp_datei);
               } // try: Ausgabe-Stream erzeugen...

               catch (java.io.FileNotFoundException fne)
               {
                  fne.printStackTrace();
                  javax.swing.JOptionPane.showMessageDialog
                     (this, "Ausgabe-Datenstrom konnte nicht erzeugt " +
                             "werden.\n(Fehlermeldung siehe Ausgabe-Fenster!)");
                  zip_datei_schliessen();
                  return;
               } // catch

               // The value -1 after the loop marks a complete copy; any other value means a read
               // error ended the loop early.
               int anzahl_gelesene_bytes = 0;

               if (this.getEingabedatei_bild() != null)
               {
                  // read returns -1 only at end of stream. That pass closes both streams and ends
                  // the loop, and the 0 start value makes the first pass run. A read error leaves
                  // the loop earlier.
                  while (anzahl_gelesene_bytes > -1)
                  {
                     try
                     {
                        anzahl_gelesene_bytes =
                          this.getEingabedatei_bild().
                               read(this.puffer_bild);
                        // Writes only the bytes actually read; for example, a final read of 700
                        // bytes writes 700 bytes, not the whole 2048-byte buffer.
                        if (anzahl_gelesene_bytes > -1)
                        {
                           dateiinhalt_tmp.write(this.puffer_bild, 0,
                                                 anzahl_gelesene_bytes
                                                );
                        }
                        else
                        {
                           // Closing the output stream here flushes every byte to disk before the
                           // toolkit loads the file.
                           dateiinhalt_tmp.close();
                           this.getEingabedatei_bild().close();
                        } // else
                     } // try
                     catch (EOFException eof)
                     {
                        // EOFException is a subclass of IOException, so it has to be caught first
                        // or this handler would never be reached.
                        eof.printStackTrace();
                        break; // DateiEnde erreicht
                     } // catch
                     catch (IOException ioe)
                     {
                        ioe.printStackTrace();
                        break; // allgemeiner Lesefehler
                     } // catch
                  } // while
               } // if

               // Ein Lesefehler hat die Schleife vor dem Dateiende verlassen:
               // kein halbes Bild anzeigen
               if (anzahl_gelesene_bytes > -1)
               {
                  try
                  {
                     // Closes the partly written file, and no image is shown for it.
                     dateiinhalt_tmp.close();
                  }
                  catch (IOException ioe)
                  {
                     ioe.printStackTrace();
                  }
                  javax.swing.JOptionPane.showMessageDialog
                             (this, zip_eintrags_name+" konnte nicht ge" +
                                    "lesen werden.\n(Fehlermeldung siehe " +
                                    "Ausgabe-Fenster!)");
                  zip_datei_schliessen();
                  return;
               } // if

               // The toolkit reads the image from the finished temporary file; the ImageIcon built
               // from it waits until loading completes.
               java.awt.Image tmp_image =
                    this.getToolkit().getImage(tmp_datei.getAbsolutePath());

               this.getAnzeige_feld_bild().
                      setIcon(new javax.swing.ImageIcon(tmp_image));
               this.setTitle("Bilddateianzeige: \""+
                              this.getZip_eintrags_name()+"\"");
               // The label is wrapped in a scroll pane, so an image larger than the 800 by 500
               // window can be scrolled.
               anzeige_scrollpane =
                  new javax.swing.JScrollPane
                              (this.getAnzeige_feld_bild());
            }
            else
            {
               try
               {
                  // The InputStreamReader is built without a charset, so the entry's bytes are
                  // decoded with the platform default charset.
                  this.setEingabedatei_text
                            (new java.io.InputStreamReader
                                       (zip_datei.getInputStream
                                                  (zip_datei.getEntry(
                                                     zip_eintrags_name
                                                                     )
                                                  )
                                       )
                            ); // setEingabedatei_text
               } // try: Eingabestream erzeugen...

               catch (IOException ioe)
               {
                  ioe.printStackTrace();
                  javax.swing.JOptionPane.showMessageDialog
                             (this, zip_eintrags_name+" konnte nicht ge" +
                                    "öffnet werden.\n(Fehlermeldung siehe " +
                                    "Ausgabe-Fenster!)");
                  zip_datei_schliessen();
                  return;
               } // catch

               StringBuffer dateiinhalt_tmp =
                   new StringBuffer();
               int anzahl_gelesene_zeichen = 0;

               if (this.getEingabedatei_text() != null)
               {
                  // Content and length are reset before reading so that the running count starts
                  // at zero.
                  this.setDateiinhalt(new String());
                  this.setDateilaenge(0);

                  while (anzahl_gelesene_zeichen > -1)
                  {
                     try
                     {
                        anzahl_gelesene_zeichen =
                          this.getEingabedatei_text().
                               read(this.puffer_text);
                        // Worked example for 3000 characters: the first read returns 2048, the
                        // whole buffer is appended and the length is 2048. The second read returns
                        // 952, the buffer is appended again (952 new plus 1096 old characters),
                        // the length becomes 3000 and setLength cuts off the old ones. The third
                        // read returns -1 and appends once more, and setLength(3000) removes that
                        // again.
                        dateiinhalt_tmp.append(this.puffer_text);
                        
                        if (anzahl_gelesene_zeichen > -1)
                           this.setDateilaenge
                                     (this.getDateilaenge()+
                                         anzahl_gelesene_zeichen
                                     );
                        else
                        {
                           // The reader is closed only at end of stream; a read error leaves the
                           // loop through a catch without closing it.
                           this.getEingabedatei_text().close();
                        } // else
                        // Den ganzen Puffer anhaengen, dann auf die gelesene Laenge kuerzen
                        dateiinhalt_tmp.setLength(this.getDateilaenge());
                     } // try
                     catch (EOFException eof)
                     {
                        // EOFException is caught before its superclass IOException, for the same
                        // reason as in the image loop.
                        eof.printStackTrace();
                        break; // DateiEnde erreicht
                     } // catch
                     catch (IOException ioe)
                     {
                        ioe.printStackTrace();
                        break; // allgemeiner Lesefehler
                     } // catch
                  } // while
               } // if

               // Ein Lesefehler hat die Schleife vor dem Dateiende verlassen
               if (anzahl_gelesene_zeichen > -1)
                  javax.swing.JOptionPane.showMessageDialog
                             (this, zip_eintrags_name+" konnte nicht voll" +
                                    "ständig gelesen werden.\n(Fehlermeldung " +
                                    "siehe Ausgabe-Fenster!)");

               // Whatever was read, even after an incomplete read, is shown after the warning
               // above.
               this.setDateiinhalt(new String(dateiinhalt_tmp));
               this.getAnzeige_feld_text().setText(this.getDateiinhalt());
               this.getAnzeige_feld_text().setEditable(false);
               // The text starts with a tab width of 4 until a "Tabulator-Schrittweite" item
               // changes it.
               this.getAnzeige_feld_text().setTabSize(4);

               try
               {
                  // Moves the caret to the start so that the view opens at the top of the text; an
                  // invalid position would raise IllegalArgumentException, which is only printed.
                  this.getAnzeige_feld_text().setCaretPosition(0);
               } // try
               catch (IllegalArgumentException iae)
               {
                  iae.printStackTrace();
               } // catch
               this.setTitle("Textdateianzeige: \""+
                              this.getZip_eintrags_name()+"\"");
               anzeige_scrollpane =
                  new javax.swing.JScrollPane
                              (this.getAnzeige_feld_text());
            } // else
            // The scroll pane is added, sized to 800 by 500 and shown only if the frame is not yet
            // visible; setLocationRelativeTo(null) centers it on the screen.
            if (!isVisible())
            {
               add(anzeige_scrollpane);
               setSize(800,500);
               setLocationRelativeTo(null);
               setVisible(true);
            }
         } // if

      // After a successful display the archive is still open and the entry exists, so this message
      // appears only when opening failed or the entry is absent.
      if (zip_datei == null || zip_datei.getEntry(zip_eintrags_name) == null)
         javax.swing.JOptionPane.showMessageDialog
                    (this, "\""+zip_eintrags_name+"\" in \""+pfad_zu_zip_datei+
                           "\" nicht gefunden.\n(Fehlermeldung siehe " +
                           "Ausgabe-Fenster!)");
      // Der Eintrag ist gelesen (oder fehlt): die Zip-Datei wird nicht mehr gebraucht.
      zip_datei_schliessen();
   } // Konstruktor

   /*
    * Schließt die Zip-Datei, aus der die anzuzeigende Datei gelesen wurde.
    */
   private void zip_datei_schliessen()
   {
      // Does nothing when the archive never opened; a failure while closing is only printed.
      try
      {
         if (zip_datei != null)
            zip_datei.close();
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
      }
   }

   /*
    * Diese Methode nimmt die (Nachrichten-)Ereignisse ("Events" entge-
    * gen.
    */
   @Override
   public void actionPerformed(java.awt.event.ActionEvent ereignis)
   {
      // Only menu item events are handled; events from any other source are ignored.
      if (ereignis.getSource() instanceof java.awt.MenuItem)
      {
         java.awt.MenuItem menuepunkt = (java.awt.MenuItem)
                                        ereignis.getSource();

         // dispose closes only this window, so other frames of the program stay open.
         if (ereignis.getSource() == this.beenden_menue)
            dispose();
         else if (ereignis.getSource() == bild_rechts_drehen_menu)
         {
             java.awt.Graphics2D tmp_graphics = null;
             java.util.zip.ZipFile zip_datei_tmp = null;
             // Zip-Datei öffnen
             try
             {
                // A new archive handle is opened, because the constructor has already closed
                // zip_datei; if opening fails, the handle stays null.
                zip_datei_tmp =
                    new java.util.zip.ZipFile(this.getPfad_zu_zip_datei());
             }
             catch (java.util.zip.ZipException ze)
             {
                 ze.printStackTrace();
             }
             catch (IOException ioe)
             {
                 ioe.printStackTrace();
             }

             if (zip_datei_tmp != null)
                zip_datei_tmp.getEntry(this.getZip_eintrags_name());
                        
             // The branch runs only when the label holds an ImageIcon and an image has been stored
             // with setBild and gives a Graphics2D context.
             if (this.getAnzeige_feld_bild().getIcon() != null &&
                 this.getAnzeige_feld_bild().getIcon() instanceof
                 javax.swing.ImageIcon && 
                 this.getBild() != null &&
                 this.getBild().getGraphics() instanceof Graphics2D
                )
             {
                System.out.println("this.getBild().getGraphics() = " +
                     this.getBild().getGraphics());
                tmp_graphics = (java.awt.Graphics2D)
                               this.getBild().getGraphics();
                tmp_graphics.rotate(270.0);

                // A new ImageIcon built from the stored image is set on the label so that the
                // label shows it again.
                this.getAnzeige_feld_bild().setIcon
                  (new javax.swing.ImageIcon
                   (this.getBild())
                  );
             } // if
                 
         }
         else if (ereignis.getSource() == bild_links_drehen_menu)
         {
         }
         else if (menuepunkt.getLabel().toLowerCase().startsWith("tab"))
         {
             // Parses the last character of the label, for example "Tabulator-Schrittweite 6"
             // gives "6" and so a tab width of 6; Integer.decode returns an Integer, which is
             // unboxed for setTabSize.
             this.getAnzeige_feld_text().
                  setTabSize
              (Integer.decode
               (menuepunkt.getLabel().
                 substring(menuepunkt.getLabel().length()-1,
                           menuepunkt.getLabel().length()
                          )
               )
              );
         } // else if
      } // if
   } // actionPerformed

   public java.awt.Image getIcon_bild()
   {
      return icon_bild;
   }

   /**
    * Hier wird das Icon für den Frame gespeichert und, falls vorhanden,
    * als Icon dieses Frames gesetzt.
    */
   public void setIcon_bild(java.awt.Image icon_bild)
   {
      // The static field is written, so later calls to getIcon_bild on any instance return this
      // image.
      Zip_datei_anzeige.icon_bild = icon_bild;

      // A null image is stored but not applied, so the frame keeps its current icon.
      if (getIcon_bild() != null)
         setIconImage(getIcon_bild());

   }

   public String getZip_eintrags_name()
   {
      return zip_eintrags_name;
   }

   public void setZip_eintrags_name(String zip_eintrags_name)
   {
      this.zip_eintrags_name = zip_eintrags_name;
   }

   public java.io.InputStreamReader getEingabedatei_text()
   {
      return eingabedatei_text;
   }

   public void setEingabedatei_text(java.io.InputStreamReader
                                    eingabedatei_text)
   {
      this.eingabedatei_text = eingabedatei_text;
   }

   public String getDateiinhalt()
   {
      return dateiinhalt;
   }

   public void setDateiinhalt(String dateiinhalt)
   {
      this.dateiinhalt = dateiinhalt;
   }

   public javax.swing.JTextArea getAnzeige_feld_text()
   {
      return anzeige_feld_text;
   }

   public void setAnzeige_feld_text
                        (javax.swing.JTextArea anzeige_feld_text)
   {
      // The constructor has already wrapped the old text area in the scroll pane, so replacing it
      // later does not change what the window shows.
      this.anzeige_feld_text = anzeige_feld_text;
   }

   public int getDateilaenge()
   {
      return dateilaenge;
   }

   public void setDateilaenge(int dateilaenge)
   {
      // Inside the read loop this value is also the length the StringBuffer is cut to, so it has
      // to equal the number of characters read so far.
      this.dateilaenge = dateilaenge;
   }

   public char[] getPuffer_text()
   {
      return puffer_text;
   }

   public void setPuffer_text(char[] puffer)
   {
      // The length of the new array sets how many characters each later read can return at most.
      this.puffer_text = puffer;
   }

   public java.io.InputStream getEingabedatei_bild()
   {
      return eingabedatei_bild;
   }

   public void setEingabedatei_bild(java.io.InputStream eingabedatei)
   {
      this.eingabedatei_bild = eingabedatei;
   }

   public byte[] getPuffer_bild()
   {
      return puffer_bild;
   }

   public void setPuffer_bild(byte[] puffer)
   {
      // The length of the new array sets the chunk size used when the image entry is copied into
      // the temporary file.
      this.puffer_bild = puffer;
   }

   public javax.swing.JLabel getAnzeige_feld_bild()
   {
      return anzeige_feld_bild;
   }

   public void setAnzeige_feld_bild(
                   javax.swing.JLabel anzeige_feld_bild)
   {
      // The scroll pane already holds the old label, so a new label set after construction is not
      // shown.
      this.anzeige_feld_bild = anzeige_feld_bild;
   }

   public java.io.InputStream getEingabedatei_sonstiges()
   {
      return eingabedatei_sonstiges;
   }

   public void setEingabedatei_sonstiges(java.io.InputStream
                                         eingabedatei_sonstiges)
   {
      this.eingabedatei_sonstiges = eingabedatei_sonstiges;
   }

   public String getPfad_zu_zip_datei()
   {
      return pfad_zu_zip_datei;
   }

   public void setPfad_zu_zip_datei(String pfad_zu_zip_datei)
   {
      // The rotation handler reopens the archive from this value, so changing it points later
      // rotations at another file.
      this.pfad_zu_zip_datei = pfad_zu_zip_datei;
   }

   public java.awt.Image getBild()
   {
      return bild;
   }

   public void setBild(java.awt.Image bild)
   {
      // The rotation handler reads this image, so it has to be set here before rotating can take
      // effect.
      this.bild = bild;
   }

   public javax.swing.JScrollPane getAnzeige_scrollpane()
   {
      return anzeige_scrollpane;
   }

   public void setAnzeige_scrollpane(javax.swing.JScrollPane
                                     anzeige_scrollpane)
   {
      // The frame content is added once in the constructor, so a pane set afterwards is stored but
      // not added to the window.
      this.anzeige_scrollpane = anzeige_scrollpane;
   }
} // class Zip_datei_anzeige
