import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sequence and database documents, their windows and the menus that follow them.
 */
public class DocumentsTest {
	OligoApplication mApp;

	@BeforeEach
	void start() throws Exception {
		mApp = TestSupport.start();
		TestSupport.closeAll();
	}
	@AfterEach
	void close() throws Exception {
		TestSupport.closeAll();
	}
	DataFrame run(int command) throws Exception {
		TestSupport.command(command);
		TestSupport.sync();
		return DataFrame.getTopWindow();
	}
	DataFrame open(File file) throws Exception {
		TestSupport.edt(() -> mApp.openDocument(file.getPath()));
		return DataFrame.getTopWindow();
	}
	JTextArea text(DataFrame frame) {
		return ((EditView)frame.getView()).getTextArea();
	}
	/** The labels of a menu's items from index on. */
	static String labels(JMenu menu, int from) {
		String s = "";
		for (int i = from; i < menu.getItemCount(); i++) s += menu.getItem(i).getText() + ";";
		return s;
	}

	@Test
	void newSequenceIsEditedAndAccepted() throws Exception {
		DataFrame frame = run(101);
		SequenceDoc doc = (SequenceDoc)frame.getDocument();
		assertTrue(doc.isNew() && frame.getView() instanceof EditView);
		assertEquals("Window", MenuFactory.getWindowMenu(frame).getText());
		TestSupport.edt(() -> text(frame).setText("acgu 12 ttx"));
		TestSupport.command(400);
		assertTrue(TestSupport.answer("OK").contains("nucleic acid"));
		assertEquals("", doc.getSequence());
		TestSupport.edt(() -> text(frame).setText("acgu 12 tt"));
		run(441);
		assertEquals("", text(frame).getText());
		run(442);
		run(447);
		run(443);
		run(445);
		run(400);
		assertEquals("ACGUTT", doc.getSequence());
		assertTrue(doc.isModified());
		DataFrame second = run(123);
		assertNotSame(frame, second);
		assertEquals("ACGUTT", text(second).getText());
		assertEquals(2, MenuFactory.getWindowMenu(frame).getItemCount() - 6);
		TestSupport.edt(() -> text(second).setText("GG"));
		run(401);
		assertEquals("GG", text(frame).getText());
		assertEquals(7, MenuFactory.getWindowMenu(frame).getItemCount());
		TestSupport.command(402);
		assertTrue(TestSupport.answer("Don't Save").contains("Save the changes"));
		assertTrue(mApp.getDocuments().isEmpty());
	}

	@Test
	void openSaveAndPrintBothKinds() throws Exception {
		File seq = TestSupport.write("a.fasta", ">one\nACGT ACGT 10\nGG\n>two\nTTTT\n");
		File db = TestSupport.write("d.odb", "p1\tACGTAC\n\np2\tGGGCCC\n");
		TestSupport.command(103);
		TestSupport.choose(seq, 0);
		TestSupport.sync();
		SequenceDoc s = (SequenceDoc)DataFrame.getTopWindow().getDocument();
		assertEquals("ACGTACGTGG", s.getSequence());
		TestSupport.command(103);
		TestSupport.choose(db, 2);
		TestSupport.sync();
		DataFrame dbFrame = DataFrame.getTopWindow();
		assertEquals(2, TestSupport.find(dbFrame.getContentPane(), JTable.class).getRowCount());
		assertEquals("Link", MenuFactory.getLinkMenu(dbFrame).getText());
		assertEquals(2, mApp.getDocuments().size());

		BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, dbFrame.getDocument().print(page.getGraphics(), OligoApplication.getPageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, dbFrame.getDocument().print(page.getGraphics(), OligoApplication.getPageFormat(), 1));

		/* Save As renames the document and its entries in every menu. */
		File saved = new File(db.getParentFile(), "e.odb");
		TestSupport.command(108);
		TestSupport.choose(saved, -1);
		TestSupport.sync();
		assertEquals("p1\tACGTAC\np2\tGGGCCC\n", Files.readString(saved.toPath()));
		assertEquals("e.odb", dbFrame.getTitle());
		DataFrame seqFrame = s.getViewers().isEmpty() ? null : ((Viewer)s.getViewers().getFirst()).getFrame();
		assertEquals("a.fasta;e.odb;", labels(MenuFactory.getDocumentSwitchMenu(seqFrame), 0));
		assertEquals("e.odb;", labels(MenuFactory.getMergeDatabaseMenu(seqFrame), 0));
		assertEquals("e.odb;", labels(MenuFactory.getWindowMenu(dbFrame), 6));

		TestSupport.edt(() -> seqFrame.select());
		OligoApplication.getPreferences().mBasesPerLine = 4;
		TestSupport.command(107);
		TestSupport.sync();
		assertEquals(">a.fasta\nACGT\nACGT\nGG\n", Files.readString(seq.toPath()));
		OligoApplication.getPreferences().mBasesPerLine = 60;

		/* Bad files report their error and open nothing; an open file is error 20. */
		TestSupport.command(103);
		TestSupport.choose(TestSupport.write("bad.odb", "p1 ACGT\n"), 2);
		assertTrue(TestSupport.answer("OK").contains("tab"));
		SwingUtilities.invokeLater(() -> mApp.openDocument(seq.getPath()));
		assertTrue(TestSupport.answer("OK").contains("already open"));
		assertSame(s, DataFrame.getTopWindow().getDocument());
		assertEquals(2, mApp.getDocuments().size());
		run(104);
		assertEquals(1, mApp.getDocuments().size());
		assertSame(dbFrame, DataFrame.getTopWindow());
	}

	@Test
	void openRecentListsNewestFirstAndDropsFilesThatNoLongerLoad() throws Exception {
		File a = TestSupport.write("a.seq", "ACGT");
		File b = TestSupport.write("b.seq", "GGCC");
		open(a);
		open(b);
		TestSupport.closeAll();
		JMenu recent = MenuFactory.getOpenRecentMenu(mApp);
		assertTrue(labels(recent, 0).startsWith(b.getPath() + ";" + a.getPath() + ";"));
		assertTrue(b.delete());
		SwingUtilities.invokeLater(() -> TestSupport.item(recent, b.getPath()).doClick());
		assertTrue(TestSupport.answer("OK").contains("can't be read"));
		TestSupport.edt(() -> TestSupport.item(recent, a.getPath()).doClick());
		JMenu inFrame = MenuFactory.getOpenRecentMenu(DataFrame.getTopWindow());
		assertEquals(labels(recent, 0), labels(inFrame, 0));
		assertTrue(labels(inFrame, 0).startsWith(a.getPath() + ";"));
		assertFalse(labels(inFrame, 1).contains(a.getPath()) || labels(inFrame, 0).contains(b.getPath()));
		for (int i = 0; i < 11; i++) open(TestSupport.write("n" + i + ".seq", "A"));
		assertEquals(10, recent.getItemCount());
		assertEquals(10, inFrame.getItemCount());
	}
}
