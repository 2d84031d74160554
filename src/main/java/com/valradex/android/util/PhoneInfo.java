/*
 * Two static device lookups: the MAC address from the Wi-Fi adapter's current connection info, and
 * the free bytes on external storage.
 */
package com.valradex.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;

public class PhoneInfo {

	protected static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * Free bytes on external storage: available blocks times block size.
	 */
	protected static long getSDCardRest() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both factors are longs, so the product is 64-bit and does not overflow int; for example,
		// 500 blocks of 4096 bytes give 2,048,000.
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
	}

}
