/*
 * Decides whether the app may use the network. It uses the connection state of the mobile and
 * Wi-Fi networks and the "data_wifi_only" preference.
 */
package com.ixravel.castbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.preference.PreferenceManager;

public class NetworkUtils {
	
	
	public static boolean isDataConnectionAllowed() {
		boolean mobileDataEnabled = false;
		boolean wifiDataEnabled = false;
		
		Context context = CastItApplication.getContext();
		ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobileState;
		State wifiState;
		
		// A network type the device lacks counts as disconnected. Only the CONNECTED state counts,
		// so a network that is still CONNECTING gives false.
		if(mobile != null)
			mobileState = mobile.getState();
		else
			mobileState = State.DISCONNECTED;
		
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifi != null)
			wifiState = wifi.getState();
		else
			wifiState = State.DISCONNECTED;
		
		mobileDataEnabled = mobileState.equals(State.CONNECTED);
		wifiDataEnabled = wifiState.equals(State.CONNECTED);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean onlyWifi = prefs.getBoolean("data_wifi_only", false);
		
		// With Wi-Fi only off, either connected network is enough; with it on, only Wi-Fi counts.
		// Example: mobile connected, Wi-Fi down and data_wifi_only true gives false.
		if(!onlyWifi && (mobileDataEnabled || wifiDataEnabled))
			return true;
		else if(onlyWifi && wifiDataEnabled)
			return true;
		else
			return false;
	}
	
}
