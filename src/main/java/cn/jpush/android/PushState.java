/*
 * Keeps registration state in static fields: a flag set from outside, and the time onRegistered
 * last ran, in epoch milliseconds.
 */
package cn.jpush.android;

public final class PushState {
	static boolean registered;
	static long lastRegisteredTime;

	public static void setRegistered(boolean registered) {
		PushState.registered = registered;
	}

	public static boolean isRegistered() {
		return registered;
	}

	public static void onRegistered() {
		lastRegisteredTime = System.currentTimeMillis();
	}
}
