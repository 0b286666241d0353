/*
 * Tests the Check for Update command against a local HTTP server that serves version.txt from a
 * temporary folder. A menu item bound to command 215, not placed in any menu, is refreshed through
 * the commander to watch its text and enabled state while a check runs. check gives the command,
 * finds the progress window, waits for it to close, answers the message box and confirms the item
 * is back to normal. The single test covers a newer version, the same version, a silent check, a
 * cancelled check and a failed one.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** Check for Update against the stand-in server. */
class UpdateTest {
	JMenuItem mItem = new JMenuItem(new Command(215, "Check for Update", null));
	Window mProgress;

	String item() throws Exception {
		// Returns the enabled state and the text joined by a space, for example "true Check for
		// Update".
		TestSupport.edt(() -> OligoApplication.getApplication().getCommander().findCommandStatus(mItem));
		return mItem.isEnabled() + " " + mItem.getText();
	}
	/** Gives the command and returns what the check says. */
	String check() throws Exception {
		TestSupport.edt(() -> {
			Commander.getCommander().executeCommand(215, 0);
			// The progress window is looked for in the same event-thread task, right after the
			// command, before the check can finish and close it.
			for (Window w : Window.getWindows())
				if (w.isShowing() && TestSupport.find(w, JProgressBar.class) != null) mProgress = w;
			OligoApplication.getApplication().getCommander().findCommandStatus(mItem);
		});
		assertEquals("Checking for update...", mItem.getText());
		assertFalse(mItem.isEnabled());
		while (mProgress.isShowing()) Thread.sleep(20);
		String m = TestSupport.answer("OK");
		assertEquals("true Check for Update", item());
		return m;
	}

	@Test
	void checkForUpdate() throws Exception {
		OligoApplication app = TestSupport.start();
		File dir = Files.createTempDirectory("upd").toFile();
		File version = new File(dir, "version.txt");
		HttpServer server = UpdateServer.start(0, dir);
		OligoApplication.getPreferences().mUpdateURL = "http://localhost:" + server.getAddress().getPort();
		// The spaces around 10.0 on the first line are trimmed in the message.
		Files.writeString(version.toPath(), " 10.0 \n7.0.0\n");
		assertEquals("A newer version 10.0 is available.", check());
		Files.writeString(version.toPath(), "7.0\n");
		assertEquals("This is the latest version.", check());

		/* The silent check says nothing unless a newer version exists. */
		OligoApplication.getPreferences().mAutoCheck = true;
		TestSupport.edt(() -> app.checkForUpdate(true));
		while (!item().startsWith("true")) Thread.sleep(20);
		TestSupport.sync();
		assertTrue(TestSupport.noDialog());
		OligoApplication.getPreferences().mAutoCheck = false;

		/* Cancel ends the check at once; its outcome is dropped. */
		TestSupport.edt(() -> {
			app.checkForUpdate(false);
			// Cancelling in the same task as the start restores the item at once; the 500 ms pause
			// gives a late result time to appear, and none should.
			app.cancelUpdate();
		});
		assertEquals("true Check for Update", item());
		Thread.sleep(500);
		assertTrue(TestSupport.noDialog());

		server.stop(0);
		// With the server stopped, the check cannot connect and reports that it can't check.
		assertTrue(check().contains("Can't check for update"));
	}
}
