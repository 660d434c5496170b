/*
 * Computes summary statistics for all stored test records in a background step, then shows them on
 * the summary screen. runInBackground packs the kept records into parallel arrays, passes them to
 * SummaryManager and copies each result into a field. onComplete formats those fields into the
 * screen's text views and swaps the loading bar for the scroll view. The fields carry the results
 * between the two steps, so onComplete must run after runInBackground.
 */
package com.solnonix;

import android.view.View;

import com.solnonix.model.TestRecord;
import com.solnonix.data.TaskCallback;
import com.solnonix.manager.SummaryManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SummaryStatsLoader extends TaskCallback{
	final SummaryActivity screen;
	
	/**
	 * Every result field stays 0 when the record list is null or empty, so the screen then shows 0
	 * and 0.0.
	 */
	private int totalSpo2Events;
	private float timeInSpo2Events; 
	private float avgSpo2EventDuration;
	private float spo2Index;
	private float spo2Artifact ;
	private float spo2AdjustedIndex;
	private int totalPrEvents ;
	private float timeInPrEvents;
	private float avgPrEventDuration;
	private float prIndex;
	private float prArtifact;
	private float prAdjustedIndex ;
	private float basalSpo2 ;
	private float timeLess88;
	private float eventsLess88 ;
	private float minimumSpo2;
	private float avgLowSpo2;
	private float avgLowSpo2Less88;
	private float avgPulseRate;
	private float lowPulseRate;
	private int spo2Level99To95;
	private int spo2Level94To90;
	private int spo2Level89To85 ;
	private int spo2Level84To80;
	private int spo2Level79To75;
	private int spo2Level74To70 ;
	
	private float percentBelow100;
	private float percentBelow95; 
	private float percentBelow90; 
	private float percentBelow85;
	private float percentBelow80; 
	private float percentBelow75;
	 
	public SummaryStatsLoader(SummaryActivity screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void runInBackground() {
		SummaryManager summaryManager = new SummaryManager();
		// Uses the same getAll list as the chart screen, through the summary screen's data
		// manager.
		List<TestRecord> rs = (List<TestRecord>)screen.dataManager.getAll();
		
		ArrayList<Float> spo2Values = new ArrayList<Float>();
		ArrayList<Float> prValues = new ArrayList<Float>();
		ArrayList<Long> timestamps = new ArrayList<Long>();
		
		if ( null != rs && rs.size()>0 ) {
			// Only records with both a valid SpO2 and pulse rate are summarized
			for( TestRecord r : rs ) {
				// The <= 0 test also drops zero readings: a record with SpO2 97 and heart rate 0
				// is skipped entirely.
				if( r.getSpo2() <= 0 || r.getHeartRate() <=0 ) {
					continue;
				}
				
				spo2Values.add((float)r.getSpo2());
				prValues.add((float)r.getHeartRate());
				// Integer division turns milliseconds into whole seconds: 1500 becomes 1.
				timestamps.add(r.getTestTime() / 1000 );
			}
			
			// All three arrays take their size from spo2Values because the three lists always grow
			// together.
			float[] spo2 = new float[spo2Values.size()];
			float[] pr = new float[spo2Values.size()];
			long[] ts = new long[spo2Values.size()];
			
			for ( int i=0; i < spo2Values.size() ; i++ ) {
				spo2[i] = spo2Values.get(i);
				pr[i] = prValues.get(i);
				ts[i] = timestamps.get(i);
			}
			// The fourth argument is the number of kept records, which equals each array's length.
			summaryManager.putData( spo2, pr, ts, spo2Values.size(), 1 );
			
			// Each result is copied into a field so that onComplete can read it after this step
			// ends.
			totalSpo2Events = summaryManager.getTotalEvent_spo2();
			timeInSpo2Events = summaryManager.getTimeInEvent_spo2(); 
			avgSpo2EventDuration = summaryManager.getAvgEventDur_spo2();
			spo2Index = summaryManager.getIndex_spo2();
			spo2Artifact = summaryManager.getArtifact_spo2();
			spo2AdjustedIndex = summaryManager.getAdjustedIndex_spo2();
			totalPrEvents = summaryManager.getTotalEvent_pr();
			timeInPrEvents = summaryManager.getTimeInEvent_pr();
			avgPrEventDuration = summaryManager.getAvgEventDur_pr();
			prIndex = summaryManager.getIndex_pr();
			prArtifact = summaryManager.getArtifact_pr();
			prAdjustedIndex = summaryManager.getAdjustedIndex_pr();
			basalSpo2 = summaryManager.getBasalSpO2();
			timeLess88 = summaryManager.getTimeLess88();
			eventsLess88 = summaryManager.getEventsLess88();
			minimumSpo2 = summaryManager.getMinimumSpO2();
			avgLowSpo2 = summaryManager.getAvgLowSpO2();
			avgLowSpo2Less88 = summaryManager.getAvgLowSpO2Less88();
			avgPulseRate = summaryManager.getAvgPulseRate();
			lowPulseRate = summaryManager.getLowPulseRate();
			spo2Level99To95 = summaryManager.getSpO2Level_99_95();
			spo2Level94To90 = summaryManager.getSpO2Level_94_90();
			spo2Level89To85 = summaryManager.getSpO2Level_89_85();
			spo2Level84To80 = summaryManager.getSpO2Level_84_80();
			spo2Level79To75 = summaryManager.getSpO2Level_79_75();
			spo2Level74To70 = summaryManager.getSpO2Level_74_70();
			
			percentBelow100 = summaryManager.getBelow_100();
			percentBelow95 = summaryManager.getBelow_95(); 
			percentBelow90 = summaryManager.getBelow_90(); 
			percentBelow85 = summaryManager.getBelow_85();
			percentBelow80 = summaryManager.getBelow_80(); 
			percentBelow75 = summaryManager.getBelow_75();
			
		}
}
	
	@Override
	public void onComplete() {
		
		// "#0.0" keeps at least one integer digit and exactly one decimal, e.g. 3.14159 shows as
		// 3.1 and 12 as 12.0.
		DecimalFormat df = new DecimalFormat("#0.0");
		
		// The two event counts are shown as plain integers rather than with the decimal format.
		screen.spo2EventsText.setText(String.valueOf(totalSpo2Events));
		screen.prEventsText.setText(String.valueOf(totalPrEvents));
		
		screen.spo2EventTimeText.setText(df.format(timeInSpo2Events));
		screen.prEventTimeText.setText(df.format(timeInPrEvents));
		screen.spo2EventDurationText.setText(df.format(avgSpo2EventDuration));
		
		screen.prEventDurationText.setText(df.format(avgPrEventDuration));
		screen.spo2IndexText.setText(df.format(spo2Index));
		screen.prIndexText.setText(df.format(prIndex));
		
		screen.spo2ArtifactText.setText(df.format(spo2Artifact));
		screen.prArtifactText.setText(df.format(prArtifact));
		screen.spo2AdjustedIndexText.setText(df.format(spo2AdjustedIndex));
		
		screen.prAdjustedIndexText.setText(df.format(prAdjustedIndex));
		screen.basalSpo2Text.setText(df.format(basalSpo2));
		screen.timeBelow88Text.setText(df.format(timeLess88));
		
		screen.eventsBelow88Text.setText(df.format(eventsLess88));
		screen.minimumSpo2Text.setText(df.format(minimumSpo2));
		screen.avgLowSpo2Text.setText(df.format(avgLowSpo2));
		
		screen.avgLowSpo2Below88Text.setText(df.format(avgLowSpo2Less88));
		screen.avgPulseRateText.setText(df.format(avgPulseRate));
		screen.lowPulseRateText.setText(df.format(lowPulseRate));		
		
		// These level counts are ints but go through the one-decimal format, so 5 shows as 5.0.
		screen.level99To95Text.setText(df.format(spo2Level99To95));
		screen.level94To90Text.setText(df.format(spo2Level94To90));
		screen.level89To85Text.setText(df.format(spo2Level89To85));
		
		screen.level84To80Text.setText(df.format(spo2Level84To80));
		screen.level79To75Text.setText(df.format(spo2Level79To75));
		screen.level74To70Text.setText(df.format(spo2Level74To70));
		
		screen.below100Text.setText(df.format(percentBelow100));
		screen.below95Text.setText(df.format(percentBelow95));
		screen.below90Text.setText(df.format(percentBelow90));
		
		screen.below85Text.setText(df.format(percentBelow85));
		screen.below80Text.setText(df.format(percentBelow80));
		screen.below75Text.setText(df.format(percentBelow75));
		
		// The scroll view is shown only after every text view has been set.
		screen.loadingBar.setVisibility(View.GONE);
		screen.summaryScroll.setVisibility(View.VISIBLE);
		
	}

}
