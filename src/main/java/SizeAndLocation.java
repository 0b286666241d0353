/*
 * Stores window bounds by id in a serializable map and returns copies, so callers can't change the
 * stored rectangles. The modified flag is transient, so it reads false after the object is read
 * back.
 */
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Bounds of the program's windows, kept between runs.
 */
public class SizeAndLocation implements Serializable {
	public Rectangle getBounds(String id) {
		Rectangle bounds = (Rectangle)mBounds.get(id);
		if (bounds != null) return new Rectangle(bounds);
		// An id with no stored bounds gets a default: MainFrame gets 800 by 120 at the origin, and
		// any other id gets 640 by 420 at (40, 160).
		if (id.equals("MainFrame")) return new Rectangle(0, 0, 800, 120);
		return new Rectangle(40, 160, 640, 420);
	}
	public void setBounds(String id, Rectangle bounds) {
		mBounds.put(id, new Rectangle(bounds));
		mModified = true;
	}
	public void setDefaults() {
		mBounds.clear();
		mModified = true;
	}
	public boolean isModified() {
		return mModified;
	}
	private HashMap mBounds = new HashMap();
	private transient boolean mModified = false;
}
