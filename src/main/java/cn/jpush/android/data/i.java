package cn.jpush.android.data;

// An app to download and install.
public class i extends c {
	/**
	 * The downloaded file's path, set only once the download succeeds.
	 */
	public String P;
	public boolean I;
	public String E;
	public String a_4;
	public String G;
	public int H;
	public boolean N;
	public boolean O;
}
