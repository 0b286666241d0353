/**
 * The program's update check.
 */
public class OligoUpdater extends Updater {
}
