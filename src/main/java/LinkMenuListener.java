/*
 * Each time the link menu opens, selects the one radio item whose sequence document is the link of
 * the database in the top window, and clears every other item.
 */
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the sequence document the current database is linked to.
 */
public class LinkMenuListener implements MenuListener {
	public void menuSelected(MenuEvent e) {
		JMenu menu = (JMenu)e.getSource();
		DatabaseDoc database = (DatabaseDoc)DataFrame.getTopWindow().getDocument();
		for (int i = 0; i < menu.getItemCount(); i++) {
			AssocRadioButtonMenuItem item = (AssocRadioButtonMenuItem)menu.getItem(i);
			// Compared by identity, so only the very document object the database links to is
			// marked.
			item.setSelected(item.getAssociation() == database.getLink());
		}
	}
	public void menuDeselected(MenuEvent e) {
	}
	public void menuCanceled(MenuEvent e) {
	}
}
