/*
 * Stores the running Application in a static field at start-up, so static helpers can reach a
 * context.
 */
package com.sellelin.gspginsert;

import android.app.Application;
import android.content.Context;

/** Hands its context to the static helpers in extra and retrofit. */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
