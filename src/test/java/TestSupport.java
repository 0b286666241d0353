import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Starts the program behind the registration check, as main does after
 * protectSelf, and drives its windows and dialogs.
 */
public class TestSupport {
	public static File mHome;

	/** Starts the application once, with a fresh home folder. */
	public static synchronized OligoApplication start() throws Exception {
		if (OligoApplication.getApplication() == null) {
			mHome = Files.createTempDirectory("oligo-home").toFile();
			System.setProperty("user.home", mHome.getPath());
			new OligoApplication();
			SysFiles.loadSysFiles();
			OligoApplication.setLookAndFeel();
			OligoApplication.getApplication().loadPreferences();
			OligoApplication.checkConfig();
			OligoApplication.getApplication().initApplication();
			sync();
		}
		return OligoApplication.getApplication();
	}
	/** Waits for the events queued so far. */
	public static void sync() throws Exception {
		SwingUtilities.invokeAndWait(() -> {});
	}
	/** Runs on the event thread and waits. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
	/** Gives a command to the current commander, as a menu item does, without waiting. */
	public static void command(int id) {
		SwingUtilities.invokeLater(() -> Commander.getCommander().executeCommand(id, 0));
	}
	/** Waits for a showing dialog whose title contains the text (any, for null). */
	public static JDialog dialog(String title) throws Exception {
		return dialog(title, null);
	}
	/** Waits for a showing dialog with the title that holds a component of the type. */
	public static JDialog dialog(String title, Class<?> holds) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && (title == null || String.valueOf(((JDialog)w).getTitle()).contains(title))
					&& (holds == null || find(((JDialog)w).getContentPane(), holds) != null))
					return (JDialog)w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}
	/** True when no dialog shows. */
	public static boolean noDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) return false;
		return true;
	}
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container)child, type);
				if (t != null) return t;
			}
		}
		return null;
	}
	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
				return (AbstractButton)child;
			if (child instanceof Container) {
				AbstractButton b = button((Container)child, text);
				if (b != null) return b;
			}
		}
		return null;
	}
	/** Clicks without waiting for a modal dialog the click opens. */
	public static void click(Container c, String text) throws Exception {
		AbstractButton b = button(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		SwingUtilities.invokeLater(() -> b.doClick());
		sync();
	}
	/** Waits for a message box, clicks the button and returns the message. */
	public static String answer(String text) throws Exception {
		JDialog d = dialog(null, JOptionPane.class);
		JOptionPane pane = find(d.getContentPane(), JOptionPane.class);
		Object m = pane.getMessage();
		click(d, text);
		return m instanceof Object[] ? Arrays.toString((Object[])m) : String.valueOf(m);
	}
	/** Waits for a file chooser and chooses the file, with the filter of the kind (-1: keep). */
	public static void choose(File file, int kind) throws Exception {
		JFileChooser chooser = find(dialog(null, JFileChooser.class).getContentPane(), JFileChooser.class);
		edt(() -> {
			if (kind >= 0)
				for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters())
					if (f instanceof OligoFileFilter && ((OligoFileFilter)f).getKind() == kind) chooser.setFileFilter(f);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}
	/** Opens a menu as the user does, in its own window, so its listeners set the items' state. */
	public static void open(JMenu menu) throws Exception {
		edt(() -> {
			Window w = SwingUtilities.getWindowAncestor(menu);
			if (w instanceof DataFrame) ((DataFrame)w).select();
			for (MenuListener l : menu.getMenuListeners()) l.menuSelected(new MenuEvent(menu));
		});
	}
	/** The item of a menu with the text. */
	public static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) return menu.getItem(i);
		throw new AssertionError("no item " + text);
	}
	/** Closes every document, dropping its changes. */
	public static void closeAll() throws Exception {
		edt(() -> {
			LinkedList docs = OligoApplication.getApplication().getDocuments();
			while (!docs.isEmpty()) {
				OligoDocument d = (OligoDocument)docs.getFirst();
				d.setModified(false);
				d.close();
			}
		});
	}
	public static File write(String name, String text) throws Exception {
		File f = new File(Files.createTempDirectory("oligo").toFile(), name);
		Files.writeString(f.toPath(), text);
		return f;
	}
}
