/*
 * Click handler for the city selector: it shows a toast asking the user to pick a city only when
 * the activity's city view is disabled, and does nothing otherwise.
 */
package info.ralrovan.personalsocialreport.other;

import android.view.View;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.ViewTools;

public final class CitySelectClickListener implements View.OnClickListener {

    private MainActivity activity;

    public CitySelectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!MainActivity.getCityView(activity).isEnabled()) {
            ViewTools.showToast(activity, activity.getString(R.string.kc_psr_select_city));
        }
    }
}
