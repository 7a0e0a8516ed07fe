/*
 * Lets the user pick a city, then one of its districts, inside the province whose code arrives in
 * the extras. One ListView and one adapter serve both levels. showCities and showDistricts swap
 * the shared regions list and reset the adapter, and cityCode tells onItemClick and leftMenu which
 * level is on screen. A pick goes through saveRegion into the shared GladlyStuLoan, into the
 * family or the education fields according to dataType, and the screen then closes.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.home.network.resmodel.RespProvideModel;
import com.dornenex.puhui.models.home.util.LocalDataUtil;

import java.util.List;

/**
 * 选择城市、区县页面（由ProvinceAty启动，extras: data 地址类型, code 省份编码）；
 * 选中区县后城市和区县编码保存在GladlyStuLoan中并关闭
 */
public class CityAty extends Activity implements AdapterView.OnItemClickListener, NewTitlebar.TitlebarListener {
    private List<RespProvideModel> regions;
    private ListView regionList;
    private NewTitlebar titlebar;
    private String dataType;
    private String provinceCode;
    /** Null while the cities are listed; the chosen city's code once its districts are listed. */
    private String cityCode;
    private RegionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinceaty_layout);

        // "homeaddress" fills the family address; any other value fills the education address, as
        // in ProvinceAty.
        dataType = getIntent().getStringExtra("data");
        provinceCode = getIntent().getStringExtra("code");
        titlebar = (NewTitlebar) findViewById(R.id.custom_provideapply_ntbar);
        titlebar.setNtBarListener(this);
        regionList = (ListView) findViewById(R.id.list_province);
        regionList.setOnItemClickListener(this);
        adapter = new RegionAdapter();
        // LocalDataUtil is initialised before showCities, which reads region lists through its
        // static methods.
        LocalDataUtil.getInstance().init(getApplicationContext());
        showCities();
    }

    private void showCities() {
        cityCode = null;
        titlebar.setTitleText("选择城市");
        regions = LocalDataUtil.getChildOrganizations(provinceCode);
        // The adapter is set again after regions is replaced so the list rebuilds from the new
        // entries; the adapter reads the field on every call rather than keeping its own copy.
        regionList.setAdapter(adapter);
    }

    private void showDistricts(String code) {
        cityCode = code;
        titlebar.setTitleText("选择区县");
        regions = LocalDataUtil.getChildOrganizations(code);
        regionList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code comes from the list on screen: a city code while cityCode is null, a district
        // code once districts are listed.
        String code = regions.get(position).getCode();
        // Example: tapping a city that has three districts lists them and stores its code in
        // cityCode; tapping one of them then saves the pair (cityCode, district code).
        if (cityCode == null) {
            // A city without districts is saved at once with an empty district.
            if (LocalDataUtil.getChildOrganizations(code).size() > 0) {
                showDistricts(code);
            } else {
                saveRegion(code, "");
            }
        } else {
            saveRegion(cityCode, code);
        }
    }

    /**
     * City and district are always written together, so choosing a new city never keeps the
     * district of an earlier one. The province is not written here, and the loan is saved back
     * through MainApplication before the picker closes.
     */
    private void saveRegion(String city, String district) {
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        if ("homeaddress".equals(dataType)) {
            loan.setFamilyCity(city);
            loan.setFamilyDistrict(district);
        } else {
            loan.setEducationCity(city);
            loan.setEducationDistrict(district);
        }
        MainApplication.saveGladlyStuLoan(loan);
        finish();
    }

    @Override
    public void leftMenu() {
        // From the districts, back returns to the cities; from the cities it closes the picker.
        if (cityCode != null) {
            showCities();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back is routed to leftMenu, so it also steps from the districts back to the
        // cities instead of closing.
        leftMenu();
    }

    /**
     * Binds each entry's name to a row. Because it reads regions on each call, the single instance
     * stays valid after the field is swapped.
     */
    private class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CityAty.this).inflate(R.layout.apply_list_item, null);
                // New rows get a fixed height of 50 dp converted to pixels, for example 100 px at
                // a density of 2.0; recycled rows keep the height they were given.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())));
            }
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.datainfotxt);
            tv.setText(regions.get(position).getName());
            return convertView;
        }
    }
}
