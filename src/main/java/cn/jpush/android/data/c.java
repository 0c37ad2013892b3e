/*
 * A Serializable download task that travels between components inside Intents. Equality and hash
 * use only field c, so queue lookups and removals match any task with the same c.
 */
package cn.jpush.android.data;

import java.io.Serializable;

// A download task, handed to DownloadService in an Intent.
public class c implements Serializable {
	public String c;
	public String s;
	public String t;
	public boolean v;
	public boolean w;
	public boolean x;
	public int z_2;
	public String url;
	public boolean silent;
	public boolean handledByApp;

	public final boolean a() {
		return this instanceof i;
	}

	public final boolean b() {
		return this instanceof s;
	}

	public final boolean c() {
		return silent;
	}

	public final boolean e() {
		return handledByApp;
	}

	@Override
	public final boolean equals(Object o) {
		// A null c equals nothing, not even the same object.
		return o instanceof c && c != null && c.equals(((c) o).c);
	}

	@Override
	public final int hashCode() {
		return c == null ? 0 : c.hashCode();
	}
}
