import java.io.Serializable;

/**
 * Analysis and translation parameters, kept between runs.
 */
public class Parameters implements Serializable {
	public void setDefaults() {
		mCodonTable = "";
		mCodonUsageTables = "";
		mRTMethod = 0;
		mFrqFile = "";
		mFrqTable = null;
		mOligoLength = 20;
		mSearchParametersBuffer = new SearchParametersBuffer();
		mModified = true;
	}
	public boolean isModified() {
		return mModified;
	}
	public SearchParametersBuffer getSearchParametersBuffer() {
		return mSearchParametersBuffer;
	}
	public void changeOligoLength(OligoApplication application) {
	}
	public void changeRevTranslateMethod(OligoApplication application, byte method) {
	}
	public void changeCodonTable(OligoApplication application) {
	}
	/**
	 * What the batch search looks for.
	 */
	public static class SearchParametersBuffer implements Serializable {
		public String mSearchString = "";
	}
	public String mCodonTable;
	public String mCodonUsageTables;
	public byte mRTMethod;
	public String mFrqFile;
	public FrqTable mFrqTable;
	public int mOligoLength;
	private SearchParametersBuffer mSearchParametersBuffer;
	private transient boolean mModified = false;
}
