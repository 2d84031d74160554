/*
 * Unit tests for YouaiComm's device getters, each stubbing one Robolectric shadow service before
 * calling through the singleton. They pin down getNetType's naming for each kind of connection,
 * including its fallbacks, and check that the MAC address, device id, language code, package name,
 * storage and memory values pass through from their sources unchanged.
 */
package com.valradex.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class YouaiCommTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final YouaiComm comm = YouaiComm.getInstance();

	/**
	 * Installs info as the active network and then reads the name, so each assertion sees only the
	 * state it sets.
	 */
	private String netType(NetworkInfo info) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		return comm.getNetType(context);
	}

	/**
	 * Builds a connected, available network of the given type and subtype.
	 */
	private static NetworkInfo network(int type, int subType) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
				NetworkInfo.State.CONNECTED);
	}

	@Test
	public void netTypeNamesEachKindOfConnection() {
		// No active network gives the literal string "null". An unmapped mobile subtype such as NR
		// gives a fixed fallback text. A type that is neither Wi-Fi nor mobile gives an empty
		// string.
		assertEquals("null", netType(null));
		assertEquals("wifi", netType(network(ConnectivityManager.TYPE_WIFI, 0)));
		assertEquals("3G", netType(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS)));
		assertEquals("HSPA", netType(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA)));
		assertEquals("未知网络连接", netType(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR)));
		assertEquals("", netType(network(ConnectivityManager.TYPE_ETHERNET, 0)));
	}

	@Test
	public void macAddressComesFromWifiConnectionInfo() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", comm.getMacAddress(context));
	}

	@Test
	public void imeiIsTheTelephonyDeviceId() {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		assertEquals("490154203237518", comm.getIMEi(context));
	}

	@Test
	public void systemTypeVersionAndModel() {
		assertEquals("android", comm.getSystemType(context));
		assertEquals(Build.VERSION.RELEASE, comm.getVersion(context));
		assertEquals(Build.MODEL, comm.getModel(context));
	}

	@Test
	@Config(qualifiers = "fr")
	public void langIsTheLanguageCodeOnly() {
		assertEquals("fr", comm.getLang(context));
	}

	@Test
	public void bundleIdIsTheHostPackage() {
		// Under Robolectric the host package defaults to this name, so the result is the context's
		// package name.
		assertEquals("org.robolectric.default", comm.getBundleId(context));
	}

	@Test
	public void sdRestIsAvailableBlocksTimesBlockSize() {
		// Of 100 total blocks, 80 are free and 30 are available; the expected value uses the 30
		// available, not the free count.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 80, 30);
		assertEquals(30L * ShadowStatFs.BLOCK_SIZE, comm.getSDRest());
	}

	@Test
	public void memRestIsAvailableMemory() {
		// getMemRest needs an Activity, while the memory stub is set on the ActivityManager
		// reached through the application context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 123456789L;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		assertEquals(123456789L, comm.getMemRest(activity));
	}
}
