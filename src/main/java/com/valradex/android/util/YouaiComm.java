/*
 * Public facade over this package's helpers: one lazily created instance forwards each call to the
 * protected static methods of the notification, network and device-info classes, so callers
 * outside the package can reach those methods.
 */
package com.valradex.android.util;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

public class YouaiComm {
	static private YouaiComm mInstanceComm = null;
	static public YouaiComm getInstance(){
		// Created on the first call and reused after that.
		if(mInstanceComm == null){
			mInstanceComm = new YouaiComm();
		}
		return mInstanceComm;
	}
	
	public String getNetType(Context context){
		return NetType.getNetType(context);
	}
	
	public String getMacAddress(Context context){
		return PhoneInfo.getMacAddress(context);
	}
	
	public String getSystemType(Context context){
		return PhoneModel.getSystemType();
	}
	
	public String getLang(Context context){
		// Returns the default locale's language code, e.g. "en", without using the context.
		return Locale.getDefault().getLanguage();
	}

	public String getIMEi(Context context){
		return PhoneModel.getIMEi(context);
	}
	
	public String getVersion(Context context){
		return PhoneModel.getVersion();
	}
	
	public String getModel(Context context){
		return PhoneModel.getModel();
	}
	
	public void addNotification(Context context, String pTitle, String pMsg, int pTime){
		LocalNotification.addNotification(context, pTitle, pMsg, pTime);
	}
	
	/**
	 * hour and minute are taken in the device's local time zone, and the alarm repeats daily.
	 */
	public void addNotification(Context context,String pTitle,String pMsg,int hour,int minute){
		LocalNotification.addNotification(context, pTitle, pMsg, hour, minute);
	}
	
	public void cleanNotification(Context context){
		LocalNotification.cleanNotification(context);
	}
	
	public String getBundleId(Context context){
		return context.getPackageName();
	}
	
	public long getSDRest(){
		return PhoneInfo.getSDCardRest();
	}
	
	public long getMemRest(Activity mContext) {
		return MemInfo.getAvailMem(mContext);
	}
}
