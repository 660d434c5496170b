/*
 * Wires the tutorial screen's six buttons (FAQ, warranty, user guide, back, intended use, unit
 * specs) to their click listeners whenever a layout is set through any setContentView overload, so
 * the listeners are bound as soon as the views exist. It also turns the back key into an
 * onBackPressed call on platforms older than Eclair, where the framework does not do this itself.
 */
package com.solnonix;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class TutorialActvivity_ extends TutorialBaseActivity
{

	private void initState(Bundle savedInstanceState)
	{

	}

	
	
	/**
	 * Each lookup is null-checked, so a layout that lacks one of the buttons simply leaves it
	 * unbound; calling this again replaces the listeners with new ones.
	 */
	private void bindButtons()
	{
		View clickListView = null;
		clickListView = this.findViewById(R.id.btn_faq);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialFaqClickListener(this));
		clickListView = this.findViewById(R.id.btn_warranty);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialWarrantyClickListener(this));
		clickListView = this.findViewById(R.id.btn_user_guide);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialUserGuideClickListener(this));
		clickListView = this.findViewById(R.id.btn_back);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialCloseClickListener(this));
		clickListView = this.findViewById(R.id.btn_intended_use);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialIntendedUseClickListener(this));
		clickListView = this.findViewById(R.id.btn_unit_specs);
		if (clickListView != null)
			clickListView.setOnClickListener(new TutorialUnitSpecsClickListener(this));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initState is empty and runs before super.onCreate, so it cannot rely on anything the
		// parent sets up.
		initState(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		bindButtons();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);
		bindButtons();
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		bindButtons();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Take care of calling onBackPressed() for pre-Eclair platforms.
		if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			this.onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	
}
