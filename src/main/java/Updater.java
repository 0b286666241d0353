/**
 * Checks for a newer version of the program.
 */
public class Updater {
	public void setUpdateAction(int action) {
	}
	public void createProgressDialog() {
	}
	public void update() {
	}
	public void interrupt() {
	}
}
