/*
 * Asks the load activity to open the main activity, and logs any runtime exception from that call
 * instead of letting it escape the runnable.
 */
package com.solnonix;

import android.util.Log;

class LoadTaskRunnable implements Runnable {
	
	final LoadActivity_ activity;
	
	LoadTaskRunnable(LoadActivity_ delegate) {
		activity = delegate;
	}

	@Override
	public void run() {
		try {
			activity.openMainActivity_();
		} catch (RuntimeException e) {
			// A RuntimeException has been caught in run()
			Log.e("LoadActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}

}
