import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Searches the sequence files of a folder (not its subfolders) or one file
 * for the search string, on a thread of its own. Batch 9 takes nucleic
 * acid files, 10 protein files, 2 both.
 */
public class BatchScheduler implements Runnable {
	public BatchScheduler(File path, int batch) {
		mPath = path;
		mBatch = batch;
		mPattern = OligoApplication.getSearchParametersBuffer().mSearchString;
	}
	public void setProgressDialog(BatchProgress progress) {
		mProgress = progress;
	}
	public void start() {
		Thread thread = new Thread(this, "Batch search");
		thread.setDaemon(true);
		thread.start();
	}
	public void cancel() {
		mCancelled = true;
	}
	public void run() {
		LinkedList files = getFiles();
		int done = 0, unread = 0, withHits = 0, hits = 0;
		mProgress.started(files.size());
		for (int i = 0; i < files.size() && !mCancelled; i++) {
			File file = (File)files.get(i);
			int kind = getKind(file);
			String sequence = SequenceDoc.readSequence(file, kind);
			String error = null;
			LinkedList found = null;
			if (sequence == null) {
				error = ErrorHandler.getMessage();
				ErrorHandler.reset();
				unread++;
			}
			else {
				found = search(sequence, mPattern, kind == 0);
				if (mCancelled) break;
				hits += found.size();
				if (!found.isEmpty()) withHits++;
			}
			mProgress.fileDone(file, kind, found, error, ++done);
		}
		mProgress.finished((done - unread) + " files searched, " + withHits + " with hits, " + hits + " hits"
			+ (unread > 0 ? ", " + unread + " not read" : "") + (mCancelled ? "; cancelled." : "."));
	}
	/**
	 * The hits of the pattern in the sequence, overlapping ones too, as
	 * 1-based positions on the given sequence. Nucleic acids (U read as T)
	 * are searched on both strands: "[+] 5" on the given strand, "[-] 9" where
	 * the reverse complement of the pattern lies on it; proteins as they are.
	 */
	public LinkedList search(String sequence, String pattern, boolean nucleic) {
		LinkedList hits = new LinkedList();
		if (!nucleic) {
			find(sequence, pattern, "", hits);
			return hits;
		}
		sequence = sequence.replace('U', 'T');
		pattern = pattern.replace('U', 'T');
		find(sequence, pattern, "[+] ", hits);
		find(sequence, reverseComplement(pattern), "[-] ", hits);
		return hits;
	}
	private void find(String sequence, String pattern, String strand, LinkedList hits) {
		for (int i = pattern.length() == 0 ? -1 : sequence.indexOf(pattern); i >= 0 && !mCancelled; i = sequence.indexOf(pattern, i + 1))
			hits.add(strand + (i + 1));
	}
	private static String reverseComplement(String s) {
		StringBuffer rc = new StringBuffer(s.length());
		for (int i = s.length() - 1; i >= 0; i--) {
			int k = mBases.indexOf(s.charAt(i));
			rc.append(k < 0 ? s.charAt(i) : mComplements.charAt(k));
		}
		return rc.toString();
	}
	/* The chosen file, or the folder's files of the batch's kinds by name. */
	private LinkedList getFiles() {
		LinkedList files = new LinkedList();
		if (!mPath.isDirectory()) {
			files.add(mPath);
			return files;
		}
		File[] list = mPath.listFiles();
		Arrays.sort(list);
		for (int i = 0; i < list.length; i++) {
			if (list[i].isFile() && getKind(list[i]) >= 0)
				files.add(list[i]);
		}
		return files;
	}
	/* 0 nucleic acid, 1 protein, -1 not of the batch; the chosen file by its extension, else as the batch says. */
	private int getKind(File file) {
		int type = OligoFileFilter.getFileType(file);
		if (file.equals(mPath))
			return type == 0 || type == 1 ? type : (mBatch == 10 ? 1 : 0);
		if (type == 0 && mBatch != 10) return 0;
		if (type == 1 && mBatch != 9) return 1;
		return -1;
	}
	private File mPath;
	private int mBatch;
	private String mPattern;
	private BatchProgress mProgress;
	private volatile boolean mCancelled = false;
	private static final String mBases = "ACGTRYKMSWBDHVN";
	private static final String mComplements = "TGCAYRMKSWVHDBN";
}
