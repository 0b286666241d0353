/*
 * Tests the batch search of sequence files, once through the program's dialogs and once by driving
 * the scheduler and its search directly. Each run builds a temporary folder of files and compares
 * the progress list's lines. Those lines report the hits in each file, the files that can't be
 * read, and a closing summary.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

public class BatchSearchTest {
	/**
	 * The arguments alternate name and text, and each pair becomes one file in a new temporary
	 * folder.
	 */
	static File folder(String... nameText) throws Exception {
		File dir = Files.createTempDirectory("batch").toFile();
		for (int i = 0; i < nameText.length; i += 2)
			Files.writeString(new File(dir, nameText[i]).toPath(), nameText[i + 1]);
		return dir;
	}

	@Test
	void searchThroughTheProgram() throws Exception {
		TestSupport.start();
		TestSupport.closeAll();
		File dir = folder("a.seq", "ACGTT", "b.fasta", ">x\nACGACG\n", "c.txt", "TTTT", "d.seq", "JUNK", "e.pro", "MACG");
		OligoApplication.getSearchParametersBuffer().mSearchString = "TTT";
		TestSupport.command(185);
		JDialog d = TestSupport.dialog("Search Sequence Files");
		JTextField field = TestSupport.find(d.getContentPane(), JTextField.class);
		assertEquals("TTT", field.getText());
		// Both entries are refused: a message must be answered and the dialog stays open.
		for (String bad : new String[] {" ", "AJO"}) {
			TestSupport.edt(() -> field.setText(bad));
			TestSupport.click(d, "OK");
			assertTrue(TestSupport.answer("OK").length() > 0);
			assertTrue(d.isShowing());
		}
		// Spaces and case are dropped, so the search string becomes ACG, as the progress dialog's
		// title and the stored parameter show.
		TestSupport.edt(() -> field.setText("ac g"));
		TestSupport.click(d, "OK");
		TestSupport.choose(dir, 0);
		JDialog p = TestSupport.dialog("Files: ACG");
		BatchProgress progress = TestSupport.find(p.getContentPane(), BatchProgress.class);
		for (int i = 0; i < 100 && TestSupport.button(p, "Cancel").isEnabled(); i++) Thread.sleep(50);
		// a.seq (ACGTT) holds ACG at 1 and its reverse complement CGT at 2. In b.fasta the header
		// line is not searched, so ACG is found at 1 and 4. c.txt is listed without hits, d.seq
		// fails to read, and e.pro is not listed.
		assertEquals(List.of("a.seq: 2 hits: [+] 1, [-] 2", "b.fasta: 2 hits: [+] 1, [+] 4", "c.txt: no hits",
			"d.seq: not searched: " + message(2), "3 files searched, 2 with hits, 4 hits, 1 not read."), lines(progress));
		assertEquals("ACG", OligoApplication.getSearchParametersBuffer().mSearchString);
		JList list = TestSupport.find(p.getContentPane(), JList.class);
		// A click with a count of 2 on the second line opens b.fasta as a sequence document.
		TestSupport.edt(() -> {
			java.awt.Rectangle r = list.getCellBounds(1, 1);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
		});
		TestSupport.sync();
		assertEquals(1, OligoApplication.getApplication().getDocuments().size());
		assertEquals("ACGACG", ((SequenceDoc)OligoApplication.getApplication().getDocuments().getFirst()).getSequence());
		TestSupport.click(p, "Close");
		// Polls for up to about five seconds until the progress dialog has closed.
		for (int i = 0; i < 100 && !TestSupport.noDialog(); i++) Thread.sleep(50);
		assertTrue(TestSupport.noDialog());
		TestSupport.closeAll();
	}

	/**
	 * Reads the progress list's rows as text once the pending events have been handled.
	 */
	static List lines(BatchProgress p) throws Exception {
		TestSupport.sync();
		ListModel m = TestSupport.find(p, JList.class).getModel();
		List lines = new ArrayList();
		for (int i = 0; i < m.getSize(); i++) lines.add(m.getElementAt(i).toString());
		return lines;
	}

	/**
	 * Gets the message text of an error number, then resets the error so it doesn't leak into
	 * later checks.
	 */
	static String message(int error) {
		ErrorHandler.signal(error);
		String m = ErrorHandler.getMessage();
		ErrorHandler.reset();
		return m;
	}

	@Test
	void searchRules() throws Exception {
		TestSupport.start();
		BatchScheduler s = new BatchScheduler(null, 2);
		// both strands: the [-] hit where the reverse complement lies, 1-based
		assertEquals(List.of("[+] 1", "[-] 4"), s.search("AACGTT", "AAC", true));
		// overlapping hits all counted
		assertEquals(List.of("[+] 1", "[+] 2", "[+] 3"), s.search("AAAA", "AA", true));
		// With one strand, hits are plain 1-based positions, and overlapping ones still count.
		assertEquals(List.of("1", "2"), s.search("MMM", "MM", false));
		// U read as T in the sequence and in the search string
		assertEquals(List.of("[+] 1"), s.search("UUGA", "TTG", true));
		assertEquals(List.of("[+] 1"), s.search("TTGA", "UUG", true));
		// ACGU reads as ACGT, which is its own reverse complement, so both strands hit at position
		// 2.
		assertEquals(List.of("[+] 2", "[-] 2"), s.search("AACGTT", "ACGU", true));
		// proteins: amino acids as they are, no other strand
		assertEquals(List.of("2", "5"), s.search("MKVLK", "K", false));
		// TCA occurs only in the reverse complement of TTGA, so a one-strand search finds nothing.
		assertEquals(List.of(), s.search("TTGA", "TCA", false));

		// an unreadable file is listed and the search goes on; the folder is not searched recursively
		File dir = folder("1.pro", "MKK", "2.seq", "XXJ", "3.seq", "GKC", "notes.odb", "K");
		new File(dir, "sub").mkdir();
		Files.writeString(new File(dir, "sub/4.seq").toPath(), "KKK");
		OligoApplication.getSearchParametersBuffer().mSearchString = "K";
		BatchScheduler all = new BatchScheduler(dir, 2);
		BatchProgress p = new BatchProgress(all);
		all.setProgressDialog(p);
		all.run();
		assertEquals(List.of("1.pro: 2 hits: 2, 3", "2.seq: not searched: " + message(2), "3.seq: 1 hit: [+] 2",
			"2 files searched, 2 with hits, 3 hits, 1 not read."), lines(p));
		// The unreadable file leaves no pending error behind.
		assertEquals(0, ErrorHandler.getError());

		// cancel stops the search
		BatchScheduler cancelled = new BatchScheduler(dir, 2);
		p = new BatchProgress(cancelled);
		cancelled.setProgressDialog(p);
		// Cancelling before run leaves only the summary line, and afterwards the cancelled
		// scheduler finds nothing even in a direct search.
		cancelled.cancel();
		cancelled.run();
		assertEquals(List.of("0 files searched, 0 with hits, 0 hits; cancelled."), lines(p));
		assertEquals(List.of(), cancelled.search("AAAA", "A", true));
	}
}
