/*
 * Launch screen with no layout of its own: onCreate sets up analytics, and each onResume runs the
 * update check, starts the main activity and finishes this one. It also builds a JSON description
 * of the device for one log line.
 */
package com.solnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

public class SplashActivity extends Activity {


	/**
	 * Builds JSON holding the Wi-Fi MAC and a device id. The id is the telephony id, or the MAC if
	 * that is empty, or ANDROID_ID if both are empty. Any exception along the way is printed and
	 * null is returned.
	 */
	public static String getDeviceInfo(Context context) {
	    try {
	      JSONObject json = new JSONObject();
	      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	      
	      WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	      
	      
	      String device_id = tm.getDeviceId();
	      
	      
	      String mac=wm.getConnectionInfo().getMacAddress();
	      
	      json.put("mac", mac);
	      
	      if( TextUtils.isEmpty(device_id) ){
	        device_id = mac;
	      }
	      
	      if( TextUtils.isEmpty(device_id) ){
	        device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
	      }
	      
	      json.put("device_id", device_id);
	        return json.toString();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return null;
	  }

	void openMainActivity()
	{
		
		Intent intent = new Intent(this, MainActivity_.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so Back from the main activity does not
		// return here.
		finish();
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		MobclickAgent.setDebugMode( true );
		 MobclickAgent.updateOnlineConfig(this);
	}
	
	@Override
	protected void onResume()
	{
		
		super.onResume();
		UmengUpdateAgent.update(this);
		
		// The main activity is started on every resume, so the splash never waits for input.
		openMainActivity();
		
		Log.d(MainActivity.class.getName(),"deviceInfo:"+getDeviceInfo(this));
	}
	
	
}
