import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Asks for the sequence the batch search looks for, prefilled with the
 * remembered one; accepts only a nucleic acid or protein sequence.
 */
public class Batch extends BasicDialog {
	public Batch() {
		mField = new JTextField(OligoApplication.getSearchParametersBuffer().mSearchString, 30);
		setLayout(new BorderLayout(0, 4));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		add(new JLabel("Sequence to search for:"), BorderLayout.NORTH);
		add(mField, BorderLayout.CENTER);
		setTitle("Search Sequence Files");
	}
	/**
	 * Takes the entry, upper-cased and without blanks, if a nucleic acid or a protein can hold it.
	 */
	public void accept() {
		String s = mField.getText().replaceAll("\\s", "").toUpperCase();
		if (s.length() == 0 || !SequenceDoc.isValid(s, 0) && !SequenceDoc.isValid(s, 1)) {
			JOptionPane.showMessageDialog(getDialog(), s.length() == 0 ? "Enter the sequence to search for."
				: "The sequence holds letters that neither a nucleic acid nor a protein can hold.",
				"Search Sequence Files", JOptionPane.ERROR_MESSAGE);
			return;
		}
		OligoApplication.getSearchParametersBuffer().mSearchString = s;
		OligoApplication.getParameters().setModified(true);
		super.accept();
	}
	private JTextField mField;
}
