/*
 * Shows SpO2, pulse, breathing rate and PI read from a probe through CommunicationManager.
 * onCreate wires up the communicator, its two listeners, the broadcast receiver and the volume
 * guard thread. A headset plug then starts the voltage scan and a one-second Handler loop (run)
 * that reads the communicator, updates the four monitors with alarm limits from preferences and
 * records samples to history. The receiver, listeners and guard thread read and write running,
 * connected, lastDataTime, savedVolume and readFailures directly, so those fields are state shared
 * across threads and classes.
 */
package com.solnonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solnonix.config.AppState;
import com.solnonix.manager.TestManager;
import com.solnonix.service.BlacklistQueryService;
import com.solnonix.service.BlacklistService;
import com.solnonix.service.NetworkService;
import com.solnonix.ui_unit.widget.GraphDraw;
import com.solnonix.ui_unit.widget.HeartProcessBar;
import com.solnonix.widget.ParamMonitor;
import com.lib.audiocommunicate.CommandType;
import com.lib.audiocommunicate.CommunicationManager;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements Runnable {


 	
	/**
	 * Created in onCreate; HeadsetReceiver checks it for null because a broadcast could in
	 * principle arrive first.
	 */
	protected CommunicationManager communicator;
	protected Button alarmSwitch;
	protected ParamMonitor pulseMonitor;
	protected ParamMonitor spo2Monitor;
	protected ParamMonitor breathMonitor;
	protected ParamMonitor piMonitor;
	protected Button heartButton;
	protected GraphDraw graphDraw;
	protected ImageView tipImage;
	protected HeartProcessBar heartBar;

	
	NetworkService networkService;
	BlacklistQueryService deviceStore;
	
	protected SharedPreferences preferences;
	  
	  /**
	   * Records which heart image is showing, so toggleHeartIcon can alternate between them.
	   */
	  private boolean heartBig=false;
	  private Handler handler=new Handler();
	  /**
	   * Count of consecutive failed ID reads, raised and reset by ScanResultListener.
	   */
	  int readFailures=0;
	  /**
	   * Set by ScanResultListener once a device ID is accepted, and cleared by stopMeasuring;
	   * VolumeGuardThread only resends TEST while it is true.
	   */
	  boolean connected=false;
	 /**
	  * True from a plug event until audio becomes noisy; while it is false, run reads nothing and
	  * just reposts itself.
	  */
	 boolean running=false;
	 /**
	  * Time of the latest waveform callback, compared with now by VolumeGuardThread to detect
	  * stalled data.
	  */
	 long lastDataTime=0;
		AudioManager audioManager;
	int savedVolume;
	int maxVolume;
	private TestManager historyManager;
	private VolumeGuardThread volumeGuard;
	static final String TAG=MainActivity.class.getName();
	static final boolean debugLog=AppState.debugEnabled;
	/**
	 * Set while the insert-finger tip is shown; run uses it to tell the first reading after a
	 * finger is placed from later steady updates.
	 */
	private boolean fingerMissing=false;
	PreferenceStore settingsStore;
	private  BroadcastReceiver headsetReceiver=new HeadsetReceiver(this);
	
	
	/**
	 * Sets the PI alarm limits from preferences and then the value. Alarm markers show only when
	 * the alarm switch is selected. getFloat throws if the stored value is not a float, and the
	 * defaults 0.3 and 10 are then used.
	 */
	private void showPi(double pi){
		float lowPi;
		float highPi;
		try{
		lowPi=preferences.getFloat(getString(R.string.saved_low_pi), (float) 0.3);	
		highPi=preferences.getFloat(getString(R.string.saved_high_pi), (float) 10);	
		}catch(Exception e){
			lowPi=(float) 0.3;	
			highPi=(float) 10;	
		}
		
		boolean isAlarmLowPi=preferences.getBoolean(getString(R.string.saved_alarm_low_pi),true);
		boolean isAlarmHighPi=preferences.getBoolean(getString(R.string.saved_alarm_high_pi),true);
		
		piMonitor.setLowAlarmLimit(lowPi);
		piMonitor.setHighAlarmLimit(highPi);
		boolean alarmMode=alarmSwitch.isSelected();
		if(alarmMode){
		piMonitor.setShowLowAlarm(isAlarmLowPi);
		piMonitor.setShowHighAlarm(isAlarmHighPi);
		}else{
			piMonitor.setShowLowAlarm(false);
			piMonitor.setShowHighAlarm(false);
		}
		
		// A NaN argument fails pi<0 and is passed through to setValue, so both paths show NaN for
		// it.
		if(pi<0){
			piMonitor.setValue(Float.NaN);
			}else{
				piMonitor.setValue((float)pi);		
			}
	
	
	}
	    
	  /**
	   * Same pattern as showPi, with SpO2 limits defaulting to 94 and 100.
	   */
	  private void showSpo2(float spo2){
		 	float lowSpo2;
			float highSpo2;
			boolean isAlarmLow=preferences.getBoolean(getString(R.string.saved_alarm_low_stat),true);
			boolean isAlarmHigh=preferences.getBoolean(getString(R.string.saved_alarm_high_stat),true);
			try{
				lowSpo2=preferences.getFloat(getString(R.string.saved_low_stat), (float)94);		
				 highSpo2=preferences.getFloat(getString(R.string.saved_high_stat), (float)100);
			}catch(Exception e){
				 lowSpo2=(float)94;	
				e.printStackTrace();
				 highSpo2=(float)100;
			}
			
			spo2Monitor.setLowAlarmLimit(lowSpo2);
			spo2Monitor.setHighAlarmLimit(highSpo2);
			boolean isAlarmMode=alarmSwitch.isSelected();
			if(isAlarmMode){
			
			spo2Monitor.setShowLowAlarm(isAlarmLow);
			spo2Monitor.setShowHighAlarm(isAlarmHigh);
			}else{
				spo2Monitor.setShowLowAlarm(false);
				spo2Monitor.setShowHighAlarm(false);
			}
			if(spo2<0){
				spo2Monitor.setValue(Float.NaN);
				}else{
					spo2Monitor.setValue(spo2);		
				}
			
			
	  }
	  /**
	   * Same pattern for pulse, with limits defaulting to 60 and 100.
	   */
	  private void showPulse(float pulseRate){
		  boolean isLowAlarm=preferences.getBoolean(getString(R.string.saved_alarm_low_pulse),true);
			boolean isHighAlarm=preferences.getBoolean(getString(R.string.saved_alarm_high_pulse),true);
			float	lowPulse;
			float highPulse;
			try{
			lowPulse=preferences.getFloat(getString(R.string.saved_low_pulse), (float)60);
			
			highPulse=preferences.getFloat(getString(R.string.saved_high_pulse), (float)100);
			}catch(Exception e){
				lowPulse=60;
				highPulse=100;
			}
			
			
			
			pulseMonitor.setLowAlarmLimit(lowPulse);
			pulseMonitor.setHighAlarmLimit(highPulse);
			boolean alarmMode=alarmSwitch.isSelected();
			if(alarmMode){
			pulseMonitor.setShowLowAlarm(isLowAlarm);
			pulseMonitor.setShowHighAlarm(isHighAlarm);
			}else{
				pulseMonitor.setShowLowAlarm(false);
				pulseMonitor.setShowHighAlarm(false);
			}
			if(pulseRate<0){
			pulseMonitor.setValue(Float.NaN);
			}else{
				pulseMonitor.setValue(pulseRate);		
			}
		  
	  }
	  /**
	   * Same pattern for breathing rate, with limits defaulting to 12 and 24.
	   */
	  private void showBreath(float breathRate){
		  boolean isLowAlarm=preferences.getBoolean(getString(R.string.saved_alarm_low_breath),true);
			boolean isHighAlarm=preferences.getBoolean(getString(R.string.saved_alarm_high_breath),true);
			float	lowBreath;
			float highBreath;
			try{
			 lowBreath=preferences.getFloat(getString(R.string.saved_low_breath), (float)12);
			
			 highBreath=preferences.getFloat(getString(R.string.saved_high_breath), (float)24);
			}catch(Exception e){
				lowBreath=12;
				highBreath=24;
			}
			
			
			
			breathMonitor.setLowAlarmLimit(lowBreath);
			breathMonitor.setHighAlarmLimit(highBreath);
			boolean alarmMode=alarmSwitch.isSelected();
			if(alarmMode){
				breathMonitor.setShowLowAlarm(isLowAlarm);
				breathMonitor.setShowHighAlarm(isHighAlarm);
				
			}else{
				breathMonitor.setShowLowAlarm(false);
				breathMonitor.setShowHighAlarm(false);
			}
			
			
			if(breathRate<0){
			breathMonitor.setValue(Float.NaN);
			}else{
				breathMonitor.setValue(breathRate);		
			}
		  
	  }
	  /**
	   * Starts the communicator, runs a SCAN_VOLTAGE_V2 command with 120000 as its second
	   * argument, and schedules the first run tick; ScanResultListener.onDeviceFound continues
	   * from the scan result.
	   */
	  void startScanVoltage() {
			communicator.start();
			communicator.startMode(CommandType.SCAN_VOLTAGE_V2, 120000);
			handler.postDelayed(this, 1000);
		}

	 


	/**
	 * removeCallbacks cancels the pending run tick, and that is the only thing that ends the
	 * self-reposting loop.
	 */
	final void stopMeasuring(){
		connected=false;
			communicator.stop();
			
			
			handler.removeCallbacks(this);
			
			heartBar.stop();
			
		}

	
	protected void openTutorial() {
		Intent intent = new Intent(this, TutorialActvivity_.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		
		
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		MobclickAgent.onEvent( this, "click", "help button");
	}
	protected void openHistoryChart(){
		Intent intent=new Intent(this,HistoryChartForDayActivity_.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		MobclickAgent.onEvent( this, "click", "help button");
	}
	void openSettings() {
		Intent intent = new Intent(this, SettingActivity_.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		MobclickAgent.onEvent( this, "click", "set alarms button");
	}

	/**
	 * The new state is saved under KEY_ALARM_SWITCH, which onResume reads back; the show methods
	 * check isSelected on every update to decide whether alarm markers appear.
	 */
	void toggleAlarm() {
		alarmSwitch.setSelected(!alarmSwitch.isSelected());
		settingsStore.putValue("KEY_ALARM_SWITCH", alarmSwitch.isSelected());
	}
	/**
	 * Blanks all four monitors with NaN and shows the finger tip. Setting fingerMissing sends the
	 * next tick whose state is not 1 down the first-reading path in run.
	 */
	void showInsertFinger(){
		showSpo2(Float.NaN);
		showPulse(Float.NaN);
		showPi(Double.NaN);
		showBreath(Float.NaN);
		tipImage.setImageResource(R.drawable.insert_finger);
		
		tipImage.setVisibility(View.VISIBLE);
		fingerMissing=true;
	}
	
	protected void showAccumulatingTip(){
		
		showSpo2(Float.NaN);
		showPulse(Float.NaN);
		showPi(Double.NaN);
	showBreath(Float.NaN);
		tipImage.setImageResource(R.drawable.accumulating_tip);
		
		tipImage.setVisibility(View.VISIBLE);
		
	}
	/**
	 * The visibility is checked first so an already hidden tip is not set again on every tick.
	 */
	void hideTip(){
		if(tipImage.getVisibility()!=View.GONE)
		tipImage.setVisibility(View.GONE);
		
		
	}
	/**
	 * Same blanking as showInsertFinger but with the probe image. It clears fingerMissing, so
	 * after a replug the finger state comes only from run.
	 */
	void showInsertProbe(){
		showSpo2(Float.NaN);
		showPulse(Float.NaN);
		showPi(Double.NaN);
		showBreath(Float.NaN);
		tipImage.setImageResource(R.drawable.insert_probe);
		
		tipImage.setVisibility(View.VISIBLE);
		fingerMissing=false;
	}
	/**
	 * heartBig flips even when heartButton is null, because the null check guards only the
	 * if/else.
	 */
	protected void toggleHeartIcon() {
		if(heartButton!=null)
		if (heartBig) {
			heartButton.setBackgroundResource(R.drawable.heart_small);
		} else {
			heartButton.setBackgroundResource(R.drawable.heart_big);
		}
		heartBig=!heartBig;	
		}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		 MobclickAgent.onError(this);
		 networkService=new NetworkService(this);
		 deviceStore=new BlacklistQueryService(this);
		 historyManager=new TestManager(this);
		 preferences=getSharedPreferences(getString(R.string.reference_file_key), Context.MODE_PRIVATE);
		communicator=new CommunicationManager();
		maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ;
		
		settingsStore=PreferenceStore.getInstance(this);
		// Starts from the frequency saved by the last successful scan, or 15000 if none was saved.
		communicator. setFrequency((Integer)settingsStore.getValue("CONFIG_LAST_FREQUENCE",15000));
		IntentFilter filter=new IntentFilter();
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction("com.solnonix.service.NetworkService.ACTION_CALIBRATE_CHANGED");
		// Maximum priority puts this receiver first for broadcasts delivered in order.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(headsetReceiver, filter);	
		graphDraw.setSecondLineVisible(false);
		startService(new Intent(this,BlacklistService.class));
		communicator.setSignalListener(new  WaveDataListener(this));
		communicator.setResultListener(new ScanResultListener(this));
		networkService.openConnection();
		if(volumeGuard!=null) volumeGuard.requestStop();
		
		volumeGuard=new VolumeGuardThread(this);
		volumeGuard.start();
	}

	@Override
	protected void onDestroy() {
		stopService(new Intent(this,BlacklistService.class));
		if(volumeGuard!=null) volumeGuard.requestStop();
		unregisterReceiver(headsetReceiver);
		stopMeasuring();
		this.networkService.closeConnection();
		super.onDestroy();
		Log.d(TAG, "MainAcitivity onDestroy");
	
	}

	@Override
	protected void onPause() {
		graphDraw.stopDrawing();
		super.onPause();
		 MobclickAgent.onPause(this);
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		graphDraw.startDrawing();
		super.onResume();
		MobclickAgent.onResume(this);
		// Restores the saved alarm switch, which defaults to on.
		Boolean alarmOn=(Boolean) this.settingsStore.getValue("KEY_ALARM_SWITCH",true);
		this.alarmSwitch.setSelected(alarmOn);
		Log.d(TAG, "onResume");
	}

	/**
	 * One tick of the one-second loop. Each path reposts the runnable, so only stopMeasuring stops
	 * it.
	 */
	@Override
	public void run() {
		if(!running)
		{
			handler.postDelayed(this, 1000);
			return;
		}
		float  spo2; 
		float pulseRate;
		float breathRate;
		float pi;
		double	spo2Decimal;
		spo2=communicator.getSpo2Rounded();
		pulseRate=communicator.getHeartRate();
		breathRate=communicator.getBreatheRate();
		pi=(float)communicator.getPiIr();
		spo2Decimal=communicator.getSpo2();
		if(debugLog)
		Log.d(TAG, "spo2:"+spo2+"  pulse rate:"+pulseRate+"  pi:"+pi+"  breath:"+breathRate);
		// state 1: no finger detected
		if(communicator.getState()==1){
			this.showInsertFinger();
			if(this.heartBar!=null)this.heartBar.stop();
		}
		else
		{if(fingerMissing){
			this.historyManager.recordSample(System.currentTimeMillis(), -1, -1);
			// state 0: readings are available
			if(communicator.getState()==0){
				this.showSpo2(spo2);
				this.showPulse(pulseRate);
				this.showBreath(breathRate);
				this.showPi(pi);
				 this.fingerMissing=false;
				this.hideTip();
				
			}else{
			this.showSpo2(Float.NaN);
			this.showPulse(Float.NaN);
			this.showBreath(Float.NaN);
			this.showPi(Double.NaN);
			// The accumulating tip leaves fingerMissing set, so later ticks come back to this
			// branch until the state reaches 0.
			this.showAccumulatingTip();
			
			}
		}
		else{
		
		// Steady updates: only positive readings replace a monitor's value, so a zero or negative
		// reading leaves the previous value on screen.
		if(spo2>0)
			this.showSpo2(spo2);
		if(pulseRate>0)
			this.showPulse(pulseRate);
		if(breathRate>0)
			this.showBreath(breathRate);
		if(pi>0)
			this.showPi(pi);
		// A sample is saved only when both SpO2 and pulse are positive. Pulse is rounded (72.6
		// becomes 73), while SpO2 keeps the unrounded value from getSpo2.
		if(spo2>0&&pulseRate>0){
			long currentTime=System.currentTimeMillis();
			this.historyManager.recordSample(currentTime, spo2Decimal, Math.round(pulseRate));
		}
		this.hideTip();
		
		}if(this.heartBar!=null)
			this.heartBar.start();
		// The heart bar starts and the icon alternates on every tick whose state is not 1.
		this.toggleHeartIcon();
		}
		
		// Reposted after every running tick, including state 1.
		handler.postDelayed(this, 1000);
		
	}

}
