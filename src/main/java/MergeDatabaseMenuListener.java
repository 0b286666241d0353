/*
 * Each time the merge menu opens, enables just the items whose database holds records, so an empty
 * database can't be chosen; every item in the menu must be an AssocMenuItem for a DatabaseDoc.
 */
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Enables only the databases that hold records.
 */
public class MergeDatabaseMenuListener implements MenuListener {
	public void menuSelected(MenuEvent e) {
		JMenu menu = (JMenu)e.getSource();
		for (int i = 0; i < menu.getItemCount(); i++) {
			AssocMenuItem item = (AssocMenuItem)menu.getItem(i);
			item.setEnabled(((DatabaseDoc)item.getAssociation()).hasRecords());
		}
	}
	public void menuDeselected(MenuEvent e) {
	}
	public void menuCanceled(MenuEvent e) {
	}
}
