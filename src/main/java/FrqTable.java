/*
 * Serializable holder of one path, set at construction and never changed.
 */
import java.io.Serializable;

/**
 * A frequency table file.
 */
public class FrqTable implements Serializable {
	public FrqTable(String path) {
		mPath = path;
	}
	public String getPath() {
		return mPath;
	}
	private String mPath;
}
