import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

/**
 * A document's window for one viewer.
 */
public class DataFrame extends ChildFrame {
	public DataFrame(Viewer viewer) {
		mViewer = viewer;
		setTitle(viewer.getTitle());
		getContentPane().add(viewer.getView());
		if (mWindowList == null) mWindowList = new LinkedList();
		Rectangle bounds = OligoApplication.getSizeAndLocation().getBounds(mWindowID);
		bounds.translate(24 * (mWindowList.size() % 8), 24 * (mWindowList.size() % 8));
		setBounds(bounds);
		mWindowList.addFirst(this);
		MenuFactory.setMenuBar(this);
		MenuFactory.addToWindowMenu(this);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindow();
			}
		});
	}
	/**
	 * Open document windows, most recently active first; null before any.
	 */
	public static LinkedList getWindowList() {
		return mWindowList;
	}
	public static DataFrame getTopWindow() {
		if (mWindowList == null || mWindowList.isEmpty()) return null;
		return (DataFrame)mWindowList.getFirst();
	}
	public OligoDocument getDocument() {
		return mViewer.getDocument();
	}
	public Viewer getViewer() {
		return mViewer;
	}
	public JComponent getView() {
		return mViewer.getView();
	}
	/**
	 * Shows the window in front and makes it the target of the commands.
	 */
	public void select() {
		setVisible(true);
		toFront();
		activated();
	}
	protected void activated() {
		super.activated();
		if (mWindowList.remove(this)) mWindowList.addFirst(this);
		Commander.setCommander(mCommander);
	}
	/**
	 * Closes this window; the last window of a document closes the document.
	 */
	public void closeWindow() {
		if (getDocument().getViewers().size() > 1)
			mViewer.close();
		else
			getDocument().close();
	}
	/* Removes the window from the list and the Window menus. */
	public void close() {
		MenuFactory.removeFromWindowMenu(this);
		mWindowList.remove(this);
		dispose();
	}
	/* Handles the document's and viewer's commands, hands the others to the application. */
	private class FrameCommander extends Commander {
		public void becomeTarget() {
			OligoApplication.getApplication().setStatusText(getDocument().getStatus());
			OligoApplication.getApplication().updateToolBar();
			MenuComponents.mSaveButton.setEnabled(true);
			MenuComponents.mPrintButton.setEnabled(true);
		}
		public void executeCommand(int id, int modifiers) {
			OligoDocument document = getDocument();
			switch (id) {
				case 104:
					closeWindow();
					break;
				case 107:
					document.save();
					break;
				case 108:
					document.saveAs();
					break;
				case 116:
					document.print();
					break;
				case 123:
					if (document instanceof SequenceDoc) document.createViewer().open(null);
					break;
				default:
					if (!mViewer.executeCommand(id))
						OligoApplication.getApplication().getCommander().executeCommand(id, modifiers);
			}
		}
		public void findCommandStatus(JMenuItem item) {
			OligoApplication.getApplication().getCommander().findCommandStatus(item);
		}
	}
	private Viewer mViewer;
	private FrameCommander mCommander = new FrameCommander();
	private static LinkedList mWindowList = null;
	private static final String mWindowID = "DataFrame";
}
