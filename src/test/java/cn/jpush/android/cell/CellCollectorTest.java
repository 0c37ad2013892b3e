/*
 * Robolectric tests of CellCollector against a shadowed TelephonyManager. A GSM serving cell
 * becomes one JSON entry and leads the neighbor id list, and the registered listener feeds signal
 * strength back. A CDMA cell is located by its base station, and without the permission and
 * service answered nothing is collected.
 */
package cn.jpush.android.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class CellCollectorTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

	// The host answers the hidden permission and service names.
	private void answerHiddenNames() {
		shadowOf(app).grantPermissions("");
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", telephony);
	}

	@Test
	public void gsmCellsComeFromTheServingCell() throws Exception {
		answerHiddenNames();
		GsmCellLocation location = new GsmCellLocation();
		// LAC 7 and cell id 1234; the id should come back first among the neighbor cell ids.
		location.setLacAndCid(7, 1234);
		shadowOf(telephony).setCellLocation(location);
		shadowOf(telephony).setNetworkOperator("46001");

		CellCollector collector = new CellCollector(app);
		JSONArray cells = collector.collectCellInfo();

		assertEquals(1, cells.length());
		assertTrue(collector.isGsm());
		assertEquals(1234, collector.getNeighborCellIds()[0]);
		((CellStateListener) shadowOf(telephony).getListener()).onSignalStrengthChanged(9);
		assertEquals(9, collector.signalStrength);
	}

	@Test
	public void cdmaCellIsLocatedAndWithoutThePermissionNothingIsCollected() {
		// Runs before answerHiddenNames, so collection yields null.
		assertNull(new CellCollector(app).collectCellInfo());

		answerHiddenNames();
		CdmaCellLocation location = new CdmaCellLocation();
		// Arguments in setCellLocationData's order: base station 99, latitude and longitude
		// 1440000, system 5, network 6.
		location.setCellLocationData(99, 1440000, 1440000, 5, 6);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		shadowOf(telephony).setCellLocation(location);
		shadowOf(telephony).setNetworkOperator("46003");

		CellCollector collector = new CellCollector(app);
		collector.collectCellInfo();

		assertTrue(collector.isLocated());
		assertEquals(99, collector.getBaseStationId());
		// A located CDMA cell gives its base station id but no cell-info JSON.
		assertNull(collector.getCellInfoJson());
	}
}
