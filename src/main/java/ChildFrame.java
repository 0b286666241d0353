import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame of the program besides the main frame.
 */
public class ChildFrame extends JFrame {
	public ChildFrame() {
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				activated();
			}
			public void windowClosed(WindowEvent e) {
				if (mActiveWindow == ChildFrame.this) mActiveWindow = null;
			}
		});
	}
	protected void activated() {
		mActiveWindow = this;
	}
	/**
	 * The last active child frame, else the main frame.
	 */
	public static JFrame getActiveWindow() {
		if (mActiveWindow != null) return mActiveWindow;
		return OligoApplication.getApplication();
	}
	private static ChildFrame mActiveWindow = null;
}
