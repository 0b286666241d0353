/*
 * Swing action carrying an integer id; when fired, it passes the id and the event's modifier keys
 * to whichever Commander is current at that moment.
 */
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Action which hands its command id to the current commander.
 */
public class Command extends AbstractAction {
	public Command(int id, String name, String iconName) {
		super(name);
		mCommandID = id;
		if (iconName != null) {
			// A missing resource leaves the action without an icon.
			URL url = Command.class.getResource(iconName);
			if (url != null) putValue(SMALL_ICON, new ImageIcon(url));
		}
	}
	public int getCommandID() {
		return mCommandID;
	}
	public void actionPerformed(ActionEvent e) {
		Commander.getCommander().executeCommand(mCommandID, e.getModifiers());
	}
	private int mCommandID;
}
