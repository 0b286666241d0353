/*
 * Pairs a path with an open mode. Equality and hash use only the path, so two specifications of
 * the same path with different modes count as equal.
 */
import java.io.Serializable;

/**
 * A file and the kind it is opened as.
 */
public class FileSpecification implements Serializable {
	public FileSpecification(String path, int openMode) {
		mPath = path;
		mOpenMode = openMode;
	}
	public String getPath() {
		return mPath;
	}
	public int getOpenMode() {
		return mOpenMode;
	}
	public boolean equals(Object o) {
		return o instanceof FileSpecification && ((FileSpecification)o).mPath.equals(mPath);
	}
	public int hashCode() {
		return mPath.hashCode();
	}
	private String mPath;
	private int mOpenMode;
}
