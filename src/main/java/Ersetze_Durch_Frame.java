/*
 * Opens a separate editing window for one cell of Ersetze_Frame.befehle_tabelle, loads that cell's
 * text into a text area and offers menu helpers that insert timestamps or fixed values, or double
 * the backslashes. Beenden writes the edited text back into the same cell and repaints the table,
 * while Abbrechen or Escape closes the window without writing. Before each menu edit and on each
 * typed key, the current text is pushed onto rueckgaengig_puffer, and Ctrl+Z or the Rückgängig
 * item restores the most recent snapshot. Row and column are fixed at construction and used again
 * when writing back.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class Ersetze_Durch_Frame extends JFrame implements ActionListener, KeyListener {
	static final long serialVersionUID = 10000000334L;

	/**
	 * Holds snapshots of the whole text, newest on top; the stack has no size limit, and popping
	 * from it pushes nothing, so a restore cannot itself be undone.
	 */
	public Stack<String> rueckgaengig_puffer = new Stack<>();

	// Menue
    public JMenuBar menue = new JMenuBar();
    // Datei-Menue
    JMenu datei_menue = new JMenu( "Datei");
    JMenuItem beenden_menue = new JMenuItem( "Beenden");
    JMenuItem abbrechen_menue = new JMenuItem( "Abbrechen");
    // Bearbeiten-Menue
    JMenu bearbeiten_menue = new JMenu( "Bearbeiten");
    JMenuItem rueckgaengig_menue = new JMenuItem( "Rückgängig");
    // Einfuegen-Menue
    JMenu einfuegen_menue = new JMenu( "Einfügen");
    JMenuItem aktuelles_datum_1_menue = new JMenuItem( "Aktuelles Datum JJJJMMTTHHmmss");
    JMenuItem aktuelles_datum_2_menue = new JMenuItem( "Aktuelles Datum TT.MM.JJJJ HH:mm:ss");
    JMenuItem maximales_datum_menue = new JMenuItem( "maximales Datum 31.12.2100 23:59:59");
    JMenuItem maximale_zahl_menue = new JMenuItem( "maximalee Zahl 999999999");
    // Sonstiges-Menue
    JMenu sonstiges_menue = new JMenu( "Sonstiges");
    JMenuItem backslashes_verdoppeln_menue = new JMenuItem("Backslashes verdoppeln");

    public JTextArea eingabe_feld = new JTextArea( 10, 50);

    /**
     * These are the cell coordinates in befehle_tabelle, set once by the constructor and read by
     * Beenden to write the text back.
     */
    int zeilen_nr = 0;
    int spalten_nr = 0;

    /**
     * With DO_NOTHING_ON_CLOSE the window's close button does nothing; Beenden (Ctrl+B) and
     * Abbrechen (Escape) dispose it instead. The table cell at the given position must hold a
     * non-null value, because its toString() becomes the initial text.
     */
    public Ersetze_Durch_Frame( int zeilen_nr, int spalten_nr) {
        // zeilen_nr is zero-based, so the title shows it plus one; row 0 appears as Zeile Nr. 1.
        super( "Eingabehilfe (Zeile Nr. " + ( zeilen_nr + 1) + ", [Ersetze durch/usw.])");

        // Tastatur-Listener
        eingabe_feld.addKeyListener( this);

        // DefaultCloseOperation
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE);

        // Standort
        setLocationByPlatform( true);

        // Zeilen_Nr und Spalten_Nr setzen
        setZeilen_nr( zeilen_nr);
        setSpalten_nr( spalten_nr);

        // Eingabe_Feld
        eingabe_feld.setFont( Ersetze_Frame.schrift);

        // Menue
        setJMenuBar( menue);

        // Datei-Menue
        menue.add( datei_menue);

        //   Beenden-Menue
        datei_menue.add( beenden_menue);
        // Akzelerator für Beenden-Menue Ctrl+B
        beenden_menue.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_MASK));
        // ActionListener für Beenden-Menue
        beenden_menue.addActionListener( this);

        //   Abbrechen-Menue
        datei_menue.add( abbrechen_menue);
        // ActionListener für Abbrechen-Menue
        abbrechen_menue.addActionListener( this);
        // Akzelerator für Abbrechen-Menue
        abbrechen_menue.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0));

        // Bearbeiten-Menue
        menue.add( bearbeiten_menue);

        //   Rückgängig-Menue
        bearbeiten_menue.add( rueckgaengig_menue);
        // Akzelerator für Rückgängig-Menue
        rueckgaengig_menue.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
        // ActionListener für Rückgängig-Menue
        rueckgaengig_menue.addActionListener( this);

        // Einfuegen-Menue
        menue.add( einfuegen_menue);

        //   Aktuelles Datum JJJJMMTTHHmmss
        einfuegen_menue.add( aktuelles_datum_1_menue);
        // ActionListener für Aktuelles Datum 1 Datum-Menue
        aktuelles_datum_1_menue.addActionListener( this);

        //   Aktuelles Datum TT.MM.JJJJ HH:mm:ss
        einfuegen_menue.add( aktuelles_datum_2_menue);
        // ActionListener für Aktuelles Datum 2 Datum-Menue
        aktuelles_datum_2_menue.addActionListener( this);

        //   maximales Datum 31.12.2100 23:59:59
        einfuegen_menue.add( maximales_datum_menue);
        // ActionListener für maximales Datum Menue
        maximales_datum_menue.addActionListener( this);

        //   maximale Zahl 999999999
        einfuegen_menue.add( maximale_zahl_menue);
        // ActionListener für maximale Zahl Menue
        maximale_zahl_menue.addActionListener( this);

        // Sonstiges-Menue
        menue.add( sonstiges_menue);

        //   backslashes_verdoppeln_menue
        sonstiges_menue.add( backslashes_verdoppeln_menue);
        // ActionListener für backslashes_verdoppeln_menue
        backslashes_verdoppeln_menue.addActionListener( this);

        // Layout
        setLayout(new GridBagLayout());
        // The text area is a single cell at grid position 0,0, spanning seven columns, filled
        // horizontally, with 5-pixel insets on every side.
        GridBagConstraints constraints = new GridBagConstraints();

        // Abstand
        constraints.insets = new Insets( 5, 5, 5, 5);

        // Fuellen
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // 7 Spalten breit
        constraints.gridwidth = 7;

        constraints.gridx = 0;
        constraints.gridy = 0;

        add(eingabe_feld,constraints);

        // Feldinhalt setzen
        eingabe_feld.setText( Ersetze_Frame.befehle_tabelle.getValueAt( zeilen_nr, spalten_nr).toString());
    }

    public int getZeilen_nr() {
        return zeilen_nr;
    }

    public void setZeilen_nr(int zeilen_nr) {
        this.zeilen_nr = zeilen_nr;
    }

    public int getSpalten_nr() {
        return spalten_nr;
    }

    public void setSpalten_nr(int spalten_nr) {
        this.spalten_nr = spalten_nr;
    }

    public void actionPerformed( ActionEvent event)
    {
        // Cancelling first discards any editor still open in the table, so that editor is not left
        // active over the value written by setValueAt below.
        if( event.getSource() == this.beenden_menue) {
            // Aufhören zu editieren, falls die Tabelle nicht schon aufgehört hat
            if( Ersetze_Frame.befehle_tabelle.isEditing())
                Ersetze_Frame.befehle_tabelle.getCellEditor().cancelCellEditing();
            // Geaenderten Inhalt des Eingabefelds in Zelle setzen
            Ersetze_Frame.befehle_tabelle.setValueAt( eingabe_feld.getText(), getZeilen_nr(), getSpalten_nr());
            // JTable aktualisieren
            Ersetze_Frame.befehle_tabelle.repaint();
            // dispose releases only this window; the main frame stays open.
            dispose();
        } else if( event.getSource() == this.abbrechen_menue) {
            // Aufhören zu editieren, falls die Tabelle nicht schon aufgehört hat
            if( Ersetze_Frame.befehle_tabelle.isEditing())
                Ersetze_Frame.befehle_tabelle.getCellEditor().cancelCellEditing();
            // Schliessen, aber nicht beenden
            dispose();
        } else if( event.getSource() == this.rueckgaengig_menue) {
            // An empty stack shows a message instead of changing the text.
            if( !rueckgaengig_puffer.isEmpty()) {
                eingabe_feld.setText( rueckgaengig_puffer.pop());
            } else {
                JOptionPane.showMessageDialog( Ersetze_Frame.hauptframe, "Nichts rückgängig zu machen");
            }
        } else if( event.getSource() == this.aktuelles_datum_1_menue) {
            // Each insert helper saves the current text first, so one undo step reverts the whole
            // insertion.
            rueckgaengig_puffer.push( eingabe_feld.getText());
            // The pattern yields a 14-digit string of year, month, day, hour, minute and second
            // with no separators, in the default time zone.
            DateFormat datums_format = new SimpleDateFormat( "yyyyMMddHHmmss");
            // Einfuegen
            Finde_Ersetze_Frame.einfuegen( datums_format.format( new Date()), eingabe_feld);
        } else if( event.getSource() == this.aktuelles_datum_2_menue) {
            rueckgaengig_puffer.push( eingabe_feld.getText());
            // This inserts the same instant in day.month.year hours:minutes:seconds form, using a
            // 24-hour clock.
            DateFormat datums_format = new SimpleDateFormat( "dd.MM.yyyy HH:mm:ss");
            // Einfuegen
            Finde_Ersetze_Frame.einfuegen( datums_format.format( new Date()), eingabe_feld);
        } else if( event.getSource() == this.maximales_datum_menue) {
            rueckgaengig_puffer.push( eingabe_feld.getText());
            // Einfuegen
            Finde_Ersetze_Frame.einfuegen( "31.12.2100 23:59:59", eingabe_feld);
        } else if( event.getSource() == this.maximale_zahl_menue) {
            rueckgaengig_puffer.push( eingabe_feld.getText());
            // Einfuegen
            Finde_Ersetze_Frame.einfuegen( "999999999", eingabe_feld);
        } else if( event.getSource() == this.backslashes_verdoppeln_menue) {
            rueckgaengig_puffer.push( eingabe_feld.getText());
            // Ersetzen
            Finde_Ersetze_Frame.ersetzen( "[\\\\]" ,"\\\\\\\\", eingabe_feld);
        }
    }

    /**
     * KeyListener requires this method; key presses need no handling here.
     */
    public void keyPressed( KeyEvent event) {
    }

    public void keyReleased( KeyEvent event) {
        // Ctrl+Z is handled on key release, with the same pop-or-message logic as the Rückgängig
        // item.
        if(event.isControlDown() && event.getKeyCode() == KeyEvent.VK_Z) {
            if( !rueckgaengig_puffer.isEmpty()) {
                eingabe_feld.setText( rueckgaengig_puffer.pop());
            } else {
                JOptionPane.showMessageDialog( Ersetze_Frame.hauptframe, "Nichts rückgängig zu machen");
            }
        }
    }

    public void keyTyped( KeyEvent event) {
        // Every typed key pushes a snapshot, so the undo history grows by one entry per keystroke.
        rueckgaengig_puffer.push( eingabe_feld.getText());
    }
}
