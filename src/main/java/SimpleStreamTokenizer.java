import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/*
 * Tokenizer für Tuple Pattern 
 */
public class SimpleStreamTokenizer extends StreamTokenizer {
	/**
	 * These codes double as token types: 34 is the double quote, 32 the space, 10 the line feed. A
	 * ttype of LEERZEICHEN means no token character has been read yet.
	 */
	public static final int END_OF_FILE = -1;
	public static final int ANFUEHRUNSZEICHEN = 34;
	public static final int LEERZEICHEN = 32;
	public static final int END_OF_LINE = 10;
	static boolean letzter_durchlauf = false;
	/**
	 * Static, so every instance reads from the reader passed to the most recently constructed
	 * tokenizer.
	 */
	static Reader datei_leser = null;
	int eingabe_puffer = 0;
	static boolean in_anfuehrungszeichen  = false;
	static boolean erster_durchlauf_in_anfuehrungszeichen = false;
	static boolean komma_gelesen = false;
	
	boolean inZahl = false;
	boolean indeutscherZahl = false;
	boolean anfuehrungszeichen_gelesen = false;
	boolean punkt_gelesen = false;
	boolean end_of_token = false;
	boolean erster_durchlauf = true;
	StringBuffer token = new StringBuffer();
	
	public SimpleStreamTokenizer(Reader paramReader) {
		super(paramReader);
		datei_leser = paramReader;
		ttype = LEERZEICHEN;
	}
	
	
	/**
	 * Reads the reader character by character instead of using the StreamTokenizer parser. Returns
	 * TT_WORD, TT_NUMBER, ANFUEHRUNSZEICHEN for a quoted string, END_OF_FILE, or LEERZEICHEN when
	 * only a separator was read.
	 */
	public int nextToken() {
		try {
			token.setLength(0);
			end_of_token = false;
			erster_durchlauf = true;
			ttype = LEERZEICHEN;
			letzter_durchlauf = false;
			erster_durchlauf_in_anfuehrungszeichen = false;
			in_anfuehrungszeichen = false;
			indeutscherZahl = false;
			
			while (!end_of_token) {
				eingabe_puffer = datei_leser.read();
				if ( erster_durchlauf && ( eingabe_puffer == END_OF_FILE )  ) {
					   letzter_durchlauf = true;
					   datei_leser.close();
					   ttype = END_OF_FILE;
					   end_of_token = true;
				} else if ( eingabe_puffer == END_OF_FILE  ) {
					/*
					 * Dateiende ist erreicht; ein schon gelesener Wert wird noch geliefert.
					 */
				   if ( ttype == LEERZEICHEN ) {
					   ttype = END_OF_FILE;
				   }
				   letzter_durchlauf = true;
				   end_of_token = true; 
				} else {
					if ( in_anfuehrungszeichen ) {
						
						if ( anfuehrungszeichen_gelesen &&  (eingabe_puffer == ANFUEHRUNSZEICHEN) ) {
							/*
							 * Ein doppeltes Anführungszeichen innerhalb einer Zeichenkette
							 * wird zu einem einfachen Anführungszeichen in der Zeichenkette.
							 */
							token.append('"');
							erster_durchlauf_in_anfuehrungszeichen = false;
							anfuehrungszeichen_gelesen = false;
							indeutscherZahl = false;
						} else if ( !anfuehrungszeichen_gelesen && (eingabe_puffer == ANFUEHRUNSZEICHEN) ) {
							// This may be the closing quote. Another quote next makes it an
							// escaped quote, and any other character ends the token and is
							// consumed.
							anfuehrungszeichen_gelesen = true;
							erster_durchlauf_in_anfuehrungszeichen = false;
						} else if ( (eingabe_puffer >= 48 && eingabe_puffer <= 57 ) || ( eingabe_puffer == 44 &&indeutscherZahl && !anfuehrungszeichen_gelesen ) ) {
							// Zahl wurde zwischen Anführungszeichen gelesen.
							if (!erster_durchlauf_in_anfuehrungszeichen && !indeutscherZahl )	{
								token.append((char)eingabe_puffer);
								erster_durchlauf_in_anfuehrungszeichen = false;
								
							} else {
								// deutsche Zahl
								token.append((char)eingabe_puffer);
								// A digit right after the opening quote marks the content as a
								// number. Digits and commas are then kept until another character
								// turns it back into a string, so "3,5" becomes a number.
								indeutscherZahl = true;
								erster_durchlauf_in_anfuehrungszeichen = false;
							}
						} else if ( (eingabe_puffer == ANFUEHRUNSZEICHEN)  ) {
							// alles okay, das haben wir erwartet

						} else {
							/*
							 * Es handelt sich um einen String.
							 */
							if (!anfuehrungszeichen_gelesen) {
								// Zeichen innerhalb der Zeichenkette
								ttype = ANFUEHRUNSZEICHEN;
								
								indeutscherZahl=false;
								erster_durchlauf_in_anfuehrungszeichen = false;
								token.append((char)eingabe_puffer);
								
							} else {
								if ( eingabe_puffer == 44 ) {
									// The comma after a closing quote is consumed here, so a comma
									// at the start of the next call counts as the second in a row.
									komma_gelesen = true;
								} 
								erster_durchlauf_in_anfuehrungszeichen = false;
								anfuehrungszeichen_gelesen = false;
								punkt_gelesen = false;
								inZahl = false;
								in_anfuehrungszeichen = false;
								
								if (indeutscherZahl) {
									try {
										// Parsed as a German number, so "3,5" gives 3.5 under any
										// default locale.
										nval = NumberFormat.getInstance(Locale.GERMANY).parse(token.toString()).doubleValue();
										
									} catch (ParseException pe) {
										pe.printStackTrace();
									}
									ttype = TT_NUMBER;
								}
								inZahl = false;
								indeutscherZahl=false;
								end_of_token = true;
							}
						}
					} else if (!in_anfuehrungszeichen && (eingabe_puffer == ANFUEHRUNSZEICHEN)) {
						komma_gelesen = false;
						anfuehrungszeichen_gelesen = false;
						punkt_gelesen = false;
						in_anfuehrungszeichen = true;
						erster_durchlauf_in_anfuehrungszeichen = true;
						inZahl = false;
						indeutscherZahl = false;
						end_of_token = false;
						ttype = ANFUEHRUNSZEICHEN;
					} else if (!in_anfuehrungszeichen && eingabe_puffer == 44) { // 44 = Komma
						// komma_gelesen is not reset at the start of a call. So ",," returns
						// LEERZEICHEN, then TT_WORD with sval "".
						if ( komma_gelesen == true ) {
							ttype = TT_WORD;
						} else {
									// Komma nicht in Anführungszeichen hat Trennzeichen-Funktion
									// für Elemente eines Tupels.
									komma_gelesen = true;
									
						}
						// komma immer als Trennzeichen zwischen Elementen eines Tupels ansehen!
							end_of_token = true;
							erster_durchlauf_in_anfuehrungszeichen = false;
							anfuehrungszeichen_gelesen = false;
							inZahl = false;
							punkt_gelesen = false;
					} else if (!in_anfuehrungszeichen && ttype == LEERZEICHEN && ( (eingabe_puffer <= LEERZEICHEN && eingabe_puffer != 46 ) || ( eingabe_puffer == 44 ) ) ) {
						// Whitespace and control characters up to code 32 are skipped while no
						// token character has been read.
						komma_gelesen = false;
						erster_durchlauf_in_anfuehrungszeichen = false;
						anfuehrungszeichen_gelesen = false;
						indeutscherZahl=false;
						inZahl = false;
						punkt_gelesen = false;
						end_of_token = false;
					} else if (!in_anfuehrungszeichen && ttype != LEERZEICHEN && ( (eingabe_puffer <= LEERZEICHEN && eingabe_puffer != 46 ) || ( eingabe_puffer == 44 ) ) ) {
						komma_gelesen = false;
						erster_durchlauf_in_anfuehrungszeichen = false;
						anfuehrungszeichen_gelesen = false;
						inZahl = false;
						punkt_gelesen = false;
						end_of_token = true;
					} else if (!in_anfuehrungszeichen && ttype != END_OF_FILE && ( (eingabe_puffer >= 48 && eingabe_puffer <= 57 ) || (  eingabe_puffer == 46) ) ) {
						komma_gelesen = false;
						if (!punkt_gelesen && (eingabe_puffer == 46) ) {
							erster_durchlauf_in_anfuehrungszeichen = false;
							punkt_gelesen = true;
							token.append((char)eingabe_puffer );
							inZahl = true;
							in_anfuehrungszeichen = false;
							ttype = TT_NUMBER;
						} else if ( eingabe_puffer == 46 ) {
							erster_durchlauf_in_anfuehrungszeichen = false;
							System.out.println("Syntax-Fehler: zweiter Punkt entdeckt - ignoriert.");
						} else {
							erster_durchlauf_in_anfuehrungszeichen = false;
							punkt_gelesen = false;
							token.append((char)eingabe_puffer );
							inZahl = true;
							in_anfuehrungszeichen = false;
							ttype = TT_NUMBER;
						}
					} else if(!in_anfuehrungszeichen && eingabe_puffer > LEERZEICHEN && ( inZahl ) ) {
						/*
						 * Das Token ist offensichtlich eine Zahl gewesen, denn
						 * andere Zeichen als Ziffern sind nicht zulässig und müssen nunmehr ignoriert werden.
						 */
						komma_gelesen = false;
						erster_durchlauf_in_anfuehrungszeichen = false;
						System.out.println("Syntax-Fehler: Unzulässiges Zeichen in Zahl - beendet.");
						// Tells the caller to stop. Reading continues until a separator, and the
						// token text is discarded.
						ttype = END_OF_FILE;
						
					} else if (!in_anfuehrungszeichen && eingabe_puffer > LEERZEICHEN && !(inZahl )) {
						/*
						 * Anderes Zeichen außerhalb einer Zahl gehört zu einem Wort, so wie
						 * das Minus vor einer negativen Zahl.
						 */
						komma_gelesen = false;
						erster_durchlauf_in_anfuehrungszeichen = false;
						token.append((char)eingabe_puffer );
						inZahl = false;
						ttype = TT_WORD;
						
					}
				}
				erster_durchlauf = false;
			}
			if ( (ttype == TT_WORD) || (ttype == ANFUEHRUNSZEICHEN ) ) {
				sval = token.toString();
				nval = 0;
			} else if ( ttype == TT_NUMBER ) {
				// The text as read, so "007" or "2024" can be taken back unchanged.
				sval = token.toString();
				// With a period, Double parsing is used and does not depend on the locale.
				// Otherwise a German NumberFormat is used, e.g. "12" gives 12.0 and "3,5" gives 3.5.
				if (token.toString().indexOf('.') >= 0) {
					try {
						nval = new Double(token.toString()).doubleValue();
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
						nval = 0;
					}
				} else {
					try {
						nval = NumberFormat.getInstance(Locale.GERMANY).parse(token.toString()).doubleValue();
					} catch (ParseException pe) {
						pe.printStackTrace();
						nval = 0;
					}
				}
			} else {
				sval = "";
				nval = 0;
			}
			
		} catch ( IOException ioe) {
			ioe.printStackTrace();
			// Lesefehler: wie am Dateiende beenden, damit der Aufrufer die Datei schließt.
			ttype = END_OF_FILE;
		}
		return ttype;
	} 
}
