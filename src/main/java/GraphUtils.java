/*
 * Width of a string in a font, rounded up to whole units, without antialiasing or fractional
 * metrics.
 */
import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Measures of drawn text.
 */
public class GraphUtils {
	public static int getStringWidth(String s, Font font) {
		return (int)Math.ceil(font.getStringBounds(s, new FontRenderContext(null, false, false)).getWidth());
	}
}
