/*
 * The table model reads the document's records on every call instead of copying them, so update
 * only has to fire a data change. Selecting a row stores its index in the document, where
 * getSelectedSequence picks it up for merging.
 */
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Viewer of a database: a table of its records.
 */
public class DatabaseViewer extends Viewer {
	public DatabaseViewer(DatabaseDoc document) {
		super(document);
	}
	protected JComponent createView() {
		final DatabaseDoc database = (DatabaseDoc)getDocument();
		mModel = new AbstractTableModel() {
			public int getRowCount() {
				return database.getRecords().size();
			}
			public int getColumnCount() {
				return 3;
			}
			public String getColumnName(int column) {
				return mColumns[column];
			}
			public Object getValueAt(int row, int column) {
				String[] record = (String[])database.getRecords().get(row);
				// The third column is the sequence length as text, e.g. "ACGT" gives "4".
				return (column < 2) ? record[column] : Integer.toString(record[1].length());
			}
		};
		final JTable table = new JTable(mModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// A cleared selection gives -1, which the document treats as the first record.
				database.setSelected(table.getSelectedRow());
			}
		});
		return new JScrollPane(table);
	}
	public void update() {
		mModel.fireTableDataChanged();
	}
	private transient AbstractTableModel mModel;
	private static final String[] mColumns = {"Name", "Sequence 5'->3'", "Length"};
}
