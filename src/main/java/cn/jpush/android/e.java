package cn.jpush.android;

/**
 * The field is not final, so the icon can be changed at run time.
 */
public final class e {
	// The icon that the custom download layout shows.
	public static int b = android.R.drawable.sym_def_app_icon;
}
