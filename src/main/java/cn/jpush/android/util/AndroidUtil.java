/*
 * Wraps three Android lookups: whether the calling or own process holds a permission, the name of
 * a telephony network type, and the active network's type name.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class AndroidUtil {
	public static boolean hasPermission(Context context, String name) {
		return context.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getNetworkTypeName(int type) {
		return TelephonyManager.getNetworkTypeName(type);
	}

	public static String getAccessInfo(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network this returns an empty name, never null.
		return info == null ? "" : info.getTypeName();
	}
}
