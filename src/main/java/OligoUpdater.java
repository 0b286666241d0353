/**
 * The program's update check: the first line of version.txt under the update URL against the
 * running version.
 */
public class OligoUpdater extends Updater {
	protected String getVersionURL() {
		return OligoApplication.getPreferences().mUpdateURL + "/version.txt";
	}
	protected String getCurrentVersion() {
		return Version.getVersion();
	}
}
