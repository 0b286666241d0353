import javax.swing.JMenuBar;

/**
 * Menu bar of the application's frames.
 */
public class OligoMenuBar extends JMenuBar {
}
