/*
 * A callback whose result arrives as a List, on the handler thread.
 */
package com.solnonix.data;

import java.util.List;

public abstract class ListTaskCallback extends TaskCallback {

    public abstract void onResult(List result);

}
