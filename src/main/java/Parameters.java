/*
 * Holds the analysis settings saved between runs: codon table and tables file, reverse-translation
 * method, frequency file, oligo length and the search buffer. setDefaults fills them; the change
 * methods edit them through dialogs and set mModified. Codon table and method changes go through
 * rebuildTranslator, which makes a new Translator from the current settings and installs it in the
 * application, so a setting and the translator in use change together.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Analysis and translation parameters, kept between runs.
 */
public class Parameters implements Serializable {
	public void setDefaults() {
		// The first table name from the empty file name, which the codon table dialog shows as the
		// shipped tables.
		mCodonTable = (String)Translator.getTableNames("").getFirst();
		mCodonUsageTables = "";
		mRTMethod = 0;
		mFrqFile = "";
		mFrqTable = null;
		mOligoLength = 20;
		mSearchParametersBuffer = new SearchParametersBuffer();
		// Marks the defaults as needing to be saved though nothing was edited.
		mModified = true;
	}
	public boolean isModified() {
		return mModified;
	}
	public void setModified(boolean modified) {
		mModified = modified;
	}
	public SearchParametersBuffer getSearchParametersBuffer() {
		return mSearchParametersBuffer;
	}
	/**
	 * Asks for the oligo length; a whole number from 4 to 100 is stored.
	 */
	public void changeOligoLength(OligoApplication application) {
		final IntField field = new IntField(4, false);
		field.setValue(mOligoLength);
		BasicDialog dialog = new BasicDialog() {
			public void accept() {
				// The field holds digits only, so getValue gives -1 for empty or overflowing text,
				// which the range check then refuses.
				int length = field.getValue();
				// Example: 3 and 101 are refused, 4 and 100 kept; a refusal returns before
				// super.accept and stores nothing.
				if (length < mMinLength || length > mMaxLength) {
					JOptionPane.showMessageDialog(getDialog(), "The oligo length must be a whole number from " + mMinLength
						+ " to " + mMaxLength + ".", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				mOligoLength = length;
				mModified = true;
				super.accept();
			}
		};
		dialog.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		dialog.add(new JLabel("Oligo length (" + mMinLength + "-" + mMaxLength + "):"));
		dialog.add(field);
		dialog.setTitle("Current Oligo Length");
		dialog.doDialog();
	}
	public void changeRevTranslateMethod(OligoApplication application, byte method) {
		// The method is stored before the rebuild so that the new translator uses it.
		mRTMethod = method;
		rebuildTranslator();
	}
	public void changeCodonTable(OligoApplication application) {
		new CodonTableDialog().doDialog();
	}
	/* Makes the translator of the settings in force the application's. */
	private void rebuildTranslator() {
		Translator translator = new Translator(mCodonTable, mCodonUsageTables, mRTMethod);
		// The stored name is replaced by the one the translator reports, keeping the setting and
		// the translator the same.
		mCodonTable = translator.getCodonTable();
		mModified = true;
		OligoApplication.setTranslator(translator);
	}
	/**
	 * Lists the tables of the tables file, with a button to load another
	 * file; OK makes the chosen table the one in use.
	 */
	private class CodonTableDialog extends BasicDialog implements ActionListener {
		public CodonTableDialog() {
			mFile = mCodonUsageTables;
			// getTableNames gives null for a file it can't use; the dialog then falls back to the
			// shipped tables under the empty name.
			LinkedList names = Translator.getTableNames(mFile);
			if (names == null) {
				mFile = "";
				names = Translator.getTableNames(mFile);
			}
			mList = new JList(names.toArray());
			mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Selects the table in use; when this list lacks it, the first name is chosen so there
			// is a selection.
			mList.setSelectedValue(mCodonTable, true);
			if (mList.isSelectionEmpty()) mList.setSelectedIndex(0);
			mFileLabel = new JLabel();
			showFile();
			JButton load = new JButton("Load Tables File...");
			load.addActionListener(this);
			setLayout(new BorderLayout(4, 4));
			setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
			add(mFileLabel, BorderLayout.NORTH);
			add(new JScrollPane(mList), BorderLayout.CENTER);
			add(load, BorderLayout.SOUTH);
			setTitle("Codon Table");
		}
		/* Loads another tables file; one that holds no table is refused. */
		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser(SysFiles.getHome());
			chooser.setDialogTitle("Codon Usage Tables File");
			if (chooser.showOpenDialog(getDialog()) != JFileChooser.APPROVE_OPTION) return;
			String file = chooser.getSelectedFile().getPath();
			LinkedList names = Translator.getTableNames(file);
			if (names == null) {
				JOptionPane.showMessageDialog(getDialog(), "The file can't be read or holds no codon usage table.",
					"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The file is only held in the dialog; accept is where it goes into mCodonUsageTables.
			mFile = file;
			mList.setListData(names.toArray());
			// The first table of the new file is chosen, since the old choice may not be in it.
			mList.setSelectedIndex(0);
			showFile();
		}
		public void accept() {
			// String.valueOf turns a null selection into the text "null" instead of throwing.
			mCodonTable = String.valueOf(mList.getSelectedValue());
			mCodonUsageTables = mFile;
			// Both fields are set first because rebuildTranslator reads them.
			rebuildTranslator();
			super.accept();
		}
		private void showFile() {
			mFileLabel.setText("Tables file: " + (mFile.equals("") ? "shipped tables" : mFile));
		}
		private String mFile;
		private JList mList;
		private JLabel mFileLabel;
	}
	/**
	 * What the batch search looks for.
	 */
	public static class SearchParametersBuffer implements Serializable {
		public String mSearchString = "";
	}
	public String mCodonTable;
	public String mCodonUsageTables;
	public byte mRTMethod;
	public String mFrqFile;
	public FrqTable mFrqTable;
	public int mOligoLength;
	private SearchParametersBuffer mSearchParametersBuffer;
	/**
	 * Transient, so after deserialization it is false and only changes made since then count.
	 */
	private transient boolean mModified = false;
	private static final int mMinLength = 4;
	private static final int mMaxLength = 100;
}
