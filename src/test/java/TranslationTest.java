/*
 * Tests reverse translation of protein into DNA and the codon tables behind it, both through
 * Translator and through the commands and dialogs that set its parameters. A Translator is built
 * from a table name, a path to a tables file and a method number; the shared parameters and the
 * application's current translator are expected to change together whenever a command runs. After
 * each test every document is closed and the original defaults are restored on the event thread,
 * so a changed method or table does not carry into the next test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TranslationTest {
	/**
	 * The result for MKLSR* under method 2: M ATG, K AAR, L YTN, S WSN, R MGN, and * TRR, using
	 * IUPAC ambiguity letters.
	 */
	static final String DEGENERATE = "ATGAARYTNWSNMGNTRR";

	static Parameters p() {
		return OligoApplication.getParameters();
	}
	/**
	 * Uses an empty path for the tables file; the table name only changes the outcome for method 3
	 * in the cases below.
	 */
	static String rt(int method, String table, String protein) {
		return new Translator(table, "", (byte)method).reverseTranslate(protein);
	}
	@BeforeAll
	static void start() throws Exception {
		TestSupport.start();
	}
	@AfterEach
	void restore() throws Exception {
		TestSupport.closeAll();
		TestSupport.edt(() -> OligoApplication.getApplication().setOriginalDefaults());
	}

	@Test
	void methodCommandRebuildsTranslator() throws Exception {
		// Command 206 is expected to set method 2 in both the parameters and the rebuilt
		// translator.
		TestSupport.command(206);
		TestSupport.sync();
		assertEquals(2, p().mRTMethod);
		assertEquals(2, OligoApplication.getTranslator().getRTMethod());
		assertEquals(DEGENERATE, OligoApplication.getTranslator().reverseTranslate("MKLSR*"));
	}
	@Test
	void proteinFileOpensReverseTranslated() throws Exception {
		TestSupport.command(206);
		File f = TestSupport.write("p.faa", ">p\nMKL\nSR*\n");
		// Command 206 was posted without waiting, but this task is queued after it, so method 2 is
		// in effect; the protein split across lines gives the same result as the one-line call.
		TestSupport.edt(() -> OligoApplication.getApplication().openDocument(f.getPath()));
		SequenceDoc d = (SequenceDoc)OligoApplication.getApplication().getDocuments().getLast();
		assertEquals(DEGENERATE, d.getSequence());
		assertEquals(f.getAbsolutePath(), d.getPath());
	}
	@Test
	void codonTableDialogLoadsChoosesAndRefuses() throws Exception {
		File bad = TestSupport.write("bad.txt", "no tables here\n");
		// The good file names two tables after ">" and allows counts on one line or several; table
		// Two weights AAG 9 against AAA 1, so K becomes AAG.
		File good = TestSupport.write("t.txt", "# mine\n>One\nAAA 9 AAG 1\n>Two\nAAA 1\nAAG 9\n");
		TestSupport.command(207);
		TestSupport.command(208);
		JDialog d = TestSupport.dialog("Codon Table");
		JList list = TestSupport.find(d.getContentPane(), JList.class);
		assertEquals("Homo sapiens", list.getSelectedValue());
		TestSupport.click(d, "Load Tables File...");
		TestSupport.choose(bad, -1);
		assertTrue(TestSupport.answer("OK").contains("no codon usage table"));
		// The refused file leaves the list with its four built-in tables.
		assertEquals(4, list.getModel().getSize());
		TestSupport.click(d, "Load Tables File...");
		TestSupport.choose(good, -1);
		TestSupport.sync();
		TestSupport.edt(() -> list.setSelectedValue("Two", false));
		TestSupport.click(d, "OK");
		assertEquals("Two", p().mCodonTable);
		assertEquals(good.getPath(), p().mCodonUsageTables);
		Translator t = OligoApplication.getTranslator();
		assertEquals("Two", t.getCodonTable());
		assertEquals("AAG", t.reverseTranslate("K"));
		// Serializing the translator and the parameters after a table was loaded from a file must
		// not throw.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(t);
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(p());
	}
	@Test
	void oligoLengthInRangeOnly() throws Exception {
		// 4 and 100 are the ends of the range and are accepted; each round first tries empty, 0, 3
		// and 101, which bring up the range message and leave the dialog open.
		for (String good : new String[] {"4", "100"}) {
			TestSupport.command(193);
			JDialog d = TestSupport.dialog("Current Oligo Length");
			IntField f = TestSupport.find(d.getContentPane(), IntField.class);
			for (String bad : new String[] {"", "0", "3", "101"}) {
				TestSupport.edt(() -> f.setText(bad));
				TestSupport.click(d, "OK");
				assertTrue(TestSupport.answer("OK").contains("4 to 100"), bad);
			}
			TestSupport.edt(() -> f.setText(good));
			TestSupport.click(d, "OK");
			assertEquals(Integer.parseInt(good), p().mOligoLength);
			assertFalse(d.isShowing());
		}
	}
	@Test
	void resetDefaultsRebuildsTranslator() throws Exception {
		TestSupport.edt(() -> {
			p().mCodonTable = "Mus musculus";
			// Method 3 with the mouse table is set first, so the reset below has to change both
			// the method, to 0, and the table, to Homo sapiens.
			p().changeRevTranslateMethod(OligoApplication.getApplication(), (byte)3);
		});
		TestSupport.command(121);
		TestSupport.sync();
		Translator t = OligoApplication.getTranslator();
		assertEquals(0, t.getRTMethod());
		assertEquals("Homo sapiens", t.getCodonTable());
		assertEquals("Homo sapiens", p().mCodonTable);
	}
	@Test
	void rulesOfEachMethod() {
		/* 1, 2, 3, 4 and 6 codons, stop, any. */
		String protein = "MWKIALSR*X";
		assertEquals("ATGTGGAAGATCGCCCTGAGCAGGTGANNN", rt(0, "", protein));
		assertEquals("ATGTGGAARATIGCIYTIWSIMGITRRIII", rt(1, "", protein));
		assertEquals("ATGTGGAARATHGCNYTNWSNMGNTRRNNN", rt(2, "", protein));
		assertEquals("ATGTGGAAGATCGCCCTGAGCCGGTGANNN", rt(3, "Homo sapiens", protein));
		assertEquals("ATGTGGAAAATTGCGCTGAGCCGCTAANNN", rt(3, "Escherichia coli K-12", protein));
	}
	@Test
	void tableFallback() throws Exception {
		// An empty path lists the four built-in tables in this order.
		assertEquals(Arrays.asList("Homo sapiens", "Mus musculus", "Escherichia coli K-12", "Saccharomyces cerevisiae"),
			Translator.getTableNames(""));
		assertNull(Translator.getTableNames("/no/such/file"));
		// A missing file and a file that has counts but no named table both give null.
		assertNull(Translator.getTableNames(TestSupport.write("c.txt", "AAA 1\n").getPath()));
		// An unknown table name falls back to Homo sapiens.
		assertEquals("Homo sapiens", new Translator("Nope", "", (byte)3).getCodonTable());
		// A missing tables file still leaves a built-in name usable; with the mouse table, R
		// becomes AGG.
		Translator t = new Translator("Mus musculus", "/no/such/file", (byte)3);
		assertEquals("Mus musculus", t.getCodonTable());
		assertEquals("AGG", t.reverseTranslate("R"));
	}
}
