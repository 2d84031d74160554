/*
 * Maps the active network to a short label: "null" when there is none, "wifi" for Wi-Fi, and for
 * mobile data a generation or technology name taken from the subtype. Any other connection type
 * leaves the label as an empty string.
 */
package com.valradex.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetType {

	

	protected static String getNetType(Context context) {
		String type = "";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = "null";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

			type = "数据连接";
			// The switch overwrites the placeholder label set above in every case, since the
			// default branch covers any unlisted subtype.
			int subType = info.getSubtype();

			switch (subType) {
			// Some subtypes map to a generation such as 2G or 3G, while others like 1xRTT, EHRPD,
			// IDEN and the HSPA family report their own names; LTE gives "4G".
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				type = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				type = "EHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				type = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				type = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				type = "HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				type = "HSPAP";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				type = "HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				type = "IDEN";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				type = "4G";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				type = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				type = "未知网络连接";
				break;
			default:
				type = "未知网络连接";
				break;

			}

		}
		return type;
	}

}
