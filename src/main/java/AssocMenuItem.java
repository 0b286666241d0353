import javax.swing.JMenuItem;

/**
 * Menu item which stands for an object (a file, a document).
 */
public class AssocMenuItem extends JMenuItem {
	public AssocMenuItem(String text, Object association) {
		super(text);
		mAssociation = association;
	}
	public Object getAssociation() {
		return mAssociation;
	}
	private Object mAssociation;
}
