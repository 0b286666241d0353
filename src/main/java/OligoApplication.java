/*
 * Runs a desktop application's main window: startup, the registry of open documents, file opening,
 * saving and restoring a workspace, update checks, persisted settings and a registration check.
 * main creates the single instance, loads settings, optionally checks registration and then calls
 * initApplication; that order matters because initApplication reads the loaded parameters and
 * preferences. Each opened document is created, then registered in mDocuments, and
 * broadcastMessage notifies every registered document of registrations (id 0), removals (id 1) and
 * menu updates (id 2). Settings, translator, bounds and recent files live in static fields that
 * other classes reach through the static getters.
 */
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * One instance serves as the main frame, as the command target when no document is active, and as
 * the Dispatcher that forwards messages to every open document.
 */
public class OligoApplication extends MasterFrame implements Dispatcher {

	/**
	 * Publishes the instance in the static mApplication before anything else runs, so main and the
	 * static getters can reach it right after construction.
	 */
	public OligoApplication() {
		mApplication = this;
	}

	/**
	 * Expects loadPreferences to have run, since getParameters, mPreferences and mSizeAndLocation
	 * are used here and are null until then.
	 */
	public void initApplication() {
		super.initApplication();
		/* Overrides default closing behavior. */
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		MenuFactory.initialize();
		installToolBar();
		installStatusBar();
		// The main commander is installed as the current command target; unregisterDocument
		// reinstalls it once the last document closes.
		mCommander = new MainCommander();
		Commander.setCommander(mCommander);
		mDocuments = new LinkedList();
		// Closing the window goes through exit, which can refuse when a document declines to
		// close; that is why the default close operation does nothing.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// Must run before saveMainFrameBounds is possible, because it records the starting bounds
		// used for comparison there.
		setMainFrameBounds();
		Parameters p = getParameters();
		// The translator is built from the stored settings, and its codon table and method are
		// then written back, so the parameters hold the values the translator actually uses.
		mTranslator = new Translator(p.mCodonTable, p.mCodonUsageTables, p.mRTMethod);
		p.mCodonTable = mTranslator.getCodonTable();
		p.mRTMethod = mTranslator.getRTMethod();
		finishCreate();
		showToolBar(mPreferences.mShowToolbar);
		showStatusBar(mPreferences.mShowStatusBar);
		setVisible(true);
		/* Manual checking stays disabled while an automatic check is pending. */
		allowCheckingForUpdate(!mPreferences.mAutoCheck);
		// Deferred to the event queue so the frame is shown first; the silent check returns at
		// once when automatic checking is off.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				checkForUpdate(true); /* Checks silently. */
			}
		});
	}
	/**
	 * The flag is read by findCommandStatus to enable and relabel the manual update menu item.
	 */
	public void allowCheckingForUpdate(boolean allow) {
		mAllowCheckingForUpdate = allow;
	}
	/**
	 * Notifies documents in registration order; every entry of mDocuments must implement
	 * Dispatcher, and a listener must not add or remove documents during the loop, or the iterator
	 * fails.
	 */
	public void broadcastMessage(int id, Object source, int type, Object data) {
		Dispatcher dispatcher;
		ListIterator iterator = mDocuments.listIterator();
		while (iterator.hasNext()) {
			dispatcher = (Dispatcher)iterator.next();
			dispatcher.listenToMessage(id, source, type, data);
		}
	}
	/**
	 * The application itself ignores broadcasts.
	 */
	public void listenToMessage(int id, Object source, int type, Object data) {
	}

	/**
	 * Bounds come from the size-and-location store under the key "MainFrame"; the resulting bounds
	 * are remembered so that only a real move or resize gets written back.
	 */
	public void setMainFrameBounds() {
		super.setMainFrameBounds(mSizeAndLocation.getBounds(mWindowID));
		mInitialBounds = getBounds();
	}
	public void saveMainFrameBounds() {
		Rectangle bounds = getBounds();
		// Equal bounds write nothing, so an untouched window leaves the store as it was.
		if (!mInitialBounds.equals(bounds))
			mSizeAndLocation.setBounds(mWindowID, bounds);
	}
	/**
	 * A new document has no file, so registerDocument keeps it off the recent-files list; the kind
	 * passed (0 here, 2 for databases) becomes the broadcast type.
	 */
	public void newSequence() {
		SequenceDoc document = new SequenceDoc();
		document.create();
		registerDocument(document, 0);
	}
	public void newDatabase() {
		DatabaseDoc database = new DatabaseDoc();
		database.create();
		registerDocument(database, 2);
	}
	public void printSetup() {
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		// The page format is created lazily and shared through the static field; pageDialog hands
		// back the format it was given when the user cancels, so cancelling keeps the previous
		// setup.
		if (mPageFormat == null)
			mPageFormat = printerJob.defaultPage();
		mPageFormat = printerJob.pageDialog(mPageFormat);
	}
	/**
	 * Static so printing code can get the shared format without the instance; it creates the
	 * default page the first time.
	 */
	public static PageFormat getPageFormat() {
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		if (mPageFormat == null)
			mPageFormat = printerJob.defaultPage();
		return mPageFormat;
	}
	public void setPrintSaveOptions() {
		PrintSaveOptions options = new PrintSaveOptions();
		if (options.doDialog() == 0) {
			/* Does nothing. */
		}
	}
	/**
	 * The three translation settings are copied before setDefaults so the reset values can be
	 * compared with the old ones.
	 */
	public void setOriginalDefaults() {
		boolean changed = false;
		Parameters p = getParameters();
		byte method = p.mRTMethod;
		String codonTable = p.mCodonTable;
		String usageTables = p.mCodonUsageTables;
		p.setDefaults();
		/* The translator is rebuilt only if a translation setting changed. */
		if (p.mRTMethod != method)
			changed = true;
		if (!p.mCodonTable.equals(codonTable))
			changed = true;
		if (!p.mCodonUsageTables.equals(usageTables))
			changed = true;
		if (changed) {
			mTranslator = new Translator(p.mCodonTable, p.mCodonUsageTables, p.mRTMethod);
			p.mCodonTable = mTranslator.getCodonTable();
			p.mRTMethod = mTranslator.getRTMethod();
		}
	}
	/**
	 * The dialog's file type picks the opener (0 nucleic acid, 1 protein, 2 database, 3 search
	 * results, 4 saved work); other types do nothing, and the dialog is disposed whether or not a
	 * file was accepted.
	 */
	public void openDocument() {
		File file;
		FileDialog dialog = new FileDialog(0);
		if (dialog.accept()) {
			file = dialog.getSelectedFile();
			switch (dialog.getFileType()) {
				case 0:
					openNucleicAcid(file);
					break;
				case 1:
					openProtein(file);
					break;
				case 2:
					openDatabase(file);
					break;
				case 3:
					openSearchResults(file);
					break;
				case 4:
					openSavedWork(file);
					break;
				default:
					break;
			}
		}
		dialog.dispose();
	}

	/**
	 * The type is taken from the file itself; types 3, 6, 7 and 8 are ignored and any unknown type
	 * falls back to opening as nucleic acid. main uses this for command-line paths.
	 */
	public void openDocument(String path) {
		File file = new File(path);
		switch (OligoFileFilter.getFileType(file)) {
			case 0:
				openNucleicAcid(file);
				break;
			case 1:
				openProtein(file);
				break;
			case 2:
				openDatabase(file);
				break;
			case 3:
			case 6:
			case 7:
			case 8:
				break;
			case 4:
				openSavedWork(file);
				break;
			default:
				openNucleicAcid(file);
				break;
		}
	}
	/**
	 * The caller supplies the kind; any value other than 1 or 2 opens the file as nucleic acid.
	 */
	public void openDocument(File file, int kind) {
		switch (kind) {
			case 0:
				openNucleicAcid(file);
				break;
			case 1:
				openProtein(file);
				break;
			case 2:
				openDatabase(file);
				break;
			default:
				openNucleicAcid(file);
				break;
		}
	}
	/**
	 * Used for recent-file entries; an open mode other than 0, 1 or 2 leaves result true, so
	 * nothing is opened and the entry stays.
	 */
	public void openDocument(FileSpecification spec) {
		boolean result = true;
		File file = new File(spec.getPath());
		switch (spec.getOpenMode()) {
			case 0:
				result = openNucleicAcid(file);
				break;
			case 1:
				result = openProtein(file);
				break;
			case 2:
				result = openDatabase(file);
				break;
		}
		/* Removes the file from the list if it can't be loaded. */
		if (!result) {
			// Error 20 keeps the entry in the recent list while any other failure removes it from
			// both the list and the menu; the error state is reset either way so it does not carry
			// into the next operation.
			if (ErrorHandler.getError() != 20) {
				mRecentFiles.remove(spec);
				MenuFactory.removeFromOpenRecentMenu(spec);
			}
			ErrorHandler.reset();
		}
	}
	/**
	 * The document is registered only when create succeeds, so a failed open leaves mDocuments and
	 * the recent list unchanged.
	 */
	public boolean openNucleicAcid(File file) {
		OligoDocument sequence = new SequenceDoc(0);
		if (sequence.create(file)) {
			registerDocument(sequence, 0);
			return true;
		}
		return false;
	}
	public boolean openProtein(File file) {
		OligoDocument sequence = new SequenceDoc(1);
		if (sequence.create(file)) {
			registerDocument(sequence, 1);
			return true;
		}
		return false;
	}
	public boolean openSearchResults(File file) {
		return true;
	}
	public boolean openDatabase(File file) {
		OligoDocument database = new DatabaseDoc();
		if (database.create(file)) {
			registerDocument(database, 2);
			return true;
		}
		return false;
	}
	public boolean openSavedWork(File file) {
		// Any exception while reading (I/O, missing class, bad cast) is printed and yields false;
		// try-with-resources closes both streams in each case.
		try (FileInputStream in = new FileInputStream(file); ObjectInputStream input = new ObjectInputStream(in)) {
			loadWork(input);
			return true;
		}
		catch (Exception e) {
			System.out.println("Exception occured while loading the work.");
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Documents that have a file are added to recent files under their kind; the document joins
	 * mDocuments before the broadcast, so listeners, the new document among them, already find it
	 * in the list.
	 */
	public void registerDocument(OligoDocument document, int kind) {
		if (!document.isNew())
			mRecentFiles.add(document.getPath(), kind); /* Adds to the list of recent files. */
		mDocuments.add(document);
		broadcastMessage(0, this, kind, document);
	}
	/**
	 * When the last document leaves, the main commander becomes the command target again before
	 * the removal is broadcast.
	 */
	public void unregisterDocument(OligoDocument document) {
		mDocuments.remove(document);
		if (mDocuments.isEmpty()) {
			Commander.setCommander(getCommander());
		}
		broadcastMessage(1, this, 0, document);
	}
	public void updateMenus(OligoDocument document) {
		broadcastMessage(2, this, 0, document);
	}
	/**
	 * Returns the live list, so changes made by the caller affect the registry.
	 */
	public LinkedList getDocuments() {
		return mDocuments;
	}
	/**
	 * Walks the window list in its stored order and returns the document of the first frame
	 * showing a different document; returns null when there is no window list or every frame shows
	 * the given document.
	 */
	public OligoDocument getNextDoc(OligoDocument document) {
		OligoDocument target;
		LinkedList docs;
		Object[] windows;
		DataFrame frame;
		docs = DataFrame.getWindowList();
		if (docs != null) {
			windows = docs.toArray();
			for (int i = 0; i < windows.length; i++) {
				frame = (DataFrame)windows[i];
				target = frame.getDocument();
				if (target != document) {
					return target;
				}
			}
		}
		return null;
	}
	public void searchSequenceFiles() {
		int batch;
		Batch spec;
		File path;
		JFrame parent;
		FileDialog dialog;
		parent = ChildFrame.getActiveWindow();
		spec = new Batch();
		// A result of 0 from the batch dialog means go ahead; the file type then selects the batch
		// kind, e.g. type 1 gives batch 10 and any type other than 0 or 1 gives 2.
		if (spec.doDialog() == 0) {
			dialog = new FileDialog(3, parent);
			if (dialog.accept()) {
				switch (dialog.getFileType()) {
					case 0:
						batch = 9;
						break;
					case 1:
						batch = 10;
						break;
					default:
						batch = 2;
						break;
				}
				path = dialog.getSelectedFile();
				BatchScheduler scheduler = new BatchScheduler(path, batch);
				// Scheduler and progress dialog are linked both ways before the dialog is shown,
				// so the scheduler can report into it.
				BatchProgress progress = new BatchProgress(scheduler);
				scheduler.setProgressDialog(progress);
				progress.doDialog();
			}
			dialog.dispose();
		}
	}
	/**
	 * A failed save is printed, then reported as error 6 and reset so the error state is clear
	 * afterwards.
	 */
	public void saveWork() {
		File file;
		FileDialog dialog = new FileDialog(5);
		if (dialog.accept()) {
			file = dialog.getSelectedFile();
			try (FileOutputStream out = new FileOutputStream(file); ObjectOutputStream output = new ObjectOutputStream(out)) {
				saveWork(output);
			}
			catch (Exception e) {
				System.out.println("Exception occured while saving the work.");
				e.printStackTrace();
				ErrorHandler.signal(6);
				ErrorHandler.report();
				ErrorHandler.reset();
			}
		}
	}
	/**
	 * Writes six objects in a fixed order, then a window count, then for each window a document
	 * index, a viewer index and the viewer's own data; loadWork must read exactly this order. With
	 * two windows the stream holds the six objects, 2, and two such records.
	 */
	public void saveWork(ObjectOutputStream output) throws IOException {
		int length, viewID, docID;
		LinkedList docs;
		OligoDocument document;
		Viewer viewer;
		DataFrame frame;
		output.writeObject(mInitialBounds);
		output.writeObject(mSizeAndLocation);
		output.writeObject(mPreferences);
		output.writeObject(mParameters);
		output.writeObject(mTranslator);
		output.writeObject(mDocuments);
		docs = DataFrame.getWindowList();
		if (docs != null && !docs.isEmpty()) {
			length = docs.size();
			output.writeInt(length);
			// Windows are written from last to first; the indices point into the serialized
			// mDocuments list and the document's viewer list, so they resolve against the same
			// lists when read back.
			ListIterator iterator = docs.listIterator(docs.size());
			while (iterator.hasPrevious()) {
				frame = (DataFrame)iterator.previous();
				viewer = frame.getViewer();
				document = frame.getDocument();
				docID = mDocuments.indexOf(document);
				output.writeInt(docID);
				viewID = document.getViewers().indexOf(viewer);
				output.writeInt(viewID);
				viewer.finishSaving(output);
			}
		}
		else {
			output.writeInt(0);
		}
	}
	/**
	 * Replaces the stored state directly from the stream without registering documents or
	 * broadcasting; a count of 0 skips the viewer loop.
	 */
	public void loadWork(ObjectInputStream input) throws IOException, ClassNotFoundException {
		int length, docID, viewID;
		OligoDocument document;
		Viewer viewer;
		mInitialBounds = (Rectangle)input.readObject();
		mSizeAndLocation = (SizeAndLocation)input.readObject();
		mPreferences = (Preferences)input.readObject();
		mParameters = (Parameters)input.readObject();
		mTranslator = (Translator)input.readObject();
		mDocuments = (LinkedList)input.readObject();
		length = input.readInt();
		while (length > 0) {
			docID = input.readInt();
			viewID = input.readInt();
			document = (OligoDocument)mDocuments.get(docID);
			viewer = (Viewer)document.getViewers().get(viewID);
			viewer.finishLoading(input);
			length--;
		}
	}
	/**
	 * true means a silent check with no progress dialog (action 0); false means a manual check
	 * with a progress dialog (action 1). Either way the manual menu item is disabled before the
	 * updater starts.
	 */
	public void checkForUpdate(boolean mode) {
		/* A silent check runs only when automatic checking is enabled. */
		if (mode) {
			if (!mPreferences.mAutoCheck) {
				return;
			}
		}
		mUpdater = new OligoUpdater();
		allowCheckingForUpdate(false);
		if (mode) {
			mUpdater.setUpdateAction(0);
		}
		else {
			mUpdater.createProgressDialog();
			mUpdater.setUpdateAction(1);
		}
		mUpdater.update();
	}
	public void cancelUpdate() {
		if (mUpdater != null) mUpdater.interrupt();
	}
	/**
	 * Only after every document has closed are settings saved, any running update interrupted and
	 * the process ended.
	 */
	public void exit() {
		if (allowExit()) {
			prepareToExit();
			cancelUpdate();
			System.exit(0);
		}
	}
	public void prepareToExit() {
		// The main frame's bounds are kept only when the platform code is not 0.
		if (Version.getPlatform() != 0) saveMainFrameBounds();
		savePreferences();
	}
	/**
	 * Closes the first document again and again; this relies on a successful close removing the
	 * document from mDocuments, otherwise the loop never ends. It stops at the first refusal, and
	 * documents closed before that stay closed.
	 */
	public boolean allowExit() {
		boolean result;
		OligoDocument document;
		if (mDocuments == null) {
			return true;
		}
		while (!mDocuments.isEmpty()) {
			document = (OligoDocument)mDocuments.getFirst();
			result = document.close();
			if (!result) return false;
		}
		return true;
	}
	public void setMenuBar() {
		MenuFactory.setMenuBar(0);
	}
	/**
	 * The main-frame toolbar state: creating, opening and file searching stay enabled, while save,
	 * print and search are off.
	 */
	public void updateToolBar() {
		MenuComponents.mNewSequenceButton.setEnabled(true);
		MenuComponents.mNewDatabaseButton.setEnabled(true);
		MenuComponents.mOpenButton.setEnabled(true);
		MenuComponents.mSaveButton.setEnabled(false);
		MenuComponents.mPrintButton.setEnabled(false);
		MenuComponents.mSearchButton.setEnabled(false);
		MenuComponents.mSearchSequenceFilesButton.setEnabled(true);
	}
	/**
	 * Toggles the preference and marks it modified so savePreferences writes it on exit.
	 */
	public void showToolBar() {
		mPreferences.mShowToolbar = !mPreferences.mShowToolbar;
		mPreferences.setModified(true);
		showToolBar(mPreferences.mShowToolbar);
	}
	public void showStatusBar() {
		mPreferences.mShowStatusBar = !mPreferences.mShowStatusBar;
		mPreferences.setModified(true);
		showStatusBar(mPreferences.mShowStatusBar);
	}
	/**
	 * The mode always toggles, but windows are hidden or shown only when more than one document is
	 * open; hiding keeps the top window's document.
	 */
	public void showOneOrAll() {
		mPreferences.mShowOneDocument = !mPreferences.mShowOneDocument;
		mPreferences.setModified(true);
		if (mDocuments != null && mDocuments.size() > 1) {
			if (mPreferences.mShowOneDocument) {
				hideWindows();
			}
			else {
				showWindows();
			}
		}
	}
	/**
	 * Shows every document, then selects frames from last to first so the first frame in the
	 * window list is selected last.
	 */
	public void showWindows() {
		OligoDocument document;
		LinkedList docs;
		Object[] windows;
		if (mDocuments != null) {
			ListIterator iterator = mDocuments.listIterator();
			while (iterator.hasNext()) {
				document = (OligoDocument)iterator.next();
				document.show();
			}
		}
		docs = DataFrame.getWindowList();
		if (docs != null) {
			windows = docs.toArray();
			DataFrame frame;
			for (int i = windows.length - 1; i >= 0; i--) {
				frame = (DataFrame)windows[i];
				frame.select();
			}
		}
	}
	/**
	 * Same reverse-order selection, limited to the frames of one document.
	 */
	public void showWindows(OligoDocument document) {
		OligoDocument target;
		LinkedList docs;
		Object[] windows;
		DataFrame frame;
		docs = DataFrame.getWindowList();
		document.show();
		if (docs != null) {
			windows = docs.toArray();
			for (int i = windows.length - 1; i >= 0; i--) {
				frame = (DataFrame)windows[i];
				target = frame.getDocument();
				if (target == document) {
					frame.select();
				}
			}
		}
	}
	/**
	 * Does nothing when no top window exists.
	 */
	public void hideWindows() {
		DataFrame top = DataFrame.getTopWindow();
		if (top != null) {
			OligoDocument document = top.getDocument();
			hideWindows(document);
		}
	}
	/**
	 * Hides every frame whose document differs from the given one; a document with several frames
	 * gets hide called once per frame.
	 */
	public void hideWindows(OligoDocument document) {
		OligoDocument target;
		LinkedList docs;
		Object[] windows;
		docs = DataFrame.getWindowList();
		if (docs != null) {
			windows = docs.toArray();
			DataFrame frame;
			for (int i = windows.length - 1; i >= 0; i--) {
				frame = (DataFrame)windows[i];
				target = frame.getDocument();
				if (target != document) {
					target.hide();
					frame.setVisible(false);
				}
			}
		}
	}
	public void cascade() {
		WndLocation.cascade();
	}
	public void tile() {
		WndLocation.tile();
	}
	public void about() {
		AboutDialog dialog = new AboutDialog();
		dialog.doDialog();
	}
	/**
	 * Turning automatic checking on in the dialog starts a silent check at once; turning it off
	 * starts nothing.
	 */
	public void preferences() {
		boolean autocheck;
		autocheck = mPreferences.mAutoCheck;
		mPreferences.changePreferences();
		if (mPreferences.mAutoCheck && !autocheck) {
			checkForUpdate(true);
		}
	}
	/**
	 * Each of the four files is read on its own; a missing or unreadable file, or a wrong class in
	 * it, gives a fresh object with defaults, so one bad file does not reset the others.
	 */
	public void loadPreferences() {
		File file;
		file = SysFiles.getPreferencesFile();
		try (FileInputStream fin = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fin)) {
			mPreferences = (Preferences)in.readObject();
		}
		catch (Exception e) {
			mPreferences = new Preferences();
			mPreferences.setDefaults();
		}
		file = SysFiles.getParametersFile();
		try (FileInputStream fin = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fin)) {
			mParameters = (Parameters)in.readObject();
			/* Frequency table file must be loaded explicitly. */
			mParameters.mFrqTable = null;
		}
		catch (Exception e) {
			mParameters = new Parameters();
			mParameters.setDefaults();
		}
		file = SysFiles.getSizeAndLocationFile();
		try (FileInputStream fin = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fin)) {
			mSizeAndLocation = (SizeAndLocation)in.readObject();
		}
		catch (Exception e) {
			mSizeAndLocation = new SizeAndLocation();
			mSizeAndLocation.setDefaults();
		}
		file = SysFiles.getRecentFiles();
		try (FileInputStream fin = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fin)) {
			mRecentFiles = (RecentFiles)in.readObject();
		}
		catch (Exception e) {
			mRecentFiles = new RecentFiles();
			mRecentFiles.setDefaults();
		}
	}
	/**
	 * Only objects marked modified are written; parent folders are created first and any failure
	 * is ignored so exit can go on.
	 */
	public void savePreferences() {
		File file;
		ObjectOutputStream out;
		if (mPreferences.isModified()) {
			file = SysFiles.getPreferencesFile();
			try {
				file.getParentFile().mkdirs();
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(mPreferences);
				out.close();
			}
			catch (Exception e) {
			}
		}
		if (mParameters.isModified()) {
			file = SysFiles.getParametersFile();
			try {
				file.getParentFile().mkdirs();
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(mParameters);
				out.close();
			}
			catch (Exception e) {
			}
		}
		if (mSizeAndLocation.isModified()) {
			file = SysFiles.getSizeAndLocationFile();
			try {
				file.getParentFile().mkdirs();
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(mSizeAndLocation);
				out.close();
			}
			catch (Exception e) {
			}
		}
		if (mRecentFiles.isModified()) {
			file = SysFiles.getRecentFiles();
			try {
				file.getParentFile().mkdirs();
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(mRecentFiles);
				out.close();
			}
			catch (Exception e) {
			}
		}
	}
	/* ------ Application/MainFrame level getters/setters ------ */
	public Commander getCommander() {
		return mCommander;
	}
	public static Preferences getPreferences() {
		return mPreferences;
	}
	public static Parameters getParameters() {
		return mParameters;
	}
	/**
	 * Delegates to the current parameters, so it needs loadPreferences to have run.
	 */
	public static Parameters.SearchParametersBuffer getSearchParametersBuffer() {
		return getParameters().getSearchParametersBuffer();
	}
	public static Translator getTranslator() {
		return mTranslator;
	}
	public static void setTranslator(Translator translator) {
		mTranslator = translator;
	}
	public static SizeAndLocation getSizeAndLocation() {
		return mSizeAndLocation;
	}
	public static RecentFiles getRecentFiles() {
		return mRecentFiles;
	}
	public static OligoApplication getApplication() {
		return mApplication;
	}
	public static FrqTable getFrqTable() {
		return mParameters.mFrqTable;
	}
	/**
	 * A table is accepted only when its path equals the configured frequency file; e.g. with file
	 * "a.frq" configured, a table from "b.frq" is ignored. null always clears the table.
	 */
	public static void setFrqTable(FrqTable table) {
		if (table != null) {
			if (table.getPath().equals(mParameters.mFrqFile)) {
				mParameters.mFrqTable = table;
			}
		}
		else {
			mParameters.mFrqTable = null;
		}
	}
	/**
	 * The order is fixed: instance, system files, look and feel, settings, configuration check,
	 * registration check unless the product code is 3, then the window, then command-line
	 * arguments.
	 */
	public static void main(String[] args) {
		new OligoApplication(); /* Creates the one and only Application. */
		SysFiles.loadSysFiles();
		setLookAndFeel();
		mApplication.loadPreferences();
		checkConfig();
		if (Version.getProduct() != 3) {
			protectSelf();
		}
		mApplication.initApplication();
		if (args != null && args.length > 0) {
			/* "-d <name>" removes a file left behind by an update. */
			if (args[0].equals("-d")) {
				cleanupAfterUpdate(args[1]);
			}
			else {
				// Each argument is opened as a path whose type is taken from the file.
				for (int i = 0; i < args.length; i++) {
					mApplication.openDocument(args[i]);
				}
			}
		}
	}
	/**
	 * The file is resolved in the user's home folder; nothing happens if it does not exist.
	 */
	public static void cleanupAfterUpdate(String name) {
		String user = SysFiles.getHome();
		File file = new File(user + File.separator + name);
		if (file.exists()) {
			try {
				file.delete();
			}
			catch (Exception e) {
			}
		}
	}
	/**
	 * Skips nine lines of the registration file, then reads the code, product number and serial;
	 * the check passes only for product 7 with an access code verified after removing spaces. A
	 * missing file, a parse error or a failed check leads to register.
	 */
	public static void protectSelf() {
		int product;
		String code, key, serial;
		File file;
		BufferedReader input;
		file = SysFiles.getRegistrationFile();
		try {
			if (file.exists()) {
				input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				for (int i = 0; i < 9; i++) input.readLine();
				code = input.readLine();
				product = Integer.parseInt(input.readLine());
				serial = input.readLine();
				input.close();
				if (product != 7) {
					register();
				}
				else {
					code = code.replaceAll(" ", "");
					serial = serial.replaceAll(" ", "");
					key = code;
					if (RegisterOligo.verifyAccessCode(serial,key) != true)
						register();
				}
			}
			else {
				register();
			}
		}
		catch (Exception e) {
			register();
		}
	}
	/**
	 * Write access is checked first; a dialog result of 0 lets startup continue and any other
	 * result ends the process.
	 */
	public static void register() {
		checkPrivilages();
		if (new Registration().doDialog() == 0) ;
		else System.exit(0);
	}
	/**
	 * Probes write access by creating and deleting a temporary file in the registration folder; an
	 * exception shows an error dialog and ends the process.
	 */
	public static void checkPrivilages() {
		boolean read;
		File tmp = new File(Version.getRegistrationFolder());
		read = true;
		try {
			if (tmp.exists() != true) tmp.mkdirs();
			tmp = new File(Version.getRegistrationFolder() + File.separator + "tmp");
			tmp.createNewFile();
			tmp.delete();
		} catch (Exception ex1) { read = false; }
		if (read != true) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(OligoApplication.getApplication(),Registration.mRegisterMessage,"Can't register!", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
	/* ------ Main frame command handling ------ */
	private class MainCommander extends Commander {
		/**
		 * Called when the main frame becomes the command target; restores its menu bar, toolbar
		 * state and window title.
		 */
		public void becomeTarget() {
			OligoApplication.this.setMenuBar();
			OligoApplication.this.updateToolBar();
			OligoApplication.this.setTitle("Oligo 7");
		}
		/**
		 * Maps command IDs to main-frame actions; IDs 204 to 207 pass method bytes 0 to 3, and
		 * unlisted IDs are ignored.
		 */
		public void executeCommand(int command, int modifiers) {
			switch (command) {
				case 101:
					OligoApplication.this.newSequence();
					break;
				case 102:
					OligoApplication.this.newDatabase();
					break;
				case 103:
					OligoApplication.this.openDocument();
					break;
				case 114:
					OligoApplication.this.saveWork();
					break;
				case 118:
					OligoApplication.this.printSetup();
					break;
				case 119:
					OligoApplication.this.setPrintSaveOptions();
					break;
				case 121:
					OligoApplication.this.setOriginalDefaults();
					break;
				case 122:
					OligoApplication.this.exit();
					break;
				case 129:
					OligoApplication.this.preferences();
					break;
				case 185:
					OligoApplication.this.searchSequenceFiles();
					break;
				case 193:
					mParameters.changeOligoLength(mApplication);
					break;
				case 204:
					mParameters.changeRevTranslateMethod(mApplication, (byte) 0);
					break;
				case 205:
					mParameters.changeRevTranslateMethod(mApplication, (byte) 1);
					break;
				case 206:
					mParameters.changeRevTranslateMethod(mApplication, (byte) 2);
					break;
				case 207:
					mParameters.changeRevTranslateMethod(mApplication, (byte) 3);
					break;
				case 208:
					mParameters.changeCodonTable(mApplication);
					break;
				case 209:
					OligoApplication.this.showToolBar();
					break;
				case 210:
					OligoApplication.this.showStatusBar();
					break;
				case 211:
					OligoApplication.this.showOneOrAll();
					break;
				case 212:
					OligoApplication.this.cascade();
					break;
				case 213:
					OligoApplication.this.tile();
					break;
				case 214:
					OligoApplication.this.help();
					break;
				case 215:
					OligoApplication.this.checkForUpdate(false);
					break;
				case 216:
					OligoApplication.this.about();
					break;
			}
		}
		/**
		 * Items without a Command action are skipped; method items are checked when their byte
		 * matches mRTMethod, and the one-or-all item's label offers the mode opposite to the
		 * current one.
		 */
		public void findCommandStatus(JMenuItem item) {
			Command command = (Command)item.getAction();
			if (command == null) {
				return;
			}
			switch (command.getCommandID()) {
				case 204:
					if (mParameters.mRTMethod == 0) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 205:
					if (mParameters.mRTMethod == 1) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 206:
					if (mParameters.mRTMethod == 2) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 207:
					if (mParameters.mRTMethod == 3) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 209:
					if (mPreferences.mShowToolbar) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 210:
					if (mPreferences.mShowStatusBar) {
						item.setSelected(true);
					}
					else {
						item.setSelected(false);
					}
					break;
				case 211:
					if (mPreferences.mShowOneDocument) {
						item.setText("Show All Documents");
					}
					else {
						item.setText("Show One Document");
					}
					break;
				case 215:
					// While a check is pending the item is disabled and shows progress text;
					// allowCheckingForUpdate controls the flag.
					if (mAllowCheckingForUpdate) {
						item.setText("Check for Update");
						item.setEnabled(true);
					}
					else {
						item.setText("Checking for update...");
						item.setEnabled(false);
					}
					break;
			}
		}
	}
	private MainCommander mCommander = null;
	/**
	 * Open documents in registration order; null until initApplication, which is why allowExit and
	 * the window methods check for null.
	 */
	private LinkedList mDocuments = null;
	private Updater mUpdater = null;
	private boolean mAllowCheckingForUpdate;
	private static OligoApplication mApplication = null;
	/**
	 * Bounds recorded at startup, used to tell whether the user moved or resized the main frame.
	 */
	private static Rectangle mInitialBounds = null;
	private static Preferences mPreferences = null;
	private static Parameters mParameters = null;
	private static Translator mTranslator = null;
	private static SizeAndLocation mSizeAndLocation = null;
	private static RecentFiles mRecentFiles = null;
	private static PageFormat mPageFormat = null;
	private static final String mWindowID = "MainFrame";
}
