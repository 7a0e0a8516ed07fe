/*
 * Small Android helpers: one hides the soft keyboard for whichever view has focus in an activity,
 * and the other reads an installed package's version code and version name.
 */
package com.solsato.BaseFramework.libraries.common.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {
	
	public static void hideKeyboard(Activity ac) {		
		InputMethodManager imm = (InputMethodManager) ac.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if(imm.isActive()) {
			View view = ac.getCurrentFocus();
			// Nothing is hidden when no view has focus or the view has no window token, because
			// hideSoftInputFromWindow needs a window to act on.
			if(view!=null) {
			    IBinder binder = view.getWindowToken();
			    if (binder != null) {
			          imm.hideSoftInputFromWindow(binder, 0);
			    }
			}
		}
	}

    public static String[] getAppVersion(Context context, String packageName) {
        String[] version = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            version = new String[]{String.valueOf(packageInfo.versionCode),
                    packageInfo.versionName};
        } catch (Exception e) {
        }
        // Returns null if the package lookup throws, for example for a package that isn't
        // installed; otherwise returns a two-element array {versionCode, versionName}.
        return version;
    }
}
