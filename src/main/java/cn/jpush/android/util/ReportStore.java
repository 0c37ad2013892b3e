/*
 * Adds a report's header sequence to a stored string set and returns the set's size, so a repeated
 * sequence leaves the count unchanged.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.b.a.report.ReportCommand;

public final class ReportStore {
	public static int addReport(Context context, ReportCommand report) {
		SharedPreferences prefs = context.getSharedPreferences("reports", Context.MODE_PRIVATE);
		// Copied because the set from getStringSet must stay unmodified.
		Set<String> sequences = new HashSet<String>(prefs.getStringSet("sequences", new HashSet<String>()));
		sequences.add(String.valueOf(report.getHeader().getSequence()));
		prefs.edit().putStringSet("sequences", sequences).apply();
		return sequences.size();
	}
}
