import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for one file kind: 0 nucleic acid, 1 protein, 2 database,
 * 3 search results, 4 saved work.
 */
public class OligoFileFilter extends FileFilter {
	public OligoFileFilter(int kind) {
		mKind = kind;
	}
	public int getKind() {
		return mKind;
	}
	public boolean accept(File file) {
		return file.isDirectory() || getFileType(file) == mKind;
	}
	public String getDescription() {
		return mDescriptions[mKind];
	}
	/**
	 * The kind of a file by its extension, -1 when unknown.
	 */
	public static int getFileType(File file) {
		String name = file.getName().toLowerCase();
		int dot = name.lastIndexOf('.');
		if (dot < 0) return -1;
		String extension = name.substring(dot);
		for (int kind = 0; kind < mExtensions.length; kind++) {
			if ((" " + mExtensions[kind] + " ").indexOf(" " + extension + " ") >= 0)
				return kind;
		}
		return -1;
	}
	/**
	 * The first extension of a kind, which saved files get.
	 */
	public static String getExtension(int kind) {
		return mExtensions[kind].split(" ")[0];
	}
	private int mKind;
	private static final String[] mExtensions = {".seq .fasta .fa .txt", ".pro .faa", ".odb", ".osr", ".owk"};
	private static final String[] mDescriptions = {
		"Nucleic acid (*.seq, *.fasta, *.fa, *.txt)", "Protein (*.pro, *.faa)", "Database (*.odb)",
		"Search results (*.osr)", "Saved work (*.owk)"
	};
}
