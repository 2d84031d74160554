/*
 * Static device descriptors: a fixed platform name, the telephony device id, the OS release string
 * and the model name from Build.
 */
package com.valradex.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneModel {

	protected static String getSystemType() {
		return "android";
	}

	protected static String getIMEi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager reports; the tests stub this value with setDeviceId.
		return tm.getDeviceId();
	}

	protected static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	protected static String getModel() {
		return Build.MODEL;
	}

}
