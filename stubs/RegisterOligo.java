/**
 * Stand-in for the maker's access-code verifier.
 */
public class RegisterOligo {
	public static boolean verifyAccessCode(String accessCode, String workstationCode) {
		return false;
	}
	public static String getWorkstationCode() {
		return "000000000000";
	}
}
