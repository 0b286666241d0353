import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;

/**
 * A sequence document: a nucleic acid, or a protein reverse-translated
 * to one when it is read.
 */
public class SequenceDoc extends OligoDocument {
	public SequenceDoc() {
		this(0);
	}
	/**
	 * Kind 0 nucleic acid, 1 protein.
	 */
	public SequenceDoc(int kind) {
		mKind = kind;
	}
	public void create() {
		super.create();
		mSequence = "";
	}
	protected boolean read(File file) {
		String sequence = readSequence(file, mKind);
		if (sequence == null) return false;
		if (mKind == 1) {
			/* The sequence is nucleic acid now, so the first Save asks for a new name. */
			sequence = OligoApplication.getTranslator().reverseTranslate(sequence);
			mMustRename = true;
		}
		mSequence = sequence;
		return true;
	}
	/**
	 * Reads plain or FASTA text (the first record), digits and blanks
	 * ignored; null, with the error signalled, when the file can't be read
	 * or holds letters that the kind can't hold.
	 */
	public static String readSequence(File file, int kind) {
		StringBuffer text = new StringBuffer();
		String line;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			while ((line = in.readLine()) != null) {
				if (line.startsWith(">")) {
					if (text.length() > 0) break;
					continue;
				}
				text.append(line);
			}
			in.close();
		}
		catch (IOException e) {
			ErrorHandler.signal(1);
			return null;
		}
		String sequence = text.toString().replaceAll("[\\s0-9]", "").toUpperCase();
		if (sequence.length() == 0) {
			ErrorHandler.signal(4);
			return null;
		}
		if (!isValid(sequence, kind)) {
			ErrorHandler.signal(kind == 0 ? 2 : 3);
			return null;
		}
		return sequence;
	}
	/**
	 * Nucleic acids take A C G T U, the IUPAC codes and I; proteins the
	 * 20 amino acids, X and *.
	 */
	public static boolean isValid(String sequence, int kind) {
		return sequence.matches(kind == 0 ? "[ACGTURYKMSWBDHVNI]*" : "[ACDEFGHIKLMNPQRSTVWYX*]*");
	}
	protected boolean write(File file) {
		int perLine = OligoApplication.getPreferences().mBasesPerLine;
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			out.println(">" + file.getName());
			for (int i = 0; i < mSequence.length(); i += perLine)
				out.println(mSequence.substring(i, Math.min(i + perLine, mSequence.length())));
			out.close();
			return !out.checkError();
		}
		catch (IOException e) {
			return false;
		}
	}
	public Viewer createViewer() {
		return new EditViewer(this);
	}
	public String getStatus() {
		return getLabel() + "   " + mSequence.length() + " bases";
	}
	public LinkedList getPrintLines() {
		int perLine = OligoApplication.getPreferences().mBasesPerLine;
		LinkedList lines = new LinkedList();
		lines.add(getStatus());
		lines.add("");
		for (int i = 0; i < mSequence.length(); i += perLine)
			lines.add((i + 1) + "\t" + mSequence.substring(i, Math.min(i + perLine, mSequence.length())));
		return lines;
	}
	protected int getSaveMode() {
		return 1;
	}
	public String getSequence() {
		return mSequence;
	}
	/**
	 * Takes a new sequence, as the editor's Accept does.
	 */
	public void setSequence(String sequence) {
		mSequence = sequence;
		setModified(true);
		for (int i = 0; i < getViewers().size(); i++)
			((Viewer)getViewers().get(i)).update();
		OligoApplication.getApplication().setStatusText(getStatus());
	}
	private int mKind;
	private String mSequence = "";
}
