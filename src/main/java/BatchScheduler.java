import java.io.File;

/**
 * Searches the sequence files of a folder or one file.
 */
public class BatchScheduler {
	public BatchScheduler(File path, int batch) {
	}
	public void setProgressDialog(BatchProgress progress) {
	}
}
