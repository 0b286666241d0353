import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * File chooser of the program. Modes: 0 open a document, 1 save a sequence,
 * 2 save a database, 3 pick a folder or file for the batch search,
 * 5 save work.
 */
public class FileDialog {
	public FileDialog(int mode) {
		this(mode, ChildFrame.getActiveWindow());
	}
	public FileDialog(int mode, JFrame parent) {
		mMode = mode;
		mParent = parent;
		mChooser = new JFileChooser(SysFiles.getHome());
		switch (mode) {
			case 0:
				for (int kind = 0; kind < 5; kind++)
					mChooser.addChoosableFileFilter(new OligoFileFilter(kind));
				mChooser.setDialogTitle("Open");
				break;
			case 1:
			case 2:
			case 5:
				mChooser.setAcceptAllFileFilterUsed(false);
				mChooser.setFileFilter(new OligoFileFilter(mode == 1 ? 0 : (mode == 2 ? 2 : 4)));
				mChooser.setDialogTitle("Save");
				break;
			case 3:
				mChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				mChooser.addChoosableFileFilter(new OligoFileFilter(0));
				mChooser.addChoosableFileFilter(new OligoFileFilter(1));
				mChooser.setDialogTitle("Search Folder or File");
				break;
		}
	}
	public boolean accept() {
		int result;
		if (mMode == 1 || mMode == 2 || mMode == 5)
			result = mChooser.showSaveDialog(mParent);
		else
			result = mChooser.showOpenDialog(mParent);
		return result == JFileChooser.APPROVE_OPTION && mChooser.getSelectedFile() != null;
	}
	/**
	 * The chosen file; a saved file without extension gets that of its kind.
	 */
	public File getSelectedFile() {
		File file = mChooser.getSelectedFile();
		if (mChooser.getDialogType() == JFileChooser.SAVE_DIALOG && file.getName().indexOf('.') < 0)
			file = new File(file.getPath() + OligoFileFilter.getExtension(((OligoFileFilter)mChooser.getFileFilter()).getKind()));
		return file;
	}
	/**
	 * The kind of the chosen filter, else that of the file's extension.
	 */
	public int getFileType() {
		int type;
		if (mChooser.getFileFilter() instanceof OligoFileFilter)
			return ((OligoFileFilter)mChooser.getFileFilter()).getKind();
		type = OligoFileFilter.getFileType(mChooser.getSelectedFile());
		if (type < 0 && mMode == 0) type = 0;
		return type;
	}
	public void dispose() {
		mChooser = null;
	}
	private int mMode;
	private JFrame mParent;
	private JFileChooser mChooser;
}
