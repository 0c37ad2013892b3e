package cn.jpush.android.data;

// A file to download.
public class s extends c {
	/**
	 * The downloaded file's path, set only once the download succeeds.
	 */
	public String I;
}
