/*
 * Runs when the user confirms the province and city pickers. It saves both picker positions for
 * the next launch. If the positions are within the loaded provinces and cities, it also sets the
 * activity's city name and code.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.SharedPreferencesHelper;

import java.util.List;

public final class CityPickerListener implements PickerConfirmListener {

    private MainActivity activity;

    public CityPickerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPickerConfirmed() {
        int provincePos = MainActivity.provincePicker(activity).getCurrentItem();
        int cityPos = MainActivity.cityPicker(activity).getCurrentItem();
        // Positions are saved before the range checks, so an out-of-range pick is still stored;
        // the area loader clamps it back to 0 on its next run.
        SharedPreferencesHelper.saveProvinceIndex(activity, provincePos);
        SharedPreferencesHelper.saveCityIndex(activity, cityPos);
        // A position past the end of either list leaves the current city name and code unchanged.
        if (provincePos >= activity.provinces.size()) {
            return;
        }
        List<City> cityList = activity.provinces.get(provincePos).cities;
        if (cityPos >= cityList.size()) {
            return;
        }
        MainActivity.setCityName(activity, cityList.get(cityPos).name);
        MainActivity.setCityCode(activity, cityList.get(cityPos).code);
    }
}
