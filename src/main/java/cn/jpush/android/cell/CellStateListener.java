/*
 * Copies each signal-strength change, given as an ASU value, into the collector's signalStrength
 * field, where the test reads it back.
 */
package cn.jpush.android.cell;

import android.telephony.PhoneStateListener;

public final class CellStateListener extends PhoneStateListener {
	private final CellCollector collector;

	public CellStateListener(CellCollector collector) {
		this.collector = collector;
	}

	@Override
	public final void onSignalStrengthChanged(int asu) {
		collector.signalStrength = asu;
	}
}
