/**
 * Progress and hits of a batch search.
 */
public class BatchProgress extends BasicDialog {
	public BatchProgress(BatchScheduler scheduler) {
	}
}
