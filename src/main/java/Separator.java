/*
 * Builds a disabled menu item labelled with a row of dashes, which serves as an unclickable
 * divider in menus.
 */
import javax.swing.JMenuItem;

public class Separator extends JMenuItem
{
	static final long serialVersionUID = 10000001300L;

	// Erzeugt einen nicht klickbaren Seperator
    static JMenuItem get()
    {
        JMenuItem return_wert = new JMenuItem( "----------------------------------------");
        return_wert.setEnabled( false);
        return return_wert;
    }
}
