/**
 * Asks for the sequence the batch search looks for.
 */
public class Batch extends BasicDialog {
}
