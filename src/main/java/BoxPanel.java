import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel laid out across (0) or down (1).
 */
public class BoxPanel extends JPanel {
	public BoxPanel(int axis) {
		setLayout(new BoxLayout(this, axis == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
	}
}
