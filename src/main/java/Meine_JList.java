import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List whose selection inserts the chosen entry into the eingabe_feld of the enclosing
 * Finde_Ersetze_Frame. Tooltips come from that frame's static arrays.
 */
public class Meine_JList extends JList implements ListSelectionListener
{
	static final long serialVersionUID = 10000000333L;

	//
    // Konstruktor
    //
    // benutzt Objekte des Arrays als initiale Liste
    //
    public Meine_JList( Object[] paramArray)
    {
        // Konstruktor der Oberklasse
        super( paramArray);
        // Font des ListBox-Items
        this.setFont( Ersetze_Frame.schrift);

        // Listener
        this.addListSelectionListener( this);
    }

    //
    // ueberschriebene Methode
    //
    public String getToolTipText( MouseEvent event)
    {
        // Den Frame ermitteln
        Component parent = event.getComponent().getParent();
        // The list must sit inside a Finde_Ersetze_Frame; otherwise the walk reaches a null parent
        // and fails.
        while( ! ( parent instanceof Finde_Ersetze_Frame))
        {
            parent = parent.getParent();
        }

        // setzt tooltip text abhängig von objekt, über dem der mauszeiger ist
        if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).quantifier_list)
            return Finde_Ersetze_Frame.QUANTIFIER_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).zeichenklassen_fortgeschrittene_list)
            return Finde_Ersetze_Frame.ZEICHENKLASSEN_FORTGESCHRITTENE_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).vordefinierte_zeichen_list)
            return Finde_Ersetze_Frame.VORDEFINIERTE_ZEICHEN_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).vordefinierte_zeichenklassen_list)
            return Finde_Ersetze_Frame.VORDEFINIERTE_ZEICHENKLASSEN_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).posix_zeichenklassen_list)
            return Finde_Ersetze_Frame.POSIX_ZEICHENKLASSEN_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).character_klassen_list)
            return Finde_Ersetze_Frame.CHARACTER_KLASSEN_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).begrenzungs_zeichen_list)
            return Finde_Ersetze_Frame.BEGRENZUNGS_ZEICHEN_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else if( event.getComponent() == ( ( Finde_Ersetze_Frame) parent).flags_list)
            return Finde_Ersetze_Frame.FLAGS_TOOLTIPS[ this.locationToIndex( event.getPoint())].toString();
        else
            return "Nicht gefunden!";
    }

    //
    // implements ListSelectionListener
    //
    public void valueChanged( ListSelectionEvent lse)
    {
        Object parent = lse.getSource();
        // Den Frame ermitteln
        while( ! ( parent instanceof Finde_Ersetze_Frame) && parent instanceof Component)
        {
            parent = ( ( Component) parent).getParent();
        }

        // Acts only once the selection has settled, not on each intermediate event while dragging.
        if( ! lse.getValueIsAdjusting())
        {
            // alten Inhalt im Rueckgaengig-Puffer sichern
            ( ( Finde_Ersetze_Frame) parent).rueckgaengig_puffer.push( ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getText());

            // Eintraege der Listen sind bereits mit Klammern etc. versehen,
            // darum hier einfuegen, wo der Cursor steht

            // String vor Cursor oder bis zur Marke
            String vor_cursor = "";

            // String hinter Cursor oder von Marke
            String hinter_cursor = "";

            // Feststellen, ob etwas markiert ist
            if( ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getSelectedText() == null)
            {
                // Nichts markiert:
                // Cursor-Position holen
                int cursor_position = ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getCaretPosition();

                // Text vor und nach der Cursor-Position setzen
                vor_cursor = ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getText().substring( 0, cursor_position);
                hinter_cursor = ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getText().substring( cursor_position);
            }
            else
            {
                // etwas markiert:
                // Text vor und nach der Marke setzen
                vor_cursor = ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getText().substring( 0, ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getSelectionStart());
                // With a selection, the selected text is replaced by the entry; without one, the
                // entry goes in at the caret.
                hinter_cursor = ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getText().substring( ( ( Finde_Ersetze_Frame) parent).eingabe_feld.getSelectionEnd());
            }

            // ausser fortgeschrittenen Zeichenklassen etwas in Finde_Ersetze_Frame-Eingabefeld einsetzen
            // -> Klammern oder sonstige Sonderzeichen schon in Liste
            // (und nichts, wenn die Auswahl gerade aufgehoben wurde)
            if( lse.getSource() != ( ( Finde_Ersetze_Frame) parent).zeichenklassen_fortgeschrittene_list
                && ( ( JList) lse.getSource()).getSelectedValue() != null)
            {
                ( ( Finde_Ersetze_Frame) parent).eingabe_feld.setText( vor_cursor + ( ( JList) lse.getSource()).getSelectedValue().toString() + hinter_cursor);
            }
        }
    }
}
