import java.awt.Font;

/**
 * Fonts of the program: 0 dialog text, 7 print.
 */
public class FontSet {
	public static Font selectFont(int kind) {
		if (kind == 7)
			return new Font("Monospaced", Font.PLAIN, OligoApplication.getPreferences().mPrintFontSize);
		return new Font("Dialog", Font.PLAIN, 12);
	}
}
