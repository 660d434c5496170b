/*
 * Base for the DAOs; it keeps the Context that each one passes to DatabaseHelper.getInstance.
 */
package com.solnonix.db;

import android.content.Context;

public class BaseDao {

    protected Context context;

    public BaseDao(Context context) {
        this.context = context;
    }
}
