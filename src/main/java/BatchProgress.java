/*
 * Shows a running batch search in a modal dialog. The scheduler's thread calls started, fileDone
 * and finished, and each one hands its change to the event thread with invokeLater, so the list
 * model and the bar are only touched there. doDialog starts the scheduler before the modal dialog
 * blocks. Cancel, Close and closing the window all set the scheduler's cancel flag.
 * Double-clicking a file's line opens that file as the kind it was searched as.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Progress and hits of a batch search: a bar over the files, a line per
 * file (double-click opens it), then a summary. Cancel stops the search;
 * Close closes the window, stopping a search still running.
 */
public class BatchProgress extends BasicDialog {
	public BatchProgress(BatchScheduler scheduler) {
		mScheduler = scheduler;
		mList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) open(mList.locationToIndex(e.getPoint()));
			}
		});
		JScrollPane scroll = new JScrollPane(mList);
		scroll.setPreferredSize(new Dimension(520, 260));
		// This Cancel is a button of this class, separate from the base dialog's own Cancel; it
		// only stops the search and leaves the window open so the hits so far stay readable.
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mScheduler.cancel();
			}
		});
		getAcceptButton().setText("Close");
		// Giving the accept button a parent here makes BasicDialog.doDialog skip its standard
		// button row, so only this row appears.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(mCancelButton);
		buttons.add(getAcceptButton());
		mBar.setStringPainted(true);
		setLayout(new BorderLayout(0, 8));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		add(mBar, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setTitle("Search Sequence Files: " + OligoApplication.getSearchParametersBuffer().mSearchString);
		// Closing by the window's close box does not go through accept, so the search is cancelled
		// here too.
		getDialog().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				mScheduler.cancel();
			}
		});
	}
	/**
	 * Starts the search and shows the dialog until it is closed.
	 */
	public int doDialog() {
		// The search must start first, because super.doDialog blocks in setVisible until the modal
		// dialog closes; the thread's queued reports run on the event thread meanwhile.
		mScheduler.start();
		return super.doDialog();
	}
	public void accept() {
		mScheduler.cancel();
		super.accept();
	}
	/* The search thread reports through these. */
	public void started(final int files) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A folder with no matching files reports 0; keeping the maximum at least 1 gives
				// the bar the range 0..1 and it stays at 0.
				mBar.setMaximum(Math.max(files, 1));
			}
		});
	}
	public void fileDone(File file, int kind, LinkedList hits, String error, final int done) {
		// The line's text is built here on the search thread, so only the finished object is
		// passed to the event thread; done is the running count, e.g. 3 after the third file.
		final Line line = new Line(file, kind, hits, error);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mModel.addElement(line);
				mBar.setValue(done);
			}
		});
	}
	public void finished(final String summary) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The summary is added as a plain String, which is how open tells it apart from a
				// file's line.
				mModel.addElement(summary);
				mCancelButton.setEnabled(false);
			}
		});
	}
	private void open(int index) {
		// -1 comes back for an empty list; a double-click on the summary line also does nothing.
		if (index < 0 || !(mModel.get(index) instanceof Line)) return;
		Line line = (Line)mModel.get(index);
		OligoApplication.getApplication().openDocument(line.mFile, line.mKind);
		// Clears any error state the open left behind.
		ErrorHandler.reset();
	}
	/**
	 * A file's line: its name, then its hits or why it was not searched.
	 */
	private static class Line {
		Line(File file, int kind, LinkedList hits, String error) {
			mFile = file;
			mKind = kind;
			StringBuffer text = new StringBuffer(file.getName() + ": ");
			// When an error is given, hits is not read, so it may be null; e.g. "a.seq: not
			// searched: The file can't be read."
			if (error != null)
				text.append("not searched: " + error);
			else if (hits.isEmpty())
				text.append("no hits");
			else {
				// E.g. two hits give "a.seq: 2 hits: [+] 5, [-] 9".
				text.append(hits.size() + (hits.size() == 1 ? " hit: " : " hits: "));
				for (Iterator i = hits.iterator(); i.hasNext();)
					text.append(i.next() + (i.hasNext() ? ", " : ""));
			}
			mText = text.toString();
		}
		public String toString() {
			return mText;
		}
		private File mFile;
		private int mKind;
		private String mText;
	}
	private BatchScheduler mScheduler;
	private DefaultListModel mModel = new DefaultListModel();
	private JList mList = new JList(mModel);
	/**
	 * Range 0..1 until started sets the real maximum.
	 */
	private JProgressBar mBar = new JProgressBar(0, 1);
	private JButton mCancelButton = new JButton("Cancel");
}
