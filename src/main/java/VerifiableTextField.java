import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Text field whose entry is checked by verify(); when checked on leaving,
 * a failed check is reported to the message handler and keeps the focus.
 */
public abstract class VerifiableTextField extends JTextField {
	public VerifiableTextField(boolean checkOnExit) {
		if (checkOnExit) {
			setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent c) {
					boolean valid = VerifiableTextField.this.verify();
					if (!valid && mMessageHandler != null)
						JOptionPane.showMessageDialog(mMessageHandler, "The entry is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
					return valid;
				}
			});
		}
	}
	public abstract boolean verify();
	public void setMessageHandler(Component handler) {
		mMessageHandler = handler;
	}
	private Component mMessageHandler = null;
}
