/*
 * Static last-error state shared across the program: signal stores a code or a message, getMessage
 * turns that into text, report shows it in a dialog and reset clears it.
 */
import javax.swing.JOptionPane;

/**
 * Holds the last error and reports it in a message box.
 */
public class ErrorHandler {
	public static void signal(int error) {
		mError = error;
		mMessage = null;
	}
	public static void signal(String message) {
		// -1 marks a message error; a stored message always wins over the code.
		mError = -1;
		mMessage = message;
	}
	public static int getError() {
		return mError;
	}
	public static String getMessage() {
		if (mMessage != null) return mMessage;
		switch (mError) {
			case 1: return "The file can't be read.";
			case 2: return "The sequence holds letters that a nucleic acid can't hold.";
			case 3: return "The sequence holds letters that a protein can't hold.";
			case 4: return "The file holds no sequence.";
			case 5: return "Each line of a database must be a name, a tab and a sequence.";
			case 6: return "The file can't be written.";
			case 10: return "The access code is not valid.";
			case 20: return "The file is already open.";
			// A code with no text of its own, e.g. 7, gives "Error 7.".
			default: return "Error " + mError + ".";
		}
	}
	public static void report() {
		JOptionPane.showMessageDialog(ChildFrame.getActiveWindow(), getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}
	public static void reset() {
		mError = 0;
		mMessage = null;
	}
	private static int mError = 0;
	private static String mMessage = null;
}
