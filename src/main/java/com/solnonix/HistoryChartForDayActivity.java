/*
 * Shows the stored test records as two time charts, SpO2 and pulse rate, and offers going back,
 * opening a summary and e-mailing the last 24 hours as CSV. onCreate submits a ChartViewCallback
 * to the task thread. Its background step calls loadRecords, which fills chartData and moves
 * latestTimestamp. Its completion step then calls createPulseChartView and createSpo2ChartView.
 * Both chart configs read latestTimestamp when they are built, so they depend on loadRecords
 * having run first.
 */
package com.solnonix;

import a.a.a.e;
import a.a.b.c;
import a.a.b.d;
import a.a.c.f;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnonix.model.TestRecord;
import com.solnonix.db.TestDataDao;
import com.solnonix.data.TaskMessage;
import com.solnonix.data.TaskThread;
import com.solnonix.device.CursorExporter;
import com.solnonix.manager.TestManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HistoryChartForDayActivity extends BaseActivity {
	
    protected RelativeLayout loadingPanel;
    
    private TestManager dataManager;
    private List records;
    /**
     * Starts at the time the activity object is created. loadRecords moves it to the test time of
     * a record with a non-negative heart rate.
     */
    private long latestTimestamp = System.currentTimeMillis();
    /**
     * 1000 * 60 * 10 = 600000 ms, ten minutes; the configs pass latestTimestamp minus this value
     * and latestTimestamp itself.
     */
    private long windowMillis = 1000 * 60 * 10;
    /**
     * Filled by loadRecords and read by the two create methods below.
     */
    private d[] chartData = new d[2];// SPO2, PulseRate
    
    public static final String chartActivityName = HistoryChartActivity.class.getName();
    
    
    View spo2ChartView;
    View pulseChartView;
	
	/**
	 * Reads chartData[0], so loadRecords must have filled it first; the config is built at call
	 * time from the current latestTimestamp.
	 */
	View createSpo2ChartView() {
		return a.a.a_2.a(this, chartData[0], buildSpo2ChartConfig(), null);
	}
	
	/**
	 * Same as the SpO2 view, but uses chartData[1] and the pulse config.
	 */
	final View createPulseChartView() {
		return a.a.a_2.a(this, chartData[1], buildPulseChartConfig(), null);
	}
	
	/**
	 * Replaces both chart data entries with new series built from every record dataManager
	 * returns. Each record adds one point per series, keyed by its test time.
	 */
	final void loadRecords() {
		records = this.dataManager.getAll();
    	
		chartData[0] = new d();
    	chartData[1] = new d();
    	
    	c spo2series = new c("SpO2");
    	c heartRateSeries = new c("Pulse Rate");
    	
    	
    	// Negative readings are plotted at Double.MAX_VALUE, outside the visible range
    	Iterator<TestRecord> iterator = records.iterator();
    	while( iterator.hasNext() ) {
    		TestRecord record = iterator.next();
    		
    		if( record.getSpo2() < 0 ) {
        		spo2series.a(new Date(record.getTestTime()), Double.MAX_VALUE);
    		} else {
        		spo2series.a(new Date(record.getTestTime()), record.getSpo2());
    		}
    		
    		
    		if( record.getHeartRate() < 0 ) {
    			heartRateSeries.a(new Date(record.getTestTime()), Double.MAX_VALUE);
    		} else {
    			heartRateSeries.a(new Date(record.getTestTime()), record.getHeartRate());
    			// Only a record with a non-negative heart rate moves the window end, and the last
    			// such record in list order wins. With pulse records at 10:00 (70) and then 10:05
    			// (-1), the end stays at 10:00. With no records it stays at the creation time.
    			latestTimestamp = record.getTestTime();
    		}
   		
    	}
    	
    	chartData[0].a(spo2series);
    	chartData[1].a(heartRateSeries);
	}
	
	/**
	 * Builds the SpO2 chart settings from the chart_overlay and chart_grid colours and from the
	 * time window ending at latestTimestamp.
	 */
	private a.a.c.d buildSpo2ChartConfig() {
		a.a.c.d config = new a.a.c.d();
    	
		int overlayColor = getResources().getColor(R.color.chart_overlay);
		int gridColor = getResources().getColor(R.color.chart_grid);
		
		
        config.e(36.0f);
        config.a(80.0f);
        config.b(25.0f);
        config.c(25.0f);
        // Only the SpO2 config makes this call.
        config.f(5f);
        config.d(100.0);
        // The SpO2 config passes 100.0 and 80.0 here, where the pulse config passes 100.0 and
        // 60.0.
        config.c(80.0);
        // With latestTimestamp = 1000000 the two values passed are 400000.0 and 1000000.0.
        config.a((double)(latestTimestamp - windowMillis));
        config.b((double)latestTimestamp);
        config.p(overlayColor);
        config.b(overlayColor);
        config.a(true);
        config.a(new int[]{ 40, 30, 30, 30});
        config.q(gridColor);
        config.e(true);
        config.b(true);
        
        
        f labelsSeriesRenderer = new f();
        labelsSeriesRenderer.a(gridColor);
        labelsSeriesRenderer.a(true);
        labelsSeriesRenderer.a(e.POINT);
        
        config.a(labelsSeriesRenderer);
        
    	config.c(Color.LTGRAY);
    	
    	return config;
	}

	/**
	 * Same settings as the SpO2 config except that it passes 60.0 instead of 80.0 and makes no
	 * f(5f) call. Its extra series renderer also uses Color.RED and gets no a(true) call.
	 */
	private a.a.c.d buildPulseChartConfig() {
		a.a.c.d config = new a.a.c.d();
    	
		int overlayColor = getResources().getColor(R.color.chart_overlay);
		int gridColor = getResources().getColor(R.color.chart_grid);
		
		
        config.e(36.0f);
        config.a(80.0f);
        config.b(25.0f);
        config.c(25.0f);
        config.d(100.0);
        config.c(60.0);
        config.a((double)(latestTimestamp - windowMillis));
        config.b((double)latestTimestamp);
        config.p(overlayColor);
        config.b(overlayColor);
        config.a(true);
        config.a(new int[]{ 40, 30, 30, 30});
        config.q(gridColor);
        config.e(true);
        config.b(true);
        
        
        f labelsSeriesRenderer = new f();
        labelsSeriesRenderer.a(Color.RED);
        labelsSeriesRenderer.a(e.POINT);
        config.a(labelsSeriesRenderer);
        
    	config.c(Color.LTGRAY);
    	
    	return config;
	}

    
    /**
     * Starts the main screen and finishes this one. The push-right transition is applied after
     * startActivity and finish so that it affects this switch. A click event is then logged to
     * analytics.
     */
    void returnToMain() {
    	Intent intent = new Intent(this, MainActivity_.class);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        MobclickAgent.onEvent(this, "click", "back button");
    }
    
    /**
     * This screen is not finished, so going back from the summary returns here.
     */
    void openSummary() {
    	Intent intent = new Intent(this, SummaryActivity_.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        MobclickAgent.onEvent(this, "click", "back button");
    }
    
    /**
     * Queries heart-rate rows since 24 hours ago and writes them to a CSV file through
     * CursorExporter. It then offers that file as the attachment of an ACTION_SEND intent whose
     * subject and body come from string resources.
     */
    void exportByEmail() {
    	TestDataDao dao = new TestDataDao(this);
    	Calendar last24h = Calendar.getInstance();
    	// Subtracting 24 from Calendar.HOUR moves the calendar exactly 24 hours back from now.
    	last24h.add(Calendar.HOUR, -24);
    	    	
    	Cursor cursor = dao.queryHeartRateSince(last24h);
    	File exportFile = CursorExporter.exportToCsv(this, cursor, getResources().getString(R.string.email_export_filename) );
    	
    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    	DateFormat dateFormat = android.text.format.DateFormat.getLongDateFormat(this);
    	
    	// The subject format gets today's long date; the body format gets the start of the 24-hour
    	// span and then today.
    	String subject = String.format(getResources().getString(R.string.email_subject), dateFormat.format(new Date()));
    	String text = String.format(getResources().getString(R.string.email_text), 
    			dateFormat.format(last24h.getTime()),
    			dateFormat.format(new Date()));
    	
    	intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
    	intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
    	intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(exportFile));
    	// The message/rfc822 type marks the content as an e-mail message, so the system offers
    	// apps that handle that type.
    	intent.setType("message/rfc822");
    	startActivity(intent);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_chart_for_day);
		this.dataManager = new TestManager(this);
		
		
		
    	// Chart loading goes through the shared task thread, and the views are added only when
    	// ChartViewCallback completes.
    	TaskMessage task = new TaskMessage();
		task.setCallback(new ChartViewCallback(this));
		TaskThread.getInstance().submit(task);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
