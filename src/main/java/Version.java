import java.io.File;

/**
 * Version, platform and product of the program.
 */
public class Version {
	public static String getVersion() {
		return "7.0.0";
	}
	/**
	 * 0 Mac, 1 Windows, 2 other.
	 */
	public static int getPlatform() {
		String os = System.getProperty("os.name", "");
		if (os.startsWith("Mac")) return 0;
		if (os.startsWith("Windows")) return 1;
		return 2;
	}
	public static int getProduct() {
		return 7;
	}
	/**
	 * Folder of the registration file, writable by an ordinary user.
	 */
	public static String getRegistrationFolder() {
		return SysFiles.getHome() + File.separator + ".oligo7";
	}
}
