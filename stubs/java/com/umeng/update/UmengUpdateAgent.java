// Stand-in for the Umeng update service: the update check always finds no update.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Update agent: the check finds no newer version, so nothing is offered.
 */
public class UmengUpdateAgent {

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check: no update");
    }
}
