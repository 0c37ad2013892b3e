/*
 * Holds one CDMA cell's values, filled through setters by CellCollector, and renders them as text
 * with a stored format template. toJsonArray parses that text into a one-element JSON array, so
 * the template must produce a JSON object.
 */
package cn.jpush.android.cell;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellInfo {
	/**
	 * Computed once by decode when the class loads and used as the template for every toString
	 * call.
	 */
	private static final String formatString = decode("");
	private int mcc;
	private int systemId;
	private int stationId;
	private int networkId;
	private double longitude;
	private double latitude;
	private String label;

	// Decodes an obfuscated string literal with a rolling five-value XOR key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 24;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	public final int getStationId() {
		return this.stationId;
	}

	public final void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns null, not an empty array, when the toString text cannot be parsed, including the
	 * empty string produced by a failed format.
	 */
	public final JSONArray toJsonArray() {
		JSONArray jsonArray = new JSONArray();

		try {
			jsonArray.put(new JSONObject(toString()));
		} catch (JSONException jsonexception) {
			CellInfo.class.getSimpleName();
			jsonexception.getMessage();
			Logger.error();
			jsonArray = null;
		}

		return jsonArray;
	}

	public final void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public final void setSystemId(int systemId) {
		this.systemId = systemId;
	}

	public final void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * The values fill the template in a fixed order: stationId, mcc, networkId, systemId, label,
	 * latitude, longitude. Any formatting exception yields "".
	 */
	@Override
	public String toString() {
        String result = "";

        try {
            result = String.format(formatString, this.stationId, this.mcc, this.networkId, this.systemId, this.label, this.latitude, this.longitude);
        } catch (Exception e) {
        }

		return result;
	}
}
