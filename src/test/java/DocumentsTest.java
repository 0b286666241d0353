/*
 * Tests documents end to end on the event thread: new, opened, saved and restored sequence and
 * database documents, their windows, and the menus that list them. Commands are given by number,
 * and the helpers wait for the event queue to drain before picking out the newest document's
 * window, so each step sees the state the previous one left. Every test starts and ends with all
 * windows closed.
 */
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
	/**
	 * Returns the newest document's window after the command has been handled, or null when no
	 * document is open.
	 */
	DataFrame run(int command) throws Exception {
		TestSupport.command(command);
		TestSupport.sync();
		return newest();
	}
	/** Selects the frame, as a click in it does, and gives it the command. */
	DataFrame on(DataFrame frame, int command) throws Exception {
		// Selecting and commanding happen in one event, so no other frame can become the target in
		// between.
		SwingUtilities.invokeLater(() -> {
			frame.select();
			Commander.getCommander().executeCommand(command, 0);
		});
		TestSupport.sync();
		return newest();
	}
	/**
	 * Opens the path directly, bypassing the file chooser.
	 */
	DataFrame open(File file) throws Exception {
		TestSupport.edt(() -> mApp.openDocument(file.getPath()));
		return newest();
	}
	/** The window of the newest document. */
	DataFrame newest() {
		LinkedList docs = mApp.getDocuments();
		// Takes the last document and then its last viewer, so a command that adds a second window
		// returns that new window.
		return docs.isEmpty() ? null : ((Viewer)((OligoDocument)docs.getLast()).getViewers().getLast()).getFrame();
	}
	JTextArea text(DataFrame frame) {
		return ((EditView)frame.getView()).getTextArea();
	}
	/** The labels of a menu's items from index on. */
	static String labels(JMenu menu, int from) {
		String s = "";
		// Each label ends with a semicolon, so an empty menu gives an empty string.
		for (int i = from; i < menu.getItemCount(); i++) s += menu.getItem(i).getText() + ";";
		return s;
	}

	@Test
	void newSequenceIsEditedAndAccepted() throws Exception {
		// Command 101 gives a new, empty sequence document shown in an editable text view.
		DataFrame frame = run(101);
		SequenceDoc doc = (SequenceDoc)frame.getDocument();
		assertTrue(doc.isNew() && frame.getView() instanceof EditView);
		assertEquals("Window", MenuFactory.getWindowMenu(frame).getText());
		// The x makes accepting (400) fail with a message, and the sequence stays empty. Digits
		// and spaces are dropped, as the later ACGUTT shows.
		TestSupport.edt(() -> text(frame).setText("acgu 12 ttx"));
		TestSupport.command(400);
		assertTrue(TestSupport.answer("OK").contains("nucleic acid"));
		assertEquals("", doc.getSequence());
		TestSupport.edt(() -> text(frame).setText("acgu 12 tt"));
		// After 441 the text is empty, and it stays empty after 442, 447 and 446. A second 441
		// brings the entry back, since accepting it then gives ACGUTT.
		run(441);
		assertEquals("", text(frame).getText());
		run(442);
		run(447);
		run(446);
		assertEquals("", text(frame).getText());
		run(441);
		run(400);
		assertEquals("ACGUTT", doc.getSequence());
		assertTrue(doc.isModified());
		// 123 opens a second window on the same document, and the Window menu lists both after its
		// six fixed items.
		on(frame, 123);
		DataFrame second = ((Viewer)doc.getViewers().getLast()).getFrame();
		assertNotSame(frame, second);
		assertEquals("ACGUTT", text(second).getText());
		assertEquals(2, MenuFactory.getWindowMenu(frame).getItemCount() - 6);
		TestSupport.edt(() -> text(second).setText("GG"));
		// Accepting GG in the second window shows it in the first, and 401 closes the second
		// window, leaving one frame item.
		on(second, 401);
		assertEquals("GG", text(frame).getText());
		assertEquals(7, MenuFactory.getWindowMenu(frame).getItemCount());
		// Closing the last window of a modified document asks to save. The file gets a .seq
		// extension and a FASTA header with its name, and no document remains open.
		on(frame, 402);
		assertTrue(TestSupport.answer("Save").contains("Save the changes"));
		// Only the temporary folder is taken from this written file.
		File mine = new File(TestSupport.write("x", "").getParentFile(), "mine");
		TestSupport.choose(mine, -1);
		TestSupport.sync();
		assertEquals(">mine.seq\nGG\n", Files.readString(new File(mine.getPath() + ".seq").toPath()));
		assertTrue(mApp.getDocuments().isEmpty());
	}

	@Test
	void openSaveAndPrintBothKinds() throws Exception {
		// Numbers and spaces are dropped, and only the first record, one, is read.
		File seq = TestSupport.write("a.fasta", ">one\nACGT ACGT 10\nGG\n>two\nTTTT\n");
		File db = TestSupport.write("d.odb", "p1\tACGTAC\n\np2\tGGGCCC\n");
		TestSupport.command(103);
		TestSupport.choose(seq, 0);
		TestSupport.sync();
		SequenceDoc s = (SequenceDoc)newest().getDocument();
		assertEquals("ACGTACGTGG", s.getSequence());
		TestSupport.command(103);
		TestSupport.choose(db, 2);
		TestSupport.sync();
		DataFrame dbFrame = newest();
		assertEquals(2, TestSupport.find(dbFrame.getContentPane(), JTable.class).getRowCount());
		assertEquals("Link", MenuFactory.getLinkMenu(dbFrame).getText());
		assertEquals(2, mApp.getDocuments().size());

		BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		// A two-record database fits on page 0, so page 1 does not exist.
		assertEquals(Printable.PAGE_EXISTS, dbFrame.getDocument().print(page.getGraphics(), OligoApplication.getPageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, dbFrame.getDocument().print(page.getGraphics(), OligoApplication.getPageFormat(), 1));

		/* Save As renames the document and its entries in every menu. */
		File saved = new File(db.getParentFile(), "e.odb");
		on(dbFrame, 108);
		TestSupport.choose(saved, -1);
		TestSupport.sync();
		// The blank line between the records is not kept.
		assertEquals("p1\tACGTAC\np2\tGGGCCC\n", Files.readString(saved.toPath()));
		assertEquals("e.odb", dbFrame.getTitle());
		DataFrame seqFrame = s.getViewers().isEmpty() ? null : ((Viewer)s.getViewers().getFirst()).getFrame();
		assertEquals("a.fasta;e.odb;", labels(MenuFactory.getDocumentSwitchMenu(seqFrame), 0));
		assertEquals("e.odb;", labels(MenuFactory.getMergeDatabaseMenu(seqFrame), 0));
		// The Window menu lists only the windows of its own document.
		assertEquals("e.odb;", labels(MenuFactory.getWindowMenu(dbFrame), 6));

		// With four bases per line the saved sequence wraps. The value is set back so that later
		// tests get 60.
		OligoApplication.getPreferences().mBasesPerLine = 4;
		on(seqFrame, 107);
		TestSupport.sync();
		assertEquals(">a.fasta\nACGT\nACGT\nGG\n", Files.readString(seq.toPath()));
		OligoApplication.getPreferences().mBasesPerLine = 60;

		/* Bad files report their error and open nothing; an open file is error 20. */
		TestSupport.command(103);
		// A database line without a tab is refused with a message that mentions the tab.
		TestSupport.choose(TestSupport.write("bad.odb", "p1 ACGT\n"), 2);
		assertTrue(TestSupport.answer("OK").contains("tab"));
		// Opening a file that is already open reports it and brings its window to the top instead
		// of adding a document.
		SwingUtilities.invokeLater(() -> mApp.openDocument(seq.getPath()));
		assertTrue(TestSupport.answer("OK").contains("already open"));
		assertSame(s, DataFrame.getTopWindow().getDocument());
		assertEquals(2, mApp.getDocuments().size());
		// 104 closes the sequence document, and the database window becomes the top one.
		on(seqFrame, 104);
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
		// Open Recent lists the newest file first. The item for a deleted file fails with a
		// message and is dropped from the list.
		assertTrue(labels(recent, 0).startsWith(b.getPath() + ";" + a.getPath() + ";"));
		assertTrue(b.delete());
		SwingUtilities.invokeLater(() -> TestSupport.item(recent, b.getPath()).doClick());
		assertTrue(TestSupport.answer("OK").contains("can't be read"));
		TestSupport.edt(() -> TestSupport.item(recent, a.getPath()).doClick());
		JMenu inFrame = MenuFactory.getOpenRecentMenu(newest());
		assertEquals(labels(recent, 0), labels(inFrame, 0));
		assertTrue(labels(inFrame, 0).startsWith(a.getPath() + ";"));
		// Choosing a.seq moves it to the top without a duplicate, and b.seq is gone.
		assertFalse(labels(inFrame, 1).contains(a.getPath()) || labels(inFrame, 0).contains(b.getPath()));
		// After eleven more opens the list is capped at ten, in the application's menu and the
		// frame's alike.
		for (int i = 0; i < 11; i++) open(TestSupport.write("n" + i + ".seq", "A"));
		assertEquals(10, recent.getItemCount());
		assertEquals(10, inFrame.getItemCount());
	}

	@Test
	void savedWorkBringsBackDocumentsAndWindows() throws Exception {
		File work = new File(TestSupport.write("a.seq", "ACGT").getParentFile(), "w.owk");
		DataFrame seq = open(work.toPath().resolveSibling("a.seq").toFile());
		open(TestSupport.write("d.odb", "p1\tGGCC\n"));
		Rectangle bounds = new Rectangle(50, 300, 500, 260);
		TestSupport.edt(() -> seq.setBounds(bounds));
		TestSupport.command(114);
		TestSupport.choose(work, -1);
		TestSupport.sync();
		TestSupport.command(114);
		// A path under a.seq, as if a.seq were a folder, can't be written.
		TestSupport.choose(new File(work.toPath().resolveSibling("a.seq").toFile(), "w.owk"), -1);
		assertEquals("The file can't be written.", TestSupport.answer("OK"));
		// The work is brought back twice, once through the Open dialog and once by opening its
		// path. Both times the two documents return in order, with two windows and the sequence
		// window's bounds.
		for (int pass = 0; pass < 2; pass++) {
			TestSupport.closeAll();
			if (pass == 0) {
				TestSupport.command(103);
				TestSupport.choose(work, 4);
				TestSupport.sync();
			}
			else
				TestSupport.edt(() -> mApp.openDocument(work.getPath()));
			LinkedList docs = mApp.getDocuments();
			assertEquals("ACGT", ((SequenceDoc)docs.get(0)).getSequence());
			assertEquals(1, ((DatabaseDoc)docs.get(1)).getRecords().size());
			assertEquals(2, DataFrame.getWindowList().size());
			DataFrame frame = ((Viewer)((OligoDocument)docs.get(0)).getViewers().getFirst()).getFrame();
			assertEquals(bounds, frame.getBounds());
			assertEquals("a.seq;d.odb;", labels(MenuFactory.getDocumentSwitchMenu(frame), 0));
		}
	}

	@Test
	void exitAsksForModifiedDocumentsAndCancelStopsIt() throws Exception {
		DataFrame frame = run(101);
		frame.getDocument().setModified(true);
		// A one-element array lets the lambda on the event thread hand back its result.
		boolean[] allowed = new boolean[1];
		// Cancel stops the exit and keeps the window, while Don't Save allows the exit and
		// disposes of the window.
		for (String answer : new String[] {"Cancel", "Don't Save"}) {
			SwingUtilities.invokeLater(() -> allowed[0] = mApp.allowExit());
			TestSupport.answer(answer);
			TestSupport.sync();
			assertEquals(answer.equals("Cancel"), !allowed[0]);
			assertEquals(answer.equals("Cancel"), frame.isDisplayable());
		}
	}

	@Test
	void showOneDocumentCascadeAndTile() throws Exception {
		DataFrame first = run(101);
		DataFrame second = run(102);
		// 211 shows only the given frame's document and hides the others. The switch menu marks
		// that document, and choosing another one swaps which window shows, a new document
		// included.
		on(second, 211);
		assertFalse(first.isVisible());
		JMenu switchList = MenuFactory.getDocumentSwitchMenu(second);
		TestSupport.open(switchList);
		assertTrue(switchList.getItem(1).isSelected());
		TestSupport.edt(() -> switchList.getItem(0).doClick());
		assertTrue(first.isVisible() && !second.isVisible());
		assertSame(first, DataFrame.getTopWindow());
		DataFrame third = run(101);
		assertTrue(third.isVisible() && !first.isVisible());
		TestSupport.edt(() -> third.closeWindow());
		// A second 211 turns this mode off again, and every window shows.
		on(first, 211);
		assertTrue(first.isVisible() && second.isVisible());
		run(212);
		// The cascade steps the windows 24 pixels apart, and the tile gives them cells that don't
		// overlap.
		assertEquals(24, Math.abs(first.getX() - second.getX()));
		run(213);
		assertFalse(first.getBounds().intersects(second.getBounds()));
	}

	@Test
	void linkAndMergeMenusFollowTheDocuments() throws Exception {
		DataFrame s1 = run(101);
		DataFrame s2 = run(101);
		DataFrame dbFrame = open(TestSupport.write("d.odb", "p1\tAAAA\np2\tCCCC\n"));
		DatabaseDoc db = (DatabaseDoc)dbFrame.getDocument();
		JMenu link = MenuFactory.getLinkMenu(dbFrame);
		// The link menu lists the sequence windows. Choosing one links its document to the
		// database, and the item is marked when the menu opens.
		assertEquals(s1.getTitle() + ";" + s2.getTitle() + ";", labels(link, 0));
		TestSupport.edt(() -> link.getItem(0).doClick());
		assertSame(s1.getDocument(), db.getLink());
		TestSupport.open(link);
		assertTrue(link.getItem(0).isSelected() && !link.getItem(1).isSelected());
		// The switch menu of every frame lists all three documents.
		for (DataFrame f : new DataFrame[] {s1, s2, dbFrame})
			assertEquals(3, MenuFactory.getDocumentSwitchMenu(f).getItemCount());

		JMenu merge = MenuFactory.getMergeDatabaseMenu(s1);
		assertEquals("d.odb;", labels(merge, 0));
		TestSupport.open(merge);
		assertTrue(merge.getItem(0).isEnabled());
		TestSupport.edt(() -> merge.getItem(0).doClick());
		TestSupport.edt(() -> TestSupport.find(dbFrame.getContentPane(), JTable.class).setRowSelectionInterval(1, 1));
		TestSupport.edt(() -> merge.getItem(0).doClick());
		assertEquals("AAAACCCC", text(s1).getText());

		on(s1, 123);
		DataFrame s1b = ((Viewer)s1.getDocument().getViewers().getLast()).getFrame();
		JMenu window = MenuFactory.getWindowMenu(s1b);
		TestSupport.open(window);
		assertEquals(2, window.getItemCount() - 6);
		// Only the item of the frame now on top is selected when the menu opens.
		for (int i = 6; i < 8; i++)
			assertEquals(((AssocRadioButtonMenuItem)window.getItem(i)).getAssociation() == s1b, window.getItem(i).isSelected());
		// Closing s2 removes it from the link menu and from the switch menus.
		TestSupport.edt(() -> s2.closeWindow());
		assertEquals(s1.getTitle() + ";", labels(link, 0));
		assertEquals(2, MenuFactory.getDocumentSwitchMenu(dbFrame).getItemCount());
		// Once s1's first window is closed, s1b becomes viewer index 0, so its title loses the " :
		// 2" suffix and matches s1's.
		TestSupport.edt(() -> s1.closeWindow());
		assertEquals(s1.getTitle(), s1b.getTitle());
		assertEquals(s1.getTitle() + ";", labels(MenuFactory.getWindowMenu(s1b), 6));
		s1.getDocument().setModified(false);
		// Closing the linked document clears the database's link and empties the link menu. The
		// database's Window menu keeps its six fixed items plus its own window.
		TestSupport.edt(() -> s1.getDocument().close());
		assertNull(db.getLink());
		assertEquals(0, link.getItemCount());
		assertEquals(7, MenuFactory.getWindowMenu(dbFrame).getItemCount());
	}
}
