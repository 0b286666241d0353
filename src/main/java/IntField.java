/*
 * A text field that keeps its content to decimal digits: its document drops any insertion holding
 * another character, verify checks the whole text again, and getValue and setValue turn the text
 * into an int and back.
 */
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Field which takes digits only.
 */
public class IntField extends VerifiableTextField {
	public IntField(int columns, boolean checkOnExit) {
		super(checkOnExit);
		setColumns(columns);
	}
	protected Document createDefaultModel() {
		return new PlainDocument() {
			public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
				// A string with any non-digit in it is dropped whole rather than filtered, and
				// null is ignored, so the text stays digits only.
				if (str != null && str.matches("[0-9]*"))
					super.insertString(offset, str, attr);
			}
		};
	}
	public boolean verify() {
		return getText().matches("[0-9]*");
	}
	/**
	 * The number, -1 when empty or too large.
	 */
	public int getValue() {
		try {
			// Empty text, and digit runs above Integer.MAX_VALUE such as 2147483648, throw here
			// and come back as -1, a value typed digits alone can't give.
			return Integer.parseInt(getText());
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}
	public void setValue(int value) {
		setText(Integer.toString(value));
	}
}
