/*
 * Builds and drives the application's main window: a border layout with a toolbar of the shared
 * command buttons at the top and a one-line status label at the bottom. initApplication must run
 * before the install methods, since they add to the layout it sets. installToolBar reads the
 * buttons that MenuComponents.initialize makes, so that runs first. The install methods must run
 * before showToolBar, showStatusBar or setStatusText, which use the fields they fill. It also
 * opens the help page, sets the system look and feel and makes the settings folder.
 */
import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * The main frame: menu bar, toolbar and status bar.
 */
public class MasterFrame extends JFrame {
	public void initApplication() {
		getContentPane().setLayout(new BorderLayout());
	}
	public void setMainFrameBounds(Rectangle bounds) {
		setBounds(bounds);
	}
	public void installToolBar() {
		mToolBar = new JToolBar();
		mToolBar.setFloatable(false);
		mToolBar.add(MenuComponents.mNewSequenceButton);
		mToolBar.add(MenuComponents.mNewDatabaseButton);
		mToolBar.add(MenuComponents.mOpenButton);
		mToolBar.add(MenuComponents.mSaveButton);
		mToolBar.add(MenuComponents.mPrintButton);
		mToolBar.addSeparator();
		mToolBar.add(MenuComponents.mSearchButton);
		mToolBar.add(MenuComponents.mSearchSequenceFilesButton);
		getContentPane().add(mToolBar, BorderLayout.NORTH);
	}
	public void installStatusBar() {
		// A single space rather than empty text, so the label keeps the height of a line while no
		// document is shown.
		mStatusBar = new JLabel(" ");
		mStatusBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		getContentPane().add(mStatusBar, BorderLayout.SOUTH);
	}
	/**
	 * Text of the status bar: the active document's name and length.
	 */
	public void setStatusText(String text) {
		mStatusBar.setText(text);
	}
	public void finishCreate() {
		getContentPane().validate();
	}
	public void showToolBar(boolean show) {
		mToolBar.setVisible(show);
		// Revalidating lets the border layout give a hidden bar's space to the centre, or take it
		// back when the bar is shown.
		getContentPane().validate();
	}
	public void showStatusBar(boolean show) {
		mStatusBar.setVisible(show);
		getContentPane().validate();
	}
	/**
	 * Opens the help page in a window of its own.
	 */
	public void help() {
		try {
			// The page is loaded from the class path next to this class; a page that can't be
			// loaded ends in the catch and is reported through ErrorHandler.
			JEditorPane page = new JEditorPane(MasterFrame.class.getResource("help.html"));
			page.setEditable(false);
			JFrame frame = new JFrame("Help Topics");
			frame.getContentPane().add(new JScrollPane(page));
			frame.setSize(560, 480);
			frame.setLocationRelativeTo(this);
			frame.setVisible(true);
		}
		catch (Exception e) {
			ErrorHandler.signal(1);
			ErrorHandler.report();
			ErrorHandler.reset();
		}
	}
	public static void setLookAndFeel() {
		try {
			// On any failure the current look and feel stays in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
		}
	}
	/**
	 * Makes the folder the settings are kept in.
	 */
	public static void checkConfig() {
		// mkdirs also makes missing parent folders and does nothing when the folder already
		// exists.
		new File(Version.getRegistrationFolder()).mkdirs();
	}
	private JToolBar mToolBar;
	private JLabel mStatusBar;
}
