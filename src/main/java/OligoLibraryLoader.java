/**
 * Name of the program's native library.
 */
public class OligoLibraryLoader {
	public static String getOligoLibraryName() {
		return System.mapLibraryName("oligo");
	}
}
