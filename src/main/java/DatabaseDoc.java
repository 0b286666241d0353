/*
 * Reads and writes records as lines of name TAB sequence and keeps each as a two-string array.
 * read replaces the records only after the whole file parses, so a bad line leaves the previous
 * records in place. It also holds the row the viewer selected and an optional linked sequence
 * document, which is dropped when that document is unregistered.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * An oligonucleotide database: records of a name and a sequence 5'->3',
 * one a line in its file, name TAB sequence.
 */
public class DatabaseDoc extends OligoDocument {
	protected boolean read(File file) {
		LinkedList records = new LinkedList();
		String line;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			while ((line = in.readLine()) != null) {
				// Blank lines are skipped, not rejected.
				if (line.trim().length() == 0) continue;
				// split drops trailing empty strings, so "name\t" yields one field and is
				// rejected; a second tab yields three fields and is rejected too.
				String[] record = line.split("\t");
				if (record.length != 2 || record[0].trim().length() == 0 || record[1].trim().length() == 0
					|| !SequenceDoc.isValid(record[1].trim().toUpperCase(), 0)) {
					in.close();
					ErrorHandler.signal(5);
					return false;
				}
				// The stored values are trimmed and upper-cased, the same form that was checked.
				records.add(new String[] {record[0].trim(), record[1].trim().toUpperCase()});
			}
			in.close();
		}
		catch (IOException e) {
			ErrorHandler.signal(1);
			return false;
		}
		mRecords = records;
		return true;
	}
	protected boolean write(File file) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			for (Iterator i = mRecords.iterator(); i.hasNext();) {
				String[] record = (String[])i.next();
				out.println(record[0] + "\t" + record[1]);
			}
			out.close();
			// PrintWriter keeps write failures to itself, so checkError is how a failed write
			// shows; only opening the file throws.
			return !out.checkError();
		}
		catch (IOException e) {
			return false;
		}
	}
	public Viewer createViewer() {
		return new DatabaseViewer(this);
	}
	public String getStatus() {
		return getLabel() + "   " + mRecords.size() + " records";
	}
	public LinkedList getPrintLines() {
		LinkedList lines = new LinkedList();
		lines.add(getStatus());
		lines.add("");
		for (Iterator i = mRecords.iterator(); i.hasNext();) {
			String[] record = (String[])i.next();
			lines.add(record[0] + "\t5'-" + record[1] + "-3'");
		}
		return lines;
	}
	protected int getSaveMode() {
		return 2;
	}
	/**
	 * Drops the link to a sequence document that closes.
	 */
	public void listenToMessage(int id, Object source, int type, Object data) {
		// Message 1 is a document being unregistered; the link is cleared only when that document
		// is the linked one.
		if (id == 1 && data == mLink) mLink = null;
		super.listenToMessage(id, source, type, data);
	}
	public LinkedList getRecords() {
		return mRecords;
	}
	public boolean hasRecords() {
		return !mRecords.isEmpty();
	}
	public void setSelected(int index) {
		mSelected = index;
	}
	/**
	 * Sequence of the selected record, else of the first; null when empty.
	 */
	public String getSelectedSequence() {
		if (mRecords.isEmpty()) return null;
		// No selection (-1), or an index left over after the records shrank, falls back to the
		// first record.
		int index = (mSelected >= 0 && mSelected < mRecords.size()) ? mSelected : 0;
		return ((String[])mRecords.get(index))[1];
	}
	public SequenceDoc getLink() {
		return mLink;
	}
	public void setLink(SequenceDoc sequence) {
		mLink = sequence;
	}
	private LinkedList mRecords = new LinkedList();
	private int mSelected = -1;
	private SequenceDoc mLink = null;
}
