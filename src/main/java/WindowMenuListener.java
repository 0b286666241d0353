import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the current frame in the Window menu's frame items (index 6 on).
 */
public class WindowMenuListener implements MenuListener {
	public void menuSelected(MenuEvent e) {
		JMenu menu = (JMenu)e.getSource();
		DataFrame frame = DataFrame.getTopWindow();
		for (int i = 6; i < menu.getItemCount(); i++) {
			AssocRadioButtonMenuItem item = (AssocRadioButtonMenuItem)menu.getItem(i);
			item.setSelected(item.getAssociation() == frame);
		}
	}
	public void menuDeselected(MenuEvent e) {
	}
	public void menuCanceled(MenuEvent e) {
	}
}
