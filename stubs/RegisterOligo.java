import java.net.InetAddress;
import java.security.MessageDigest;

/**
 * Stand-in for the maker's access-code verifier, which can't be had: it always refuses. The
 * workstation code is made from this machine's host name, user name and OS.
 */
public class RegisterOligo {
	public static boolean verifyAccessCode(String accessCode, String workstationCode) {
		return false;
	}
	/** This machine's 12-digit code, the same on every run. */
	public static String getWorkstationCode() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			host = "";
		}
		String id = host + "/" + System.getProperty("user.name") + "/" +
			System.getProperty("os.name") + "/" + System.getProperty("os.arch");
		long code = 0;
		try {
			byte hash[] = MessageDigest.getInstance("SHA-256").digest(id.getBytes("UTF8"));
			for (int i = 0; i < 8; i++)
				code = (code << 8) | (hash[i] & 0xff);
		} catch (Exception e) {}
		return String.format("%012d", Long.valueOf(Math.floorMod(code, 1000000000000L)));
	}
}
