/*
 * Finds the user's home, the folder that holds the program's code, and the settings files, which
 * all sit in Version's registration folder under the home. loadSysFiles sets both folders again;
 * until it runs, the static defaults are the home and the working directory.
 */
import java.io.File;

/**
 * Folders and files the program keeps its settings in.
 */
public class SysFiles {
	public static void loadSysFiles() {
		mHome = System.getProperty("user.home");
		try {
			// The folder is the parent of the jar or class directory the class was loaded from.
			// Any exception, such as a missing code source, falls back to the working directory.
			File code = new File(SysFiles.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			mOligoFolder = code.getParent();
		}
		catch (Exception e) {
			mOligoFolder = System.getProperty("user.dir");
		}
	}
	public static String getHome() {
		return mHome;
	}
	public static String getOligoFolder() {
		return mOligoFolder;
	}
	public static File getPreferencesFile() {
		return new File(Version.getRegistrationFolder(), "Preferences");
	}
	public static File getParametersFile() {
		return new File(Version.getRegistrationFolder(), "Parameters");
	}
	public static File getSizeAndLocationFile() {
		return new File(Version.getRegistrationFolder(), "SizeAndLocation");
	}
	public static File getRecentFiles() {
		return new File(Version.getRegistrationFolder(), "RecentFiles");
	}
	public static File getRegistrationFile() {
		return new File(Version.getRegistrationFolder(), "Registration");
	}
	private static String mHome = System.getProperty("user.home");
	private static String mOligoFolder = System.getProperty("user.dir");
}
