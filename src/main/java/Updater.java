import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Checks for a newer version of a program in a thread and tells the user. A subclass names the
 * version file (its first line is the newest version) and the running version.
 */
public abstract class Updater {
	protected abstract String getVersionURL();
	protected abstract String getCurrentVersion();

	/** 0 tells only of a newer version, 1 tells every outcome. */
	public void setUpdateAction(int action) {
		mAction = action;
	}
	/** Non-modal dialog shown while the check runs; Cancel interrupts it. */
	public void createProgressDialog() {
		JProgressBar bar = new JProgressBar();
		JButton cancel = new JButton("Cancel");
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		bar.setIndeterminate(true);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OligoApplication.getApplication().cancelUpdate();
			}
		});
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(new JLabel("Checking for update..."), BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		panel.add(cancel, BorderLayout.EAST);
		mProgressDialog = new JDialog(ChildFrame.getActiveWindow(), "Check for Update", false);
		mProgressDialog.getContentPane().add(panel);
		mProgressDialog.pack();
		mProgressDialog.setLocationRelativeTo(mProgressDialog.getOwner());
		mProgressDialog.setVisible(true);
	}
	/** Starts the check; the outcome is shown on the event thread. */
	public void update() {
		mThread = new Thread(new Runnable() {
			public void run() {
				try {
					URLConnection co = new URL(getVersionURL()).openConnection();
					co.setUseCaches(false);
					co.setConnectTimeout(15000);
					co.setReadTimeout(15000);
					BufferedReader in = new BufferedReader(new InputStreamReader(co.getInputStream()));
					mLatest = in.readLine().trim();
					in.close();
					mNewer = isNewer(mLatest, getCurrentVersion());
				} catch (Exception e) {
					mError = e;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		});
		mThread.setDaemon(true);
		mThread.start();
	}
	/** Stops the check; its outcome is not shown. */
	public void interrupt() {
		mCancelled = true;
		if (mThread != null) mThread.interrupt();
		end();
	}
	/** True when version a is above b, comparing the numbers between dots in turn. */
	private static boolean isNewer(String a, String b) {
		String sa[] = a.split("\\.");
		String sb[] = b.split("\\.");
		for (int i = 0; i < Math.max(sa.length, sb.length); i++) {
			int na = i < sa.length ? Integer.parseInt(sa[i].trim()) : 0;
			int nb = i < sb.length ? Integer.parseInt(sb[i].trim()) : 0;
			if (na != nb) return na > nb;
		}
		return false;
	}
	private void finish() {
		if (mCancelled) return;
		end();
		if (mError != null) {
			if (mAction == 1) {
				ErrorHandler.signal("Can't check for update (" + mError + ").");
				ErrorHandler.report();
				ErrorHandler.reset();
			}
		} else if (mNewer) {
			message("A newer version " + mLatest + " is available.");
		} else if (mAction == 1) {
			message("This is the latest version.");
		}
	}
	private void end() {
		if (mProgressDialog != null) mProgressDialog.dispose();
		OligoApplication.getApplication().allowCheckingForUpdate(true);
	}
	private void message(String text) {
		JOptionPane.showMessageDialog(ChildFrame.getActiveWindow(), text, "Check for Update", JOptionPane.INFORMATION_MESSAGE);
	}
	private int mAction = 1;
	private JDialog mProgressDialog = null;
	private Thread mThread = null;
	private boolean mCancelled = false;
	private boolean mNewer = false;
	private String mLatest = null;
	private Exception mError = null;
}
