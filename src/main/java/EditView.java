/*
 * Editing panel with its own edit menu bar, a text area started from the document's sequence, and
 * an undo manager that records every text change. Edits stay in the text area until accept writes
 * them to the document. executeCommand handles the edit ids and returns false for any other, so
 * the viewer's caller can pass those on.
 */
import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

/**
 * The sequence editor: its own edit menu bar above the text of the sequence.
 */
public class EditView extends JPanel {
	public EditView(EditViewer viewer) {
		super(new BorderLayout());
		mViewer = viewer;
		mEditMenuBar = MenuFactory.createEditMenuBar();
		MenuFactory.initializeMergeDatabaseMenu(mEditMenuBar, this);
		add(mEditMenuBar, BorderLayout.NORTH);
		mText = new JTextArea(((SequenceDoc)viewer.getDocument()).getSequence());
		mText.setFont(new Font("Monospaced", Font.PLAIN, 13));
		mText.setLineWrap(true);
		mText.getDocument().addUndoableEditListener(mUndo);
		add(new JScrollPane(mText), BorderLayout.CENTER);
	}
	public JMenuBar getEditMenuBar() {
		return mEditMenuBar;
	}
	public JTextArea getTextArea() {
		return mText;
	}
	public void setText(String text) {
		// Setting identical text would still replace it, which records undoable edits and moves
		// the caret; the comparison avoids that.
		if (!mText.getText().equals(text)) mText.setText(text);
	}
	/**
	 * Inserts the database's selected, else first, record's sequence at the caret.
	 */
	public void merge(DatabaseDoc database) {
		String sequence = database.getSelectedSequence();
		// null means the database has no records, so nothing is inserted.
		if (sequence != null) mText.insert(sequence, mText.getCaretPosition());
	}
	/**
	 * Makes the edited text the document's sequence; refuses letters that a
	 * nucleic acid can't hold.
	 */
	public boolean accept() {
		// Blanks and digits are dropped, so "1 acgt 5 tt" becomes "ACGTTT".
		String sequence = mText.getText().replaceAll("[\\s0-9]", "").toUpperCase();
		if (!SequenceDoc.isValid(sequence, 0)) {
			// The invalid text stays in the editor; the error is shown and then cleared so it does
			// not linger in the shared error state.
			ErrorHandler.signal(2);
			ErrorHandler.report();
			ErrorHandler.reset();
			return false;
		}
		((SequenceDoc)mViewer.getDocument()).setSequence(sequence);
		return true;
	}
	public boolean executeCommand(int id) {
		switch (id) {
			case 400:
				accept();
				break;
			case 401:
				// 401 closes only after a successful accept; 402 closes without writing the edits
				// back.
				if (accept()) mViewer.getFrame().closeWindow();
				break;
			case 402:
				mViewer.getFrame().closeWindow();
				break;
			case 441:
				// The canUndo and canRedo checks are needed because UndoManager throws when there
				// is nothing to undo or redo.
				if (mUndo.canUndo()) mUndo.undo();
				break;
			case 442:
				if (mUndo.canRedo()) mUndo.redo();
				break;
			case 443:
				mText.cut();
				break;
			case 444:
				mText.copy();
				break;
			case 445:
				mText.paste();
				break;
			case 446:
				mText.replaceSelection("");
				break;
			case 447:
				mText.selectAll();
				break;
			default:
				return false;
		}
		return true;
	}
	private EditViewer mViewer;
	private JMenuBar mEditMenuBar;
	private JTextArea mText;
	private UndoManager mUndo = new UndoManager();
}
