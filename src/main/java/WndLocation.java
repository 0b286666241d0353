/*
 * Places the visible DataFrame windows inside the screen area below the main frame, either as a
 * staircase or as a grid. Both layouts walk the window list from its end, so the last frame in the
 * list takes the first slot.
 */
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Arranges the visible document windows below the main frame.
 */
public class WndLocation {
	public static void cascade() {
		LinkedList frames = getVisibleFrames();
		Rectangle area = getArea();
		int step = 24, i = 0;
		for (Iterator f = frames.descendingIterator(); f.hasNext(); i++) {
			DataFrame frame = (DataFrame)f.next();
			// Each frame is two thirds of the area in width and height and is shifted 24 pixels
			// right and down per step. Calling toFront in this order leaves the list's first frame
			// on top.
			frame.setBounds(area.x + i * step, area.y + i * step, area.width * 2 / 3, area.height * 2 / 3);
			frame.toFront();
		}
	}
	public static void tile() {
		LinkedList frames = getVisibleFrames();
		Rectangle area = getArea();
		int count = frames.size();
		if (count == 0) return;
		// Columns are the ceiling of the square root of the count, and rows are just enough to
		// hold every frame. For example, 5 frames give 3 columns and 2 rows, and each cell is a
		// third of the width and half of the height.
		int columns = (int)Math.ceil(Math.sqrt(count));
		int rows = (count + columns - 1) / columns;
		int i = 0;
		for (Iterator f = frames.descendingIterator(); f.hasNext(); i++) {
			DataFrame frame = (DataFrame)f.next();
			frame.setBounds(area.x + (i % columns) * area.width / columns, area.y + (i / columns) * area.height / rows,
				area.width / columns, area.height / rows);
		}
	}
	/* The screen area below the main frame. */
	private static Rectangle getArea() {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Rectangle main = OligoApplication.getApplication().getBounds();
		// The top is the main frame's bottom edge, capped at the middle of the screen, so the area
		// always keeps at least half the screen's height.
		int top = Math.min(main.y + main.height, screen.y + screen.height / 2);
		return new Rectangle(screen.x, top, screen.width, screen.y + screen.height - top);
	}
	private static LinkedList getVisibleFrames() {
		LinkedList frames = new LinkedList();
		LinkedList windows = DataFrame.getWindowList();
		if (windows != null) {
			for (Iterator i = windows.iterator(); i.hasNext();) {
				DataFrame frame = (DataFrame)i.next();
				if (frame.isVisible()) frames.add(frame);
			}
		}
		return frames;
	}
}
