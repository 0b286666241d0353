import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Reverse translation of proteins: 0 Lathe, 1 Inosine, 2 Degenerate, 3 Codon Table.
 */
public class Translator implements Serializable {
	/**
	 * Uses the named table of the tables file ("" for the shipped tables),
	 * else its first table; an unreadable file gives the shipped tables.
	 */
	public Translator(String codonTable, String codonUsageTables, byte method) {
		LinkedList tables = readTables(codonUsageTables);
		if (tables == null)
			tables = readTables("");
		Object[] table = (Object[])tables.getFirst();
		for (int i = 0; i < tables.size(); i++) {
			if (((Object[])tables.get(i))[0].equals(codonTable))
				table = (Object[])tables.get(i);
		}
		mCodonTable = (String)table[0];
		mRTMethod = method;
		mCodons = makeCodons(method, (double[])table[1]);
	}
	public String getCodonTable() {
		return mCodonTable;
	}
	public byte getRTMethod() {
		return mRTMethod;
	}
	public String reverseTranslate(String protein) {
		StringBuffer dna = new StringBuffer();
		for (int i = 0; i < protein.length(); i++) {
			int k = mAminoAcids.indexOf(protein.charAt(i)) * 3;
			dna.append(mCodons.substring(k, k + 3));
		}
		return dna.toString();
	}
	/**
	 * The names of the tables in the file ("" for the shipped tables); null
	 * when it can't be read or holds no table.
	 */
	public static LinkedList getTableNames(String codonUsageTables) {
		LinkedList tables = readTables(codonUsageTables);
		if (tables == null) return null;
		LinkedList names = new LinkedList();
		for (int i = 0; i < tables.size(); i++)
			names.add(((Object[])tables.get(i))[0]);
		return names;
	}
	/*
	 * The codon of each amino acid of mAminoAcids under the method; codon
	 * i of mGeneticCode and of a table has base p = mBases[(i >> (4 - 2p)) & 3].
	 */
	private static String makeCodons(byte method, double[] frequencies) {
		if (method == 0)
			return mLathe;
		StringBuffer codons = new StringBuffer();
		for (int a = 0; a < mAminoAcids.length() - 1; a++) {
			char aa = mAminoAcids.charAt(a);
			int best = -1;
			int[] masks = new int[3];
			for (int i = 0; i < 64; i++) {
				if (mGeneticCode.charAt(i) != aa) continue;
				if (best < 0 || frequencies[i] > frequencies[best]) best = i;
				for (int p = 0; p < 3; p++)
					masks[p] |= 1 << ((i >> (4 - 2 * p)) & 3);
			}
			for (int p = 0; p < 3; p++) {
				if (method == 3)
					codons.append(mBases.charAt((best >> (4 - 2 * p)) & 3));
				else if (method == 1 && Integer.bitCount(masks[p]) >= 3)
					codons.append('I');
				else
					codons.append(mIUPAC.charAt(masks[p]));
			}
		}
		return codons.append(method == 1 ? "III" : "NNN").toString();
	}
	/*
	 * Reads the tables: each an Object[] of name and the 64 frequencies;
	 * null when the file can't be read or holds no table.
	 */
	private static LinkedList readTables(String file) {
		LinkedList tables = new LinkedList();
		double[] frequencies = null;
		String line;
		try {
			BufferedReader in;
			if (file.equals(""))
				in = new BufferedReader(new InputStreamReader(Translator.class.getResourceAsStream("/codon_tables.txt")));
			else
				in = new BufferedReader(new FileReader(file));
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.startsWith(">")) {
					frequencies = new double[64];
					tables.add(new Object[] {line.substring(1).trim(), frequencies});
				}
				else if (line.length() > 0 && !line.startsWith("#")) {
					StringTokenizer tokens = new StringTokenizer(line.toUpperCase().replace('U', 'T'));
					while (tokens.hasMoreTokens()) {
						String codon = tokens.nextToken();
						if (!codon.matches("[TCAG]{3}"))
							throw new Exception("not a codon");
						int i = 0;
						for (int p = 0; p < 3; p++)
							i = i * 4 + mBases.indexOf(codon.charAt(p));
						frequencies[i] = Double.parseDouble(tokens.nextToken());
					}
				}
			}
			in.close();
		}
		catch (Exception e) {
			return null;
		}
		return tables.isEmpty() ? null : tables;
	}
	private String mCodonTable;
	private byte mRTMethod;
	private String mCodons;
	private static final String mBases = "TCAG";
	/* The standard genetic code over the codons in mBases order. */
	private static final String mGeneticCode = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
	private static final String mAminoAcids = "ACDEFGHIKLMNPQRSTVWY*X";
	/* IUPAC code of a set of bases, T 1, C 2, A 4, G 8. */
	private static final String mIUPAC = "-TCYAWMHGKSBRDVN";
	/* The most frequent mammalian codons (human and mouse). */
	private static final String mLathe = "GCCTGCGACGAGTTCGGCCACATCAAGCTGATGAACCCCCAGAGGAGCACCGTGTGGTACTGANNN";
}
