/*
 * Receives the area list, fills the province and city wheel pickers on the activity, and restores
 * the last saved selection. On success it stores the provinces on the activity and builds a name
 * list for the province picker. It then clamps the saved province and city indexes into range and
 * sets the chosen city's name and code on the activity before filling the city picker. On failure
 * it closes the loading dialog and shows an info dialog.
 */
package info.ralrovan.personalsocialreport.other;

import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.SharedPreferencesHelper;
import info.ralrovan.personalsocialreport.utils.ViewTools;

import java.util.ArrayList;
import java.util.List;

public final class AreaDataCallback implements ApiCallback {

    /**
     * Activity whose pickers, province list and selected city name and code this callback updates.
     */
    private MainActivity activity;

    public AreaDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        AreaResult areaResult = (AreaResult) result;
        // The loading dialog is closed before the empty check, so it is dismissed even when no
        // provinces arrive.
        MainActivity.getLoadingDialog(activity).cancel();
        activity.provinces = areaResult.getProvinces();
        // With a null or empty list the pickers keep their previous adapters and no city is
        // chosen.
        if (activity.provinces == null || activity.provinces.size() <= 0) {
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (Province p : activity.provinces) {
            nameList.add(p.name);
        }
        MainActivity.provincePicker(activity).setAdapter(new WheelAdapter(activity, nameList));

        // Restore the saved selection
        int provinceIndex = SharedPreferencesHelper.getProvinceIndex(activity);
        // An out-of-range saved index falls back to the first entry; for example, a saved 7 with
        // only 5 provinces becomes 0.
        if (provinceIndex < 0 || provinceIndex >= activity.provinces.size()) {
            provinceIndex = 0;
        }
        MainActivity.provincePicker(activity).setCurrentItem(provinceIndex);
        Province province = activity.provinces.get(provinceIndex);
        MainActivity.setProvinceName(activity, province.name);

        int cityIndex = SharedPreferencesHelper.getCityIndex(activity);
        // Clamped against the chosen province's own city list, since the saved city index may come
        // from a province with more cities.
        if (cityIndex < 0 || cityIndex >= province.cities.size()) {
            cityIndex = 0;
        }
        // The city name and code come from the clamped index, which matches the item the city
        // picker is moved to below.
        MainActivity.setCityName(activity, province.cities.get(cityIndex).name);
        MainActivity.setCityCode(activity, province.cities.get(cityIndex).code);

        List<String> cityNames = new ArrayList<>();
        for (City city : province.cities) {
            cityNames.add(city.name);
        }
        MainActivity.cityPicker(activity).setAdapter(new WheelAdapter(activity, cityNames));
        MainActivity.cityPicker(activity).setCurrentItem(cityIndex);
    }

    @Override
    public final void onFailed(String message) {
        MainActivity.getLoadingDialog(activity).cancel();
        ViewTools.showInfoDialog(activity, "获取城市列表失败！");
    }
}
