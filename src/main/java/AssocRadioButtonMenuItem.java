import javax.swing.JRadioButtonMenuItem;

/**
 * Radio menu item which stands for an object (a frame, a document).
 */
public class AssocRadioButtonMenuItem extends JRadioButtonMenuItem {
	public AssocRadioButtonMenuItem(String text, Object association) {
		super(text);
		mAssociation = association;
	}
	public Object getAssociation() {
		return mAssociation;
	}
	private Object mAssociation;
}
