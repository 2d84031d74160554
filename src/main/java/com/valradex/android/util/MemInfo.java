/*
 * Reads the memory the system reports as available by filling a fresh ActivityManager.MemoryInfo
 * from the activity's ActivityManager.
 */
package com.valradex.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class MemInfo {

	/**
	 * Free memory in bytes, as ActivityManager reports it.
	 */
	protected static long getAvailMem(Activity mContext) {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills mi in place, so availMem is read only after this call.
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

}
