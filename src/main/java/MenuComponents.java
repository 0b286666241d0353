/*
 * Holds the program's shared commands and toolbar buttons as static fields and builds menus and
 * items from them. initialize makes fifteen commands and seven buttons, so it must run before
 * anything reads those fields, such as the main frame's toolbar. Menus made by the two-argument
 * createMenu get a listener that, whenever the menu opens, has the current commander set the state
 * of every item. Items standing for a window, recent file, document, database or link carry that
 * object as their association, which the menu listeners read and removeAssociatedObjectFromMenu
 * matches on.
 */
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The commands, toolbar buttons and menu building blocks that
 * MenuFactory puts together.
 */
public class MenuComponents {
	/**
	 * Creates the shared commands and the toolbar buttons.
	 */
	public static void initialize() {
		// Each command pairs a number with its text; the same Command object backs a toolbar
		// button here and can back menu items too, so their text and enabled state come from one
		// place.
		mNewSequenceCommand = new Command(101, "New Sequence", null);
		mNewDatabaseCommand = new Command(102, "New Database", null);
		mOpenCommand = new Command(103, "Open...", null);
		mSaveCommand = new Command(107, "Save", null);
		mPrintCommand = new Command(116, "Print...", null);
		mSearchCommand = new Command(180, "Search...", null);
		mSearchSequenceFilesCommand = new Command(185, "Search Sequence Files...", null);
		mUndoCommand = new Command(441, "Undo", null);
		mRedoCommand = new Command(442, "Redo", null);
		mCutCommand = new Command(443, "Cut", null);
		mCopyCommand = new Command(444, "Copy", null);
		mPasteCommand = new Command(445, "Paste", null);
		mClearCommand = new Command(446, "Clear", null);
		mSelectAllCommand = new Command(447, "Select All", null);
		mOptionsCommand = new Command(482, "Options...", null);
		// The button takes its text and action from the command, so a click runs the same command
		// as the matching menu item.
		mNewSequenceButton = new JButton(mNewSequenceCommand);
		mNewDatabaseButton = new JButton(mNewDatabaseCommand);
		mOpenButton = new JButton(mOpenCommand);
		mSaveButton = new JButton(mSaveCommand);
		mPrintButton = new JButton(mPrintCommand);
		mSearchButton = new JButton(mSearchCommand);
		mSearchSequenceFilesButton = new JButton(mSearchSequenceFilesCommand);
	}

	/**
	 * Menu whose items ask the current commander for their state when it opens.
	 */
	public static JMenu createMenu(String name, int mnemonic) {
		// The shared status listener is what makes the commander refresh this menu's items on
		// opening.
		return createMenu(name, mnemonic, mStatusListener);
	}
	public static JMenu createMenu(String name, int mnemonic, MenuListener listener) {
		JMenu menu = new JMenu(name);
		// Zero means no mnemonic, so none is set.
		if (mnemonic != 0) menu.setMnemonic(mnemonic);
		// With a null listener, the items are left as they are when the menu opens.
		if (listener != null) menu.addMenuListener(listener);
		return menu;
	}

	/**
	 * Type 0 plain, 1 check box, 2 radio; key 0 means no accelerator.
	 */
	public static JMenuItem createMenuItem(int type, Command command, int mnemonic) {
		return createMenuItem(type, command, mnemonic, 0, 0);
	}
	public static JMenuItem createMenuItem(int type, Command command, int mnemonic, int key, int mask) {
		JMenuItem item;
		// Any type other than 1 or 2 gives a plain item.
		if (type == 1) item = new JCheckBoxMenuItem(command);
		else if (type == 2) item = new JRadioButtonMenuItem(command);
		else item = new JMenuItem(command);
		if (mnemonic != 0) item.setMnemonic(mnemonic);
		// Example: key KeyEvent.VK_S with mKeyMask gives Meta+S on platform 0 and Ctrl+S
		// elsewhere.
		if (key != 0) item.setAccelerator(KeyStroke.getKeyStroke(key, mask));
		return item;
	}
	public static JMenuItem createMenuItem(int type, int id, String name, int mnemonic) {
		// A new Command is made on each call, so items built this way share no state with the
		// shared commands.
		return createMenuItem(type, new Command(id, name, null), mnemonic, 0, 0);
	}
	public static JMenuItem createMenuItem(int type, int id, String name, int mnemonic, int key, int mask) {
		return createMenuItem(type, new Command(id, name, null), mnemonic, key, mask);
	}

	public static JMenuItem createWindowMenuItem(final DataFrame frame) {
		// The frame is the item's association, which removeAssociatedObjectFromMenu matches on.
		JMenuItem item = new AssocRadioButtonMenuItem(frame.getTitle(), frame);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.select();
			}
		});
		return item;
	}
	public static JMenuItem createOpenRecentMenuItem(final FileSpecification spec) {
		JMenuItem item = new AssocMenuItem(spec.getPath(), spec);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OligoApplication.getApplication().openDocument(spec);
			}
		});
		return item;
	}
	public static JMenuItem createDocumentSwitchMenuItem(final OligoDocument document) {
		JMenuItem item = new AssocRadioButtonMenuItem(document.getLabel(), document);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OligoApplication application = OligoApplication.getApplication();
				// The chosen document's windows are shown first; with the one-document preference
				// set, hideWindows then gets the same document, as OligoDocument does when a
				// document is registered.
				application.showWindows(document);
				if (OligoApplication.getPreferences().mShowOneDocument)
					application.hideWindows(document);
			}
		});
		return item;
	}
	public static JMenuItem createMergeDatabaseMenuItem(final DatabaseDoc database, final EditView view) {
		JMenuItem item = new AssocMenuItem(database.getLabel(), database);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.merge(database);
			}
		});
		return item;
	}
	public static JMenuItem createLinkMenuItem(final SequenceDoc sequence, final DatabaseDoc database) {
		JMenuItem item = new AssocRadioButtonMenuItem(sequence.getLabel(), sequence);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the link is set here; the radio marks are redone by LinkMenuListener the
				// next time the menu opens.
				database.setLink(sequence);
			}
		});
		return item;
	}

	/**
	 * Removes the items which stand for the object.
	 */
	public static void removeAssociatedObjectFromMenu(Object object, JMenu menu) {
		Object association;
		JMenuItem item;
		// Walks from the end so a removal doesn't shift items still to be checked; with matches at
		// 1 and 2, removing 2 then 1 takes both, where a forward walk would skip the one moved
		// into slot 1.
		for (int i = menu.getItemCount() - 1; i >= 0; i--) {
			// Separators come back as null; instanceof is false for null, so they fall to
			// continue.
			item = menu.getItem(i);
			if (item instanceof AssocMenuItem)
				association = ((AssocMenuItem)item).getAssociation();
			else if (item instanceof AssocRadioButtonMenuItem)
				association = ((AssocRadioButtonMenuItem)item).getAssociation();
			else
				continue;
			// Matched with equals on the given object, so it must not be null, and every item
			// standing for it is removed, not only the first.
			if (object.equals(association))
				menu.remove(i);
		}
	}

	/* Asks the current commander for the state of each item. */
	private static MenuListener mStatusListener = new MenuListener() {
		public void menuSelected(MenuEvent e) {
			JMenu menu = (JMenu)e.getSource();
			JMenuItem item;
			for (int i = 0; i < menu.getItemCount(); i++) {
				item = menu.getItem(i);
				// With no commander at that moment, the items keep whatever state they had.
				if (item != null && Commander.getCommander() != null)
					Commander.getCommander().findCommandStatus(item);
			}
		}
		public void menuDeselected(MenuEvent e) {
		}
		public void menuCanceled(MenuEvent e) {
		}
	};

	/* Menu shortcut mask of the platform. */
	public static int mKeyMask = (Version.getPlatform() == 0) ? Event.META_MASK : Event.CTRL_MASK;

	public static Command mNewSequenceCommand;
	public static Command mNewDatabaseCommand;
	public static Command mOpenCommand;
	public static Command mSaveCommand;
	public static Command mPrintCommand;
	public static Command mSearchCommand;
	public static Command mSearchSequenceFilesCommand;
	public static Command mUndoCommand;
	public static Command mRedoCommand;
	public static Command mCutCommand;
	public static Command mCopyCommand;
	public static Command mPasteCommand;
	public static Command mClearCommand;
	public static Command mSelectAllCommand;
	public static Command mOptionsCommand;
	public static Command mAcceptCommand;
	public static Command mFindCommand;
	public static Command mFindNextCommand;
	public static Command mSoundCommand;

	public static JButton mNewSequenceButton;
	public static JButton mNewDatabaseButton;
	public static JButton mOpenButton;
	public static JButton mSaveButton;
	public static JButton mPrintButton;
	public static JButton mSearchButton;
	public static JButton mSearchSequenceFilesButton;
}
