import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Eingabehilfe fuer ein Suchmuster (Spalte 2 von Ersetze_Frame.befehle_tabelle): Listen der
 * Konstrukte regulaerer Ausdruecke (java.util.regex); ein gewaehlter Eintrag wird ueber
 * Meine_JList an der Cursor-Position eingefuegt. Beenden, Abbrechen und Rueckgaengig wie in
 * Ersetze_Durch_Frame.
 */
public class Finde_Ersetze_Frame extends Ersetze_Durch_Frame {
    static final long serialVersionUID = 10000000335L;

    // Quantifizierer: gierig, zurueckhaltend, besitzergreifend
    public static final String[] QUANTIFIER = {
        "?", "*", "+", "{n}", "{n,}", "{n,m}",
        "??", "*?", "+?", "{n}?", "{n,}?", "{n,m}?",
        "?+", "*+", "++", "{n}+", "{n,}+", "{n,m}+"
    };
    public static final String[] QUANTIFIER_TOOLTIPS = {
        "gierig: einmal oder keinmal",
        "gierig: keinmal oder beliebig oft",
        "gierig: einmal oder beliebig oft",
        "gierig: genau n-mal",
        "gierig: mindestens n-mal",
        "gierig: mindestens n-mal, höchstens m-mal",
        "zurückhaltend: einmal oder keinmal (so wenig wie möglich)",
        "zurückhaltend: keinmal oder beliebig oft (so wenig wie möglich)",
        "zurückhaltend: einmal oder beliebig oft (so wenig wie möglich)",
        "zurückhaltend: genau n-mal",
        "zurückhaltend: mindestens n-mal (so wenig wie möglich)",
        "zurückhaltend: mindestens n-mal, höchstens m-mal (so wenig wie möglich)",
        "besitzergreifend: einmal oder keinmal (ohne Zurückgehen)",
        "besitzergreifend: keinmal oder beliebig oft (ohne Zurückgehen)",
        "besitzergreifend: einmal oder beliebig oft (ohne Zurückgehen)",
        "besitzergreifend: genau n-mal",
        "besitzergreifend: mindestens n-mal (ohne Zurückgehen)",
        "besitzergreifend: mindestens n-mal, höchstens m-mal (ohne Zurückgehen)"
    };

    // Zeichenklassen (nur zur Ansicht, werden nicht eingefuegt)
    public static final String[] ZEICHENKLASSEN_FORTGESCHRITTENE = {
        "[abc]", "[^abc]", "[a-zA-Z]", "[a-d[m-p]]", "[a-z&&[def]]", "[a-z&&[^bc]]", "[a-z&&[^m-p]]"
    };
    public static final String[] ZEICHENKLASSEN_FORTGESCHRITTENE_TOOLTIPS = {
        "einfache Klasse: a, b oder c",
        "Negation: jedes Zeichen außer a, b und c",
        "Bereich: a bis z oder A bis Z",
        "Vereinigung: a bis d oder m bis p, wie [a-dm-p]",
        "Schnittmenge: d, e oder f",
        "Subtraktion: a bis z außer b und c, wie [ad-z]",
        "Subtraktion: a bis z außer m bis p, wie [a-lq-z]"
    };

    public static final String[] VORDEFINIERTE_ZEICHEN = {
        "\\\\", "\\t", "\\n", "\\r", "\\f", "\\a", "\\e", "\\0n", "\\0nn", "\\0mnn",
        "\\xhh", "\\uhhhh", "\\x{h...h}", "\\cx"
    };
    public static final String[] VORDEFINIERTE_ZEICHEN_TOOLTIPS = {
        "der Backslash selbst",
        "Tabulator (\\u0009)",
        "Zeilenvorschub (\\u000A)",
        "Wagenrücklauf (\\u000D)",
        "Seitenvorschub (\\u000C)",
        "Alarm / Glocke (\\u0007)",
        "Escape (\\u001B)",
        "Zeichen mit dem Oktalwert 0n (0 <= n <= 7)",
        "Zeichen mit dem Oktalwert 0nn (0 <= n <= 7)",
        "Zeichen mit dem Oktalwert 0mnn (0 <= m <= 3, 0 <= n <= 7)",
        "Zeichen mit dem Hexadezimalwert 0xhh",
        "Zeichen mit dem Hexadezimalwert 0xhhhh",
        "Zeichen mit dem Hexadezimalwert 0xh...h (Unicode-Codepoint)",
        "Steuerzeichen zu x, z.B. \\cM für Wagenrücklauf"
    };

    public static final String[] VORDEFINIERTE_ZEICHENKLASSEN = {
        ".", "\\d", "\\D", "\\s", "\\S", "\\w", "\\W"
    };
    public static final String[] VORDEFINIERTE_ZEICHENKLASSEN_TOOLTIPS = {
        "jedes Zeichen (Zeilenende nur mit (?s))",
        "eine Ziffer: [0-9]",
        "keine Ziffer: [^0-9]",
        "ein Leerraum-Zeichen: [ \\t\\n\\x0B\\f\\r]",
        "kein Leerraum-Zeichen: [^\\s]",
        "ein Wort-Zeichen: [a-zA-Z_0-9]",
        "kein Wort-Zeichen: [^\\w]"
    };

    public static final String[] POSIX_ZEICHENKLASSEN = {
        "\\p{Lower}", "\\p{Upper}", "\\p{ASCII}", "\\p{Alpha}", "\\p{Digit}", "\\p{Alnum}",
        "\\p{Punct}", "\\p{Graph}", "\\p{Print}", "\\p{Blank}", "\\p{Cntrl}", "\\p{XDigit}",
        "\\p{Space}"
    };
    public static final String[] POSIX_ZEICHENKLASSEN_TOOLTIPS = {
        "ein Kleinbuchstabe (US-ASCII): [a-z]",
        "ein Großbuchstabe (US-ASCII): [A-Z]",
        "ein ASCII-Zeichen: [\\x00-\\x7F]",
        "ein Buchstabe: [\\p{Lower}\\p{Upper}]",
        "eine Ziffer: [0-9]",
        "ein Buchstabe oder eine Ziffer: [\\p{Alpha}\\p{Digit}]",
        "ein Satzzeichen: !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~",
        "ein sichtbares Zeichen: [\\p{Alnum}\\p{Punct}]",
        "ein druckbares Zeichen: [\\p{Graph}\\x20]",
        "Leerzeichen oder Tabulator: [ \\t]",
        "ein Steuerzeichen: [\\x00-\\x1F\\x7F]",
        "eine Hexadezimal-Ziffer: [0-9a-fA-F]",
        "ein Leerraum-Zeichen: [ \\t\\n\\x0B\\f\\r]"
    };

    public static final String[] CHARACTER_KLASSEN = {
        "\\p{javaLowerCase}", "\\p{javaUpperCase}", "\\p{javaWhitespace}", "\\p{javaMirrored}"
    };
    public static final String[] CHARACTER_KLASSEN_TOOLTIPS = {
        "Kleinbuchstabe, wie Character.isLowerCase() (auch ä, ö, ü, ß)",
        "Großbuchstabe, wie Character.isUpperCase() (auch Ä, Ö, Ü)",
        "Leerraum, wie Character.isWhitespace()",
        "gespiegeltes Zeichen, wie Character.isMirrored()"
    };

    public static final String[] BEGRENZUNGS_ZEICHEN = {
        "^", "$", "\\b", "\\B", "\\A", "\\G", "\\Z", "\\z"
    };
    public static final String[] BEGRENZUNGS_ZEICHEN_TOOLTIPS = {
        "Anfang einer Zeile (mit (?m)) bzw. des Textes",
        "Ende einer Zeile (mit (?m)) bzw. des Textes",
        "eine Wortgrenze",
        "keine Wortgrenze",
        "Anfang der Eingabe",
        "Ende des vorherigen Treffers",
        "Ende der Eingabe, vor einem abschließenden Zeilenende",
        "Ende der Eingabe"
    };

    public static final String[] FLAGS = {
        "(?i)", "(?d)", "(?m)", "(?s)", "(?u)", "(?x)", "(?U)"
    };
    public static final String[] FLAGS_TOOLTIPS = {
        "GROSS-/Kleinschreibung nicht unterscheiden (CASE_INSENSITIVE)",
        "nur \\n gilt als Zeilenende (UNIX_LINES)",
        "^ und $ gelten für jede Zeile (MULTILINE)",
        ". trifft auch Zeilenenden (DOTALL)",
        "GROSS-/Kleinschreibung nach Unicode vergleichen (UNICODE_CASE)",
        "Leerraum und #-Kommentare im Muster erlauben (COMMENTS)",
        "Zeichenklassen nach Unicode (UNICODE_CHARACTER_CLASS)"
    };

    public Meine_JList quantifier_list = new Meine_JList( QUANTIFIER);
    public Meine_JList zeichenklassen_fortgeschrittene_list = new Meine_JList( ZEICHENKLASSEN_FORTGESCHRITTENE);
    public Meine_JList vordefinierte_zeichen_list = new Meine_JList( VORDEFINIERTE_ZEICHEN);
    public Meine_JList vordefinierte_zeichenklassen_list = new Meine_JList( VORDEFINIERTE_ZEICHENKLASSEN);
    public Meine_JList posix_zeichenklassen_list = new Meine_JList( POSIX_ZEICHENKLASSEN);
    public Meine_JList character_klassen_list = new Meine_JList( CHARACTER_KLASSEN);
    public Meine_JList begrenzungs_zeichen_list = new Meine_JList( BEGRENZUNGS_ZEICHEN);
    public Meine_JList flags_list = new Meine_JList( FLAGS);

    public Finde_Ersetze_Frame( int zeilen_nr, int spalten_nr, Component editor) {
        super( zeilen_nr, spalten_nr);
        setTitle( "Eingabehilfe (Zeile Nr. " + ( zeilen_nr + 1) + ", [Finde/Ersetze])");

        // mit dem Text beginnen, der gerade in der Zelle getippt wird
        if( editor instanceof JTextComponent) {
            eingabe_feld.setText( ( ( JTextComponent) editor).getText());
        }

        // Listen unter dem Eingabefeld, je vier nebeneinander
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets( 5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        liste_hinzufuegen( quantifier_list, "Quantifizierer", 0, 1, constraints);
        liste_hinzufuegen( vordefinierte_zeichen_list, "Vordefinierte Zeichen", 1, 1, constraints);
        liste_hinzufuegen( vordefinierte_zeichenklassen_list, "Vordefinierte Zeichenklassen", 2, 1, constraints);
        liste_hinzufuegen( posix_zeichenklassen_list, "POSIX-Zeichenklassen", 3, 1, constraints);
        liste_hinzufuegen( character_klassen_list, "java.lang.Character-Klassen", 0, 2, constraints);
        liste_hinzufuegen( begrenzungs_zeichen_list, "Begrenzungszeichen", 1, 2, constraints);
        liste_hinzufuegen( flags_list, "Flags", 2, 2, constraints);
        liste_hinzufuegen( zeichenklassen_fortgeschrittene_list, "Zeichenklassen (nur Ansicht)", 3, 2, constraints);
    }

    private void liste_hinzufuegen( Meine_JList liste, String titel, int x, int y, GridBagConstraints constraints) {
        JScrollPane scrollpane = new JScrollPane( liste);
        scrollpane.setBorder( BorderFactory.createTitledBorder( titel));
        constraints.gridx = x;
        constraints.gridy = y;
        add( scrollpane, constraints);
    }

    // Text an der Cursor-Position einfuegen, eine Markierung wird ersetzt
    static void einfuegen( String text, JTextArea feld) {
        feld.replaceSelection( text);
    }

    // Jeden Treffer des regulaeren Ausdrucks im Feld ersetzen
    static void ersetzen( String regex, String ersatz, JTextArea feld) {
        feld.setText( feld.getText().replaceAll( regex, ersatz));
    }
}
