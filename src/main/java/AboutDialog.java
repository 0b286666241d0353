import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Name and version of the program, with the Java and OS it runs on.
 */
public class AboutDialog extends BasicDialog {
	public AboutDialog() {
		String name = OligoApplication.getApplication().getTitle();
		setLayout(new GridLayout(0, 1, 4, 4));
		setBorder(BorderFactory.createEmptyBorder(16, 24, 8, 24));
		add(new JLabel(name));
		add(new JLabel("Version " + Version.getVersion()));
		add(new JLabel("Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"));
		add(new JLabel(System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")"));
		setTitle("About " + name);
	}
}
