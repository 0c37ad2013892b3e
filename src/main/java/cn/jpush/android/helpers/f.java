package cn.jpush.android.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public final class f {
	// Whether that package is installed at that version or newer.
	public static boolean a(String packageName, int versionCode, Context context) {
		try {
			// Equal versions count as installed; a missing package gives false rather than an
			// exception.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
