/*
 * Holds the display, update and print/save settings saved between runs; setDefaults fills them and
 * marks them modified, and changePreferences edits four of them in a dialog. On OK the bars are
 * shown or hidden at once through the application and the preferences are saved straight away.
 * mModified is transient, so a freshly read object reports no changes.
 */
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The user's preferences, kept between runs.
 */
public class Preferences implements Serializable {
	public void setDefaults() {
		mShowToolbar = true;
		mShowStatusBar = true;
		mShowOneDocument = false;
		mAutoCheck = false;
		// The system property oligo.update.url, when set, replaces the built-in update address.
		mUpdateURL = System.getProperty("oligo.update.url", "http://www.vendor.example/oligo");
		mPrintFontSize = 10;
		mBasesPerLine = 60;
		mModified = true;
	}
	public boolean isModified() {
		return mModified;
	}
	public void setModified(boolean modified) {
		mModified = modified;
	}
	/**
	 * Edits toolbar, status bar, automatic update check and update URL;
	 * the choice is applied at once and saved.
	 */
	public void changePreferences() {
		final JCheckBox toolbar = new JCheckBox("Show toolbar", mShowToolbar);
		final JCheckBox statusBar = new JCheckBox("Show status bar", mShowStatusBar);
		final JCheckBox autoCheck = new JCheckBox("Check for updates automatically", mAutoCheck);
		final JTextField url = new JTextField(mUpdateURL, 30);
		BasicDialog dialog = new BasicDialog();
		dialog.setLayout(new GridLayout(0, 1, 4, 4));
		dialog.add(toolbar);
		dialog.add(statusBar);
		dialog.add(autoCheck);
		dialog.add(new JLabel("Update URL:"));
		dialog.add(url);
		dialog.setTitle("Preferences");
		// Zero is taken as OK; any other answer leaves every field as it was.
		if (dialog.doDialog() == 0) {
			mShowToolbar = toolbar.isSelected();
			mShowStatusBar = statusBar.isSelected();
			mAutoCheck = autoCheck.isSelected();
			// Trimmed so spaces around a pasted address don't reach the version file URL that
			// OligoUpdater builds from it.
			mUpdateURL = url.getText().trim();
			mModified = true;
			OligoApplication application = OligoApplication.getApplication();
			application.showToolBar(mShowToolbar);
			application.showStatusBar(mShowStatusBar);
			application.savePreferences();
		}
	}
	public boolean mShowToolbar;
	public boolean mShowStatusBar;
	public boolean mShowOneDocument;
	public boolean mAutoCheck;
	public String mUpdateURL;
	public int mPrintFontSize;
	public int mBasesPerLine;
	private transient boolean mModified = false;
}
