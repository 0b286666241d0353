/*
 * Dialog that edits the print font size and the bases per line of saved files in the preferences;
 * both fields start from the current values and are written only when both are in range.
 */
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Print font size and bases per line of saved sequence files.
 */
public class PrintSaveOptions extends BasicDialog {
	public PrintSaveOptions() {
		Preferences p = OligoApplication.getPreferences();
		mFontSize = new IntField(4, false);
		mFontSize.setValue(p.mPrintFontSize);
		mBasesPerLine = new IntField(4, false);
		mBasesPerLine.setValue(p.mBasesPerLine);
		setLayout(new GridLayout(0, 2, 8, 4));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		add(new JLabel("Print font size (6-24):"));
		add(mFontSize);
		add(new JLabel("Bases per line in saved files (10-200):"));
		add(mBasesPerLine);
		setTitle("Print/Save Options");
	}
	public void accept() {
		int size = mFontSize.getValue();
		int bases = mBasesPerLine.getValue();
		// Empty or overflowing fields give -1 and fail here too; size 12 with 5 bases is refused
		// and neither value is stored, since the check comes before any assignment.
		if (size < 6 || size > 24 || bases < 10 || bases > 200) {
			JOptionPane.showMessageDialog(getDialog(), "The font size must be 6 to 24 and the bases per line 10 to 200.",
				"Print/Save Options", JOptionPane.ERROR_MESSAGE);
			return;
		}
		Preferences p = OligoApplication.getPreferences();
		p.mPrintFontSize = size;
		p.mBasesPerLine = bases;
		// Marked modified but not saved here, unlike changePreferences, which saves at once.
		p.setModified(true);
		super.accept();
	}
	private IntField mFontSize;
	private IntField mBasesPerLine;
}
