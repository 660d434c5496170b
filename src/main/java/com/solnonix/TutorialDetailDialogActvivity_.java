/*
 * Shows a tutorial detail in a dialog-style screen. onCreate sets its layout, and every
 * setContentView overload then fills the inherited progressBar, webView and titleView fields and
 * wires the close control.
 */
package com.solnonix;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class TutorialDetailDialogActvivity_ extends WebDetailActivity
{

	private void initState(Bundle savedInstanceState)
	{

	}

	
	
	
	private void bindViews()
	{
		// These fields are assigned only once a layout is set, which happens after super.onCreate
		// has returned. A missing id leaves the field null, and a view of another type throws
		// ClassCastException.
		progressBar = (ProgressBar) this.findViewById(R.id.pb_loading);
		webView = (WebView) this.findViewById(R.id.wv_content);
		titleView = (TextView) this.findViewById(R.id.tv_tutorial_title);
		// 关闭事件
		View view = this.findViewById(R.id.tv_close);
		if (view != null)
			view.setOnClickListener(new TutorialDetailClickListener(this));
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_detail_dialog);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		bindViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);
		bindViews();
		
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		bindViews();
	}
	
	
}
