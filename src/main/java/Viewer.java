import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * A view of a document in a window of its own.
 */
public abstract class Viewer implements Serializable {
	public Viewer(OligoDocument document) {
		mDocument = document;
		document.getViewers().add(this);
	}
	/* Builds the view the frame shows. */
	protected abstract JComponent createView();
	/**
	 * Handles a command of the viewer; false when it is not one.
	 */
	public boolean executeCommand(int id) {
		return false;
	}
	/**
	 * Shows the document again after it changed.
	 */
	public void update() {
	}
	public OligoDocument getDocument() {
		return mDocument;
	}
	public JComponent getView() {
		return mView;
	}
	public DataFrame getFrame() {
		return mFrame;
	}
	public String getTitle() {
		int index = mDocument.getViewers().indexOf(this);
		return mDocument.getLabel() + (index > 0 ? " : " + (index + 1) : "");
	}
	/**
	 * Opens the viewer's window, at the bounds given or a default place.
	 */
	public void open(Rectangle bounds) {
		mView = createView();
		mFrame = new DataFrame(this);
		if (bounds != null) mFrame.setBounds(bounds);
		mFrame.setVisible(true);
		mFrame.select();
	}
	public void close() {
		mDocument.getViewers().remove(this);
		mFrame.close();
		mDocument.retitleWindows();
	}
	public void finishSaving(ObjectOutputStream output) throws IOException {
		output.writeObject(mFrame.getBounds());
	}
	public void finishLoading(ObjectInputStream input) throws IOException, ClassNotFoundException {
		open((Rectangle)input.readObject());
	}
	private OligoDocument mDocument;
	private transient JComponent mView;
	private transient DataFrame mFrame;
}
