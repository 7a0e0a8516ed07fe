/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (no registry serves LitePal): the
 * Application that keeps the context DataSupport opens its SQLite database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
