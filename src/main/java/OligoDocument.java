import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * A document of the program, shown in one or more viewers.
 */
public abstract class OligoDocument implements Serializable, Dispatcher, Printable {
	/**
	 * Makes a new, untitled document.
	 */
	public void create() {
		mLabel = "Untitled " + (++mUntitled);
		mPath = null;
		mModified = false;
	}
	/**
	 * Reads the document from a file; on failure reports the error, leaves
	 * its code set and returns false.
	 */
	public boolean create(File file) {
		LinkedList documents = OligoApplication.getApplication().getDocuments();
		for (Iterator i = documents.iterator(); i.hasNext();) {
			OligoDocument document = (OligoDocument)i.next();
			if (file.getAbsolutePath().equals(document.getPath())) {
				ErrorHandler.signal(20);
				ErrorHandler.report();
				OligoApplication.getApplication().showWindows(document);
				return false;
			}
		}
		if (!read(file)) {
			ErrorHandler.report();
			return false;
		}
		mPath = file.getAbsolutePath();
		mLabel = file.getName();
		mModified = false;
		return true;
	}
	/* Reads the file, signalling the error on failure. */
	protected abstract boolean read(File file);
	/* Writes the file, false on failure. */
	protected abstract boolean write(File file);
	/* The viewer a new window of the document shows. */
	public abstract Viewer createViewer();
	/* The name and length the status bar shows. */
	public abstract String getStatus();
	/* The lines printed. */
	public abstract LinkedList getPrintLines();
	/* File dialog mode of Save As. */
	protected abstract int getSaveMode();

	public boolean isNew() {
		return mPath == null;
	}
	public String getPath() {
		return mPath;
	}
	public String getLabel() {
		return mLabel;
	}
	public LinkedList getViewers() {
		return mViewers;
	}
	public boolean isModified() {
		return mModified;
	}
	public void setModified(boolean modified) {
		mModified = modified;
	}
	public boolean save() {
		if (isNew() || mMustRename) return saveAs();
		return saveTo(new File(mPath));
	}
	public boolean saveAs() {
		FileDialog dialog = new FileDialog(getSaveMode());
		boolean result = dialog.accept() && saveTo(dialog.getSelectedFile());
		dialog.dispose();
		return result;
	}
	/* Writes the file and renames the document after it. */
	private boolean saveTo(File file) {
		if (!write(file)) {
			ErrorHandler.signal(6);
			ErrorHandler.report();
			ErrorHandler.reset();
			return false;
		}
		mModified = false;
		mMustRename = false;
		if (!file.getAbsolutePath().equals(mPath)) {
			mPath = file.getAbsolutePath();
			mLabel = file.getName();
			OligoApplication.getApplication().updateMenus(this);
		}
		return true;
	}
	/**
	 * Closes the document and its windows; false, with nothing closed, when
	 * the user cancels the save question.
	 */
	public boolean close() {
		if (mModified) {
			Object[] options = {"Save", "Don't Save", "Cancel"};
			int answer = JOptionPane.showOptionDialog(ChildFrame.getActiveWindow(), "Save the changes to " + mLabel + "?",
				"Close", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (answer == 2 || answer == JOptionPane.CLOSED_OPTION) return false;
			if (answer == 0 && !save()) return false;
		}
		while (!mViewers.isEmpty())
			((Viewer)mViewers.getFirst()).close();
		MenuFactory.removeFromDocumentSwitchMenu(this);
		if (this instanceof SequenceDoc) MenuFactory.removeFromLinkMenu((SequenceDoc)this);
		if (this instanceof DatabaseDoc) MenuFactory.removeFromMergeDatabaseMenu((DatabaseDoc)this);
		OligoApplication application = OligoApplication.getApplication();
		application.unregisterDocument(this);
		OligoDocument next = application.getNextDoc(this);
		if (next != null) application.showWindows(next);
		else application.setStatusText(" ");
		return true;
	}
	public void show() {
		for (Iterator i = mViewers.iterator(); i.hasNext();)
			((Viewer)i.next()).getFrame().setVisible(true);
	}
	public void hide() {
		for (Iterator i = mViewers.iterator(); i.hasNext();)
			((Viewer)i.next()).getFrame().setVisible(false);
	}
	/**
	 * Puts the document in the menus and opens its window when it is
	 * registered; follows its new label when the menus are updated.
	 */
	public void listenToMessage(int id, Object source, int type, Object data) {
		if (data != this) return;
		if (id == 0) {
			MenuFactory.addToDocumentSwitchMenu(this);
			if (this instanceof SequenceDoc) MenuFactory.addToLinkMenu((SequenceDoc)this);
			if (this instanceof DatabaseDoc) MenuFactory.addToMergeDatabaseMenu((DatabaseDoc)this);
			createViewer().open(null);
			if (OligoApplication.getPreferences().mShowOneDocument) OligoApplication.getApplication().hideWindows(this);
		}
		else if (id == 2) {
			MenuFactory.updateDocumentSwitchMenu(this);
			MenuFactory.updateLinkMenu(this);
			MenuFactory.updateMergeDatabaseMenu(this);
			retitleWindows();
			OligoApplication.getApplication().setStatusText(getStatus());
		}
	}
	/* Titles the windows again, in their frames and the Window menus. */
	void retitleWindows() {
		for (Iterator i = mViewers.iterator(); i.hasNext();) {
			Viewer viewer = (Viewer)i.next();
			viewer.getFrame().setTitle(viewer.getTitle());
			for (Iterator w = DataFrame.getWindowList().iterator(); w.hasNext();)
				MenuFactory.changeTitleInWindowMenu((DataFrame)w.next(), viewer.getFrame());
		}
	}
	/**
	 * Prints the document with the Print Setup page format.
	 */
	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this, OligoApplication.getPageFormat());
		if (job.printDialog()) {
			try {
				job.print();
			}
			catch (PrinterException e) {
				ErrorHandler.signal(e.getMessage());
				ErrorHandler.report();
				ErrorHandler.reset();
			}
		}
	}
	public int print(Graphics g, PageFormat format, int page) throws PrinterException {
		Font font = FontSet.selectFont(7);
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics();
		int perPage = Math.max(1, (int)(format.getImageableHeight() / metrics.getHeight()));
		LinkedList lines = getPrintLines();
		if (page * perPage >= lines.size()) return NO_SUCH_PAGE;
		((Graphics2D)g).translate(format.getImageableX(), format.getImageableY());
		int y = metrics.getAscent();
		for (int i = page * perPage; i < lines.size() && i < (page + 1) * perPage; i++) {
			g.drawString((String)lines.get(i), 0, y);
			y += metrics.getHeight();
		}
		return PAGE_EXISTS;
	}
	protected boolean mMustRename = false;
	private String mLabel;
	private String mPath;
	private boolean mModified;
	private LinkedList mViewers = new LinkedList();
	private static int mUntitled = 0;
}
