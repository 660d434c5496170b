package com.solnonix;

import android.os.Handler;
import android.os.Looper;

/**
 * The launcher: the splash, whose move to the main screen is posted on the UI Handler as a
 * LoadTaskRunnable.
 */
public final class LoadActivity_ extends SplashActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    void openMainActivity() {
        // Posting runs the move on a later main-loop turn instead of inside the caller.
        handler.post(new LoadTaskRunnable(this));
    }

    /**
     * Called by LoadTaskRunnable on the UI thread: opens the main screen.
     */
    void openMainActivity_() {
        // This calls the parent's version; calling the override here would post again endlessly.
        super.openMainActivity();
    }
}
