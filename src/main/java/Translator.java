import java.io.Serializable;
import java.util.LinkedList;

/**
 * Reverse translation of proteins: 0 Lathe, 1 Inosine, 2 Degenerate, 3 Codon Table.
 */
public class Translator implements Serializable {
	public Translator(String codonTable, String codonUsageTables, byte method) {
		mCodonTable = codonTable;
		mRTMethod = method;
	}
	public String getCodonTable() {
		return mCodonTable;
	}
	public byte getRTMethod() {
		return mRTMethod;
	}
	public String reverseTranslate(String protein) {
		return protein;
	}
	public static LinkedList getTableNames(String codonUsageTables) {
		return null;
	}
	private String mCodonTable;
	private byte mRTMethod;
}
