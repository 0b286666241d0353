/**
 * Receiver of the messages the application broadcasts: 0 document
 * registered, 1 unregistered, 2 update menus (label changed).
 */
public interface Dispatcher {
	public void listenToMessage(int id, Object source, int type, Object data);
}
