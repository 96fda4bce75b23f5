/*
 * Exposes the shared list Ersetze_Frame.befehlsliste to a table, with one Befehl per row and its
 * four strings as columns 0 to 3. Reads and writes go straight to the list, so there is no copy to
 * keep in sync, and every cell is editable.
 */
import javax.swing.table.AbstractTableModel;

public class BefehlsTableModel extends AbstractTableModel 
{

	static final long serialVersionUID = 10000000334L;


	public boolean isCellEditable(int paramZeilen_nr, int paramSpalten_nr) 
	{
		return true;
	}
	
	
	public int getColumnCount() 
	{
		return 4;
	}
	
	
	public int getRowCount() 
	{
		return Ersetze_Frame.befehlsliste.size();
	}


	public Object getValueAt(int paramZeilenNr, int paramSpaltenNr) 
	{
		// For an empty list, or a column outside 0 to 3, the result is null.
		if (Ersetze_Frame.befehlsliste.size() > 0) 
		{
			Befehl zeile = Ersetze_Frame.befehlsliste.elementAt(paramZeilenNr);
			if (paramSpaltenNr == 0) 
			{
				return zeile.getBefehls_typ();
			}
			else if (paramSpaltenNr == 1) 
			{
				return zeile.getAnwenden_auf();
			}
			else if (paramSpaltenNr == 2) 
			{
				return zeile.getFinde_ersetze();
			}
			else if (paramSpaltenNr == 3) 
			{
				return zeile.getErsetze_durch();
			}
		}
		return null;
	}


	/**
	 * Values are stored via toString, so combo-box and text input both become strings; the value
	 * must not be null. Columns outside 0 to 3 are ignored.
	 */
	public void setValueAt(Object paramWert, int paramZeilenNr, int paramSpaltenNr) 
	{
		if (Ersetze_Frame.befehlsliste.size() <= 0) 
		{
			return;
		}
		Befehl zeile = Ersetze_Frame.befehlsliste.elementAt(paramZeilenNr);
		switch (paramSpaltenNr) 
		{
		case 0:
		{
			zeile.setBefehls_typ (paramWert.toString());
			break;
		}
		case 1:
		{
			zeile.setAnwenden_auf(paramWert.toString());
			break;
		}
		case 2:
		{
			zeile.setFinde_ersetze(paramWert.toString());
			break;
		}
		case 3:
		{
			zeile.setErsetze_durch(paramWert.toString());
			break;
		}
		} // switch
	}


} // public class BefehlsTableModel extends AbstractTableModel
