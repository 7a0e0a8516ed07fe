/*
 * Lists provinces loaded through LocalDataUtil. A tap stores the chosen province code in the
 * shared GladlyStuLoan record, as the family or the education province depending on the "data"
 * extra. It then opens CityAty with that same extra and the province code, and closes itself. The
 * launching intent must carry extras.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 选择省份页面；
 * 全部信息保存在GladlyStuLoan中，
 *
 */
public class ProvinceAty extends Activity implements AdapterView.OnItemClickListener, NewTitlebar.TitlebarListener {
    /**
     * Filled by loadProvinces before the adapter is attached; list positions index straight into
     * it.
     */
    private List<RespProvideModel> provinces;
    private ListView provinceList;
    private NewTitlebar titlebar;
    /**
     * "homeaddress" selects the family address fields; any other value, null included, selects the
     * education ones.
     */
    private String dataType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provinceaty_layout);
        
        // Forwarded unchanged to CityAty, so the city step writes to the same address group.
        dataType = getIntent().getExtras().getString("data");
        titlebar = (NewTitlebar)findViewById(R.id.custom_provideapply_ntbar);
        titlebar.setNtBarListener(this);
        titlebar.setTitleText("选择地区");
        provinceList = (ListView)this.findViewById(R.id.list_province);
        provinceList.setOnItemClickListener(this);
        loadProvinces();
    }
    
    @Override
    public void leftMenu() {
        finish();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        String proCode = provinces.get(position).getCode();
        // The record is read, changed and saved back before the city screen starts, so that screen
        // sees the chosen province.
        if ("homeaddress".equals(dataType)) {
            loan.setFamilyProvince(provinces.get(position).getCode());
        } else {
            loan.setEducationProvince(provinces.get(position).getCode());
        }
        MainApplication.saveGladlyStuLoan(loan);
        // This screen finishes after starting the city screen, so Back from the city list skips
        // the province list.
        Intent intent = new Intent(this, CityAty.class);
        intent.putExtra("data", dataType);
        intent.putExtra("code", proCode);
        startActivity(intent);
        finish();
    }
    
    /**
     * 加载省份列表
     */
    private void loadProvinces() {
        // The utility is initialised with the application context before the provinces are read.
        LocalDataUtil.getInstance().init(getApplicationContext());
        provinces = LocalDataUtil.getProvinces("provide");
        provinceList.setAdapter(new ProvinceAdapter());
    }
    
    private class ProvinceAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return provinces.size();
        }
        
        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their layout parameters, so only newly inflated rows get the
            // fixed 50dp height.
            if (convertView == null) {
                convertView = LayoutInflater.from(ProvinceAty.this).inflate(R.layout.apply_list_item, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                convertView.setLayoutParams(layoutParams);
            }
            TextView tv = (TextView)ViewHolder.get(convertView, R.id.datainfotxt);
            tv.setText(provinces.get(position).getName());
            return convertView;
        }
    }
}
