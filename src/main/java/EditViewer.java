/*
 * Wraps an EditView as the viewer's component, passes commands to it, and on update reloads its
 * text from the document's sequence.
 */
import javax.swing.JComponent;

/**
 * Viewer of a sequence in the sequence editor.
 */
public class EditViewer extends Viewer {
	public EditViewer(SequenceDoc document) {
		super(document);
	}
	protected JComponent createView() {
		return new EditView(this);
	}
	public boolean executeCommand(int id) {
		return ((EditView)getView()).executeCommand(id);
	}
	public void update() {
		((EditView)getView()).setText(((SequenceDoc)getDocument()).getSequence());
	}
}
