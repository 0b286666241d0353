import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Content of a modal dialog with OK and Cancel. A subclass which places
 * the accept button itself gets no standard button row.
 */
public class BasicDialog extends JPanel {
	public BasicDialog() {
		mDialog = new JDialog(ChildFrame.getActiveWindow(), true);
		mDialog.getContentPane().add(this, BorderLayout.CENTER);
		mAcceptButton = new JButton("OK");
		mAcceptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accept();
			}
		});
		mCancelButton = new JButton("Cancel");
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mDialog.dispose();
			}
		});
	}
	public JDialog getDialog() {
		return mDialog;
	}
	public JButton getAcceptButton() {
		return mAcceptButton;
	}
	public Component getMessageHandler() {
		return mDialog;
	}
	public void setTitle(String title) {
		mDialog.setTitle(title);
	}
	/**
	 * Shows the dialog; 0 when accepted, 1 when cancelled or closed.
	 */
	public int doDialog() {
		if (mAcceptButton.getParent() == null) {
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
			buttons.add(mCancelButton);
			buttons.add(mAcceptButton);
			mDialog.getContentPane().add(buttons, BorderLayout.SOUTH);
			mDialog.getRootPane().setDefaultButton(mAcceptButton);
		}
		mResult = 1;
		mDialog.pack();
		mDialog.setLocationRelativeTo(mDialog.getOwner());
		mDialog.setVisible(true);
		return mResult;
	}
	/**
	 * Closes the dialog as accepted; subclasses check and apply their fields first.
	 */
	public void accept() {
		mResult = 0;
		mDialog.dispose();
	}
	private JDialog mDialog;
	private JButton mAcceptButton;
	private JButton mCancelButton;
	private int mResult = 1;
}
