package cn.jpush.android.util;

// The messages of these log calls were taken out of the source: they log nothing.
public final class z {
	/**
	 * All methods are empty, so calls can be added or dropped freely.
	 */
	public static void a() {
	}

	public static void b() {
	}

	public static void d() {
	}

	public static void e() {
	}

	public static void h() {
	}
}
