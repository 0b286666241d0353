/*
 * Keeps the recently opened files newest first, at most ten, and keeps the Open Recent menu in
 * step as files are added.
 */
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JMenu;

/**
 * The recently opened files, newest first, at most 10.
 */
public class RecentFiles implements Serializable {
	public void add(String path, int kind) {
		FileSpecification spec = new FileSpecification(path, kind);
		FileSpecification dropped = null;
		// contains relies on FileSpecification equality: a file already listed is moved to the
		// front, otherwise with ten listed the oldest is dropped.
		if (mFiles.contains(spec))
			dropped = spec;
		else if (mFiles.size() >= mMaxFiles)
			dropped = (FileSpecification)mFiles.getLast();
		if (dropped != null) {
			// The list and the menu drop the same file before the new one goes in.
			remove(dropped);
			MenuFactory.removeFromOpenRecentMenu(dropped);
		}
		// Example: with ten listed, a new path drops the last and goes first, leaving ten.
		mFiles.addFirst(spec);
		MenuFactory.addToOpenRecentMenu(spec);
		mModified = true;
	}
	/**
	 * Removes the file from the list; the caller updates the menus.
	 */
	public void remove(FileSpecification spec) {
		// mModified is set only when something was really removed.
		if (mFiles.remove(spec)) mModified = true;
	}
	public void initOpenRecentMenu(JMenu menu) {
		for (Iterator i = mFiles.iterator(); i.hasNext();)
			menu.add(MenuFactory.createOpenRecentMenuItem((FileSpecification)i.next()));
	}
	public void setDefaults() {
		mFiles.clear();
		mModified = true;
	}
	public boolean isModified() {
		return mModified;
	}
	private LinkedList mFiles = new LinkedList();
	private transient boolean mModified = false;
	private static final int mMaxFiles = 10;
}
