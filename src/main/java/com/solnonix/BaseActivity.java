/*
 * Gives subclasses a context field that points at the activity itself, plus a progress dialog
 * built on it that a touch outside cannot dismiss; both exist once onCreate has run, after Umeng
 * error reporting is enabled.
 */
package com.solnonix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity
{
	
    protected ProgressDialog progressDialog = null;
    protected Context context = null;
    
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		
	    this.context=this;
		this.progressDialog =new ProgressDialog(this.context);
		this.progressDialog.setCanceledOnTouchOutside(false);
	}
 }
