/*
 * Each time the menu opens, marks the radio item whose associated object is the top window's
 * document and clears the others; with no document window open, all items are cleared. Every item
 * must be an AssocRadioButtonMenuItem for the cast to hold.
 */
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the current frame's document in the Document Switch List.
 */
public class DocumentSwitchListMenuListener implements MenuListener {
	public void menuSelected(MenuEvent e) {
		JMenu menu = (JMenu)e.getSource();
		DataFrame frame = DataFrame.getTopWindow();
		for (int i = 0; i < menu.getItemCount(); i++) {
			AssocRadioButtonMenuItem item = (AssocRadioButtonMenuItem)menu.getItem(i);
			item.setSelected(frame != null && item.getAssociation() == frame.getDocument());
		}
	}
	public void menuDeselected(MenuEvent e) {
	}
	public void menuCanceled(MenuEvent e) {
	}
}
