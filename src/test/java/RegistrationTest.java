/*
 * Tests the registration form directly. Each test starts the shared application, deletes the
 * registration file and builds a fresh Registration panel, then collects its visible text fields
 * in container order so the tests can address them by index. Helpers fill fields by position, read
 * whether buttons are enabled, click buttons whose message boxes they answer, and gather label
 * texts. The tests cover saving the form and reading it back, the input rules of each field and
 * when buttons turn on, and sending the form to a local HTTP server started from UpdateServer.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The registration gate: its file, its field rules and sending the form. */
class RegistrationTest {
	/**
	 * Replaced each time form runs; mF must be collected again with it, because the old list holds
	 * the fields of the old panel.
	 */
	Registration mReg;
	/* PI, institution, 3 address lines, phone, ext, fax, e-mail, license, workstation, access code */
	List<Component> mF;

	@BeforeEach
	void open() throws Exception {
		TestSupport.start();
		// Deleting the file first makes each new form start empty, apart from fields the panel
		// fills in itself.
		SysFiles.getRegistrationFile().delete();
		form();
	}
	void form() throws Exception {
		// Registration is a Swing component, so it is built on the event thread and the test waits
		// for it.
		TestSupport.edt(() -> mReg = new Registration());
		mF = all(mReg, JTextField.class);
	}
	/**
	 * Depth-first search keeping visible components of the type in tree order; hidden ones are
	 * skipped so that indexes match the field list described on mF.
	 */
	static List<Component> all(Container c, Class<?> type) {
		List<Component> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isVisible()) l.add(k);
			if (k instanceof Container) l.addAll(all((Container)k, type));
		}
		return l;
	}
	/**
	 * A null entry leaves that field unchanged and a shorter array leaves later fields alone;
	 * every setText runs in one event-thread task.
	 */
	void fill(String... v) throws Exception {
		TestSupport.edt(() -> {
			for (int i = 0; i < v.length; i++)
				if (v[i] != null) ((JTextField)mF.get(i)).setText(v[i]);
		});
	}
	String text(int i) {
		return ((JTextField)mF.get(i)).getText();
	}
	JTextArea comments() {
		// The comments box is the second visible text area, at index 1.
		return (JTextArea)all(mReg, JTextArea.class).get(1);
	}
	boolean on(String button) {
		return TestSupport.button(mReg, button).isEnabled();
	}
	/** Clicks a button that opens a message box and returns the message. */
	String clickAnswer(String button) throws Exception {
		// The click is posted without waiting, because the modal message box it opens would block
		// invokeAndWait; answer waits for that box, closes it and returns its text.
		SwingUtilities.invokeLater(() -> TestSupport.button(mReg, button).doClick());
		return TestSupport.answer("OK");
	}
	String labels() {
		String s = "";
		for (Component l : all(mReg, JLabel.class)) s += ((JLabel)l).getText() + "\n";
		return s;
	}
	/**
	 * Sets only e-mail and license, positions 8 and 9, and reads the result of checkFields from
	 * the event thread through a one-element array.
	 */
	boolean valid(String mail, String license) throws Exception {
		fill(null, null, null, null, null, null, null, null, mail, license);
		boolean[] r = new boolean[1];
		TestSupport.edt(() -> r[0] = mReg.checkFields());
		return r[0];
	}

	@Test
	void formIsSavedAndReadBack() throws Exception {
		String ws = text(10);
		// The workstation field starts filled with 12 digits; the check after reloading shows it
		// stays the same.
		assertTrue(ws.matches("\\d{12}"));
		// The empty third address line checks that blank fields round-trip as empty.
		String[] v = {"Ann Lee", "Lab", "1 Main St", "", "Town", "+1 555 0100", "12", "555 0101", "ann@lab.example", "7-2045"};
		fill(v);
		TestSupport.edt(() -> {
			comments().setText("one\ntwo");
			mReg.saveData();
		});
		// A new panel reads the saved file, so equal texts show that saving and loading agree.
		form();
		for (int i = 0; i < v.length; i++) assertEquals(v[i], text(i));
		assertEquals(ws, text(10));
		assertEquals("one\ntwo", comments().getText());
	}

	@Test
	void fieldRules() throws Exception {
		assertFalse(on("Print") || on("Save") || on("Register"));
		// The next two checks show that the phone field keeps "+1 555" while the fax field ends up
		// empty after "1+2".
		fill("Ann", null, null, null, "Town", "+1 555", null, "1+2", null, "7-2045");
		assertEquals("+1 555", text(5));
		assertEquals("", text(7));
		assertTrue(on("Print") && on("Save") && !on("Register"));
		// Each call breaks one rule: no @, two @, nothing after @, license 7-4045, and a license
		// one digit short; every one is refused.
		assertFalse(valid("ann", "7-2045"));
		assertFalse(valid("a@b@c", "7-2045"));
		assertFalse(valid("a@", "7-2045"));
		assertFalse(valid("a@b", "7-4045"));
		assertFalse(valid("a@b", "7-204"));
		// Register is enabled once the fields are filled, even though the checks refuse them, and
		// clicking it reports the form as filled incorrectly.
		assertTrue(on("Register"));
		assertTrue(clickAnswer("Register").contains("filled up incorrectly"));
		// Spaces around the license are accepted, and 7-3999 passes where 7-4045 did not.
		assertTrue(valid("a@b", " 7-3999 "));

		fill(null, null, null, null, null, null, null, null, null, null, null, "1234 5678 901");
		// Twelve values reach the access code at index 11; with only 11 digits, Confirm Code stays
		// off.
		assertFalse(on("Confirm Code"));
		fill(null, null, null, null, null, null, null, null, null, null, null, "1234 5678 901a");
		// Adding a letter leaves the access code field empty.
		assertEquals("", text(11));
		fill(null, null, null, null, null, null, null, null, null, null, null, "1234 5678 9012");
		assertTrue(on("Confirm Code"));
		// RegisterOligo.verifyAccessCode returns false for every code, so even a well-formed
		// 12-digit code is refused.
		assertTrue(clickAnswer("Confirm Code").contains("access code is not valid"));
	}

	@Test
	void sendsTheForm() throws Exception {
		File dir = Files.createTempDirectory("srv").toFile();
		// Port 0 takes a free port; the port actually bound is written into the update URL so the
		// form is sent to this server.
		HttpServer server = UpdateServer.start(0, dir);
		OligoApplication.getPreferences().mUpdateURL = "http://localhost:" + server.getAddress().getPort();
		fill("Ann Lee", null, "1 Main St", null, null, "555", null, null, "ann@lab.example", "7-2045");
		TestSupport.click(mReg, "Register");
		TestSupport.sync();
		// After a successful send, the sent and wait-for-email texts appear on consecutive label
		// lines, and Register stays hidden until OK restores the form.
		assertTrue(labels().contains(Registration.STR_SENT + "\n" + Registration.STR_WAIT_FOR_EMAIL));
		String sent = Files.readString(new File(dir, "messages.txt").toPath());
		// The server appends each message to messages.txt; the form's lines are expected to be
		// joined by CRLF.
		assertTrue(sent.contains("From:ann@lab.example") && sent.contains("Ann Lee\r\n1 Main St"));
		assertNull(TestSupport.button(mReg, "Register"));
		TestSupport.click(mReg, "OK");
		assertNotNull(TestSupport.button(mReg, "Register"));

		fill(null, null, null, null, null, null, null, null, "ann");
		TestSupport.edt(() -> {
			// The progress panel is shown and sendMail is called directly, bypassing Register,
			// which would refuse an e-mail with no @; that send is expected to show error 3.
			mReg.showProgressPanel(true);
			mReg.sendMail();
		});
		assertTrue(labels().contains("[Error 3]"));
		server.stop(0);
		TestSupport.edt(() -> mReg.sendMail());
		// With the server stopped the send cannot connect; either error 2 or 4 is accepted, and
		// (?s) lets the pattern match across the label lines.
		assertTrue(labels().matches("(?s).*\\[Error [24]\\].*"));
	}
}
