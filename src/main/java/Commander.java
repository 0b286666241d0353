import javax.swing.JMenuItem;

/**
 * Target of the menu and toolbar commands. Only one commander is the
 * target at a time.
 */
public abstract class Commander {
	public static void setCommander(Commander commander) {
		mCommander = commander;
		commander.becomeTarget();
	}
	public static Commander getCommander() {
		return mCommander;
	}
	public abstract void becomeTarget();
	public abstract void executeCommand(int id, int modifiers);
	public abstract void findCommandStatus(JMenuItem item);

	private static Commander mCommander = null;
}
