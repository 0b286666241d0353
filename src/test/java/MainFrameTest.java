/*
 * Exercises the main window of the shared application through TestSupport. Each test gets the
 * application, which is started only once, closes every document, and then drives menus, toolbar
 * and dialogs by command numbers and button texts on the Swing event thread. The tests check the
 * menu bar layout, how the View items toggle the toolbar and status bar together with their
 * preference flags, how preferences and window bounds round-trip through the preferences file, the
 * range check in the print options dialog, and the help and About windows. Preferences are static
 * and shared, so tests that change a flag put it back for the tests that follow.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main frame and its own commands, started behind the registration check.
 */
public class MainFrameTest {
	/**
	 * The single application object from TestSupport.start; it is also the main frame, since the
	 * tests call getTitle, getJMenuBar and setBounds on it.
	 */
	OligoApplication mApp;

	@BeforeEach
	void start() throws Exception {
		mApp = TestSupport.start();
		// start returns the already running application after the first call, so closing every
		// document here makes each test begin with no document open, whatever order the tests run
		// in.
		TestSupport.closeAll();
	}

	@Test
	void mainFrameShowsTitleMenusToolbarAndStatusBar() throws Exception {
		assertEquals("Oligo 7", mApp.getTitle());
		assertTrue(mApp.isShowing());
		JMenuBar bar = mApp.getJMenuBar();
		// names joins the menu texts with single spaces, so this checks both the order and the
		// number of the five menus.
		assertEquals("File Search Change View Help", names(bar));
		JMenu file = bar.getMenu(0);
		// JMenu item indexes count separators as well, so index 3 fixes where Open Recent sits
		// among all entries of the File menu.
		assertEquals("Open Recent", file.getItem(3).getText());
		assertEquals("Exit", file.getItem(file.getItemCount() - 1).getText());
		assertEquals("About", bar.getMenu(4).getItem(bar.getMenu(4).getItemCount() - 1).getText());
		JToolBar toolbar = TestSupport.find(mApp.getContentPane(), JToolBar.class);
		assertTrue(toolbar.isVisible());
		// With no document open after closeAll, Save is expected to be disabled while Open stays
		// enabled.
		assertFalse(MenuComponents.mSaveButton.isEnabled());
		assertTrue(MenuComponents.mOpenButton.isEnabled());
	}

	@Test
	void toolbarAndStatusBarFollowTheirItems() throws Exception {
		JMenu view = mApp.getJMenuBar().getMenu(3);
		JToolBar toolbar = TestSupport.find(mApp.getContentPane(), JToolBar.class);
		for (String name : new String[] {"Toolbar", "Status Bar"}) {
			// open runs the menu's listeners so the check marks reflect the current state; the
			// second call after the click is what refreshes the mark before it is read again.
			TestSupport.open(view);
			assertTrue(TestSupport.item(view, name).isSelected());
			TestSupport.edt(() -> TestSupport.item(view, name).doClick());
			TestSupport.open(view);
			assertFalse(TestSupport.item(view, name).isSelected());
		}
		assertFalse(toolbar.isVisible());
		// Hiding the status bar is expected to change the stored preference, not only the screen.
		assertFalse(OligoApplication.getPreferences().mShowStatusBar);
		// Both commands are posted with invokeLater, so sync is needed before the checks; the
		// assertions show they bring the toolbar and status bar back, which leaves the state other
		// tests expect.
		TestSupport.command(209);
		TestSupport.command(210);
		TestSupport.sync();
		assertTrue(toolbar.isVisible());
		assertTrue(OligoApplication.getPreferences().mShowStatusBar);
	}

	@Test
	void settingsAreWrittenWhenModifiedAndReadAtStart() throws Exception {
		// Distinct x, y, width and height make a swapped or dropped field show up in the equality
		// checks below.
		Rectangle bounds = new Rectangle(30, 40, 700, 150);
		TestSupport.edt(() -> mApp.setBounds(bounds));
		OligoApplication.getPreferences().mShowOneDocument = true;
		// The flag is set to modified so that prepareToExit has something to write; reloading then
		// shows that mShowOneDocument came back from the file.
		OligoApplication.getPreferences().setModified(true);
		assertTrue(mApp.allowExit());
		mApp.prepareToExit();
		mApp.loadPreferences();
		assertTrue(OligoApplication.getPreferences().mShowOneDocument);
		// After the file is deleted, savePreferences with nothing modified is expected not to
		// recreate it.
		assertTrue(SysFiles.getPreferencesFile().delete());
		mApp.savePreferences();
		assertFalse(SysFiles.getPreferencesFile().exists());
		// Reset so the value does not leak into later tests that share the preferences.
		OligoApplication.getPreferences().mShowOneDocument = false;
		// The frame's bounds were stored under the key "MainFrame" while exiting, and
		// setMainFrameBounds applies them back to the frame.
		assertEquals(bounds, OligoApplication.getSizeAndLocation().getBounds("MainFrame"));
		TestSupport.edt(() -> mApp.setMainFrameBounds());
		assertEquals(bounds, mApp.getBounds());
	}

	@Test
	void printSetupAndPrintSaveOptions() throws Exception {
		TestSupport.command(118);
		// No title is given, so the first showing dialog is taken as the print setup dialog.
		TestSupport.click(TestSupport.dialog(null), "OK");
		TestSupport.sync();
		// Two calls returning the same object show that one page format is kept rather than built
		// again on each call.
		assertSame(OligoApplication.getPageFormat(), OligoApplication.getPageFormat());
		TestSupport.command(119);
		JDialog d = TestSupport.dialog("Print/Save Options");
		IntField size = TestSupport.find(d.getContentPane(), IntField.class);
		TestSupport.edt(() -> size.setText("99"));
		// 99 is outside the allowed size range, so OK brings up a message naming 6 to 24 and
		// leaves the dialog open for the second try with 14.
		TestSupport.click(d, "OK");
		assertTrue(TestSupport.answer("OK").contains("6 to 24"));
		TestSupport.edt(() -> size.setText("14"));
		TestSupport.click(d, "OK");
		TestSupport.sync();
		// The accepted size is expected to reach font 7 of the font set.
		assertEquals(14, FontSet.selectFont(7).getSize());
	}

	@Test
	void preferencesAreAppliedAndSaved() throws Exception {
		TestSupport.command(129);
		JDialog d = TestSupport.dialog("Preferences");
		// The checkbox starts checked because the status bar is shown, so one click unchecks it;
		// the first JLabel in the content pane is then taken to be the status bar.
		TestSupport.click(d, "Show status bar");
		TestSupport.edt(() -> TestSupport.find(d.getContentPane(), JTextField.class).setText("http://localhost:1"));
		TestSupport.click(d, "OK");
		TestSupport.sync();
		assertFalse(TestSupport.find(mApp.getContentPane(), JLabel.class).isVisible());
		// Accepting the dialog is expected to write the preferences file at once; reloading it
		// shows that the new update address persisted.
		assertTrue(SysFiles.getPreferencesFile().exists());
		mApp.loadPreferences();
		assertEquals("http://localhost:1", OligoApplication.getPreferences().mUpdateURL);
		// Turns the status bar back on for later tests, as toolbarAndStatusBarFollowTheirItems
		// expects it shown.
		TestSupport.command(210);
		TestSupport.sync();
	}

	@Test
	void helpAndAbout() throws Exception {
		TestSupport.command(214);
		TestSupport.sync();
		Frame help = null;
		// The help frame is found by its title among all windows; if several match, the last
		// showing one is kept.
		for (Window w : Window.getWindows())
			if (w instanceof Frame && "Help Topics".equals(((Frame)w).getTitle()) && w.isShowing()) help = (Frame)w;
		JEditorPane page = TestSupport.find(help, JEditorPane.class);
		/* The page loads in the background. */
		for (int i = 0; i < 100 && !page.getText().contains("Open Recent"); i++) Thread.sleep(50);
		// The loop above polls up to 100 times at 50 ms intervals, about five seconds, before this
		// check fails.
		assertTrue(page.getText().contains("Open Recent"));
		help.dispose();
		TestSupport.command(216);
		JDialog about = TestSupport.dialog("About");
		String text = "";
		// Label texts inside BasicDialog panels are joined with newlines so the check below can
		// search them as a single string.
		for (java.awt.Component c : about.getContentPane().getComponents())
			if (c instanceof BasicDialog)
				for (java.awt.Component l : ((BasicDialog)c).getComponents()) text += ((JLabel)l).getText() + "\n";
		assertTrue(text.contains(Version.getVersion()) && text.contains(System.getProperty("java.version")));
		TestSupport.click(about, "OK");
	}

	/**
	 * Joins the menu titles with single spaces and no leading or trailing space; a bar with no
	 * menus gives "".
	 */
	static String names(JMenuBar bar) {
		String s = "";
		for (int i = 0; i < bar.getMenuCount(); i++) s += (i > 0 ? " " : "") + bar.getMenu(i).getText();
		return s;
	}
}
