/*
 * Bottom sheet that lists strings or RespPositionModel items under a caption and reports the
 * tapped item to a listener before closing. All views are looked up in the constructor, so
 * showItems can fill the list and caption before show runs onCreate for the first time. Each
 * showItems call replaces the item list and builds a new adapter over it.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.home.network.resmodel.RespPositionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * List选择器
 */
public class ChoiceListDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private View contentView;
    private TextView infoText;
    private Button cancelButton;
    private ListView listView;
    /**
     * Index supplied by the caller; it is handed back unchanged with every selection and is not
     * replaced by the tapped position.
     */
    private int selectedIndex = -1;
    private List items;
    private ChoiceAdapter adapter;
    private ItemSelectListener itemSelectListener;

    public ChoiceListDialog(Context context) {
        // Theme 0 selects the context's default dialog theme.
        this(context, 0);
    }

    public ChoiceListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        contentView = View.inflate(context, R.layout.applydialog_layout, null);
        infoText = (TextView) contentView.findViewById(R.id.infotxt);
        listView = (ListView) contentView.findViewById(R.id.list_data);
        listView.setOnItemClickListener(this);
        if (items == null) {
            items = new ArrayList();
        }
        cancelButton = (Button) contentView.findViewById(R.id.cancelapplybtn);
        cancelButton.setOnClickListener(this);
        // Outside taps close the sheet without notifying the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Full width at content height, anchored to the bottom and animated with the
        // dialogWindowAnim style.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * 展现选项.
     */
    public void showItems(List items, int selectedIndex, String infoEntry) {
        this.selectedIndex = selectedIndex;
        infoText.setText(infoEntry);
        this.items = items;
        // A fresh adapter is set on each call so the list reflects the new items; the adapter
        // reads the items field, so it works on the list that was passed in.
        adapter = new ChoiceAdapter();
        listView.setAdapter(adapter);
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            // String items go to the String overload and everything else to the Object overload;
            // the listener is optional, but the sheet closes either way.
            if (items.get(position) instanceof String) {
                itemSelectListener.onItemSelected(String.valueOf(items.get(position)), selectedIndex);
            } else {
                itemSelectListener.onItemSelected(items.get(position), selectedIndex);
            }

        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelapplybtn://取消
                dismiss();
                break;
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Implementers must provide both overloads; which one fires depends on the runtime type of the
     * tapped item.
     */
    public interface ItemSelectListener {
        public void onItemSelected(Object object, int index);

        public void onItemSelected(String object, int index);
    }

    private class ChoiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given, with a fixed height of 50dp
            // converted to pixels for the screen density.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.apply_list_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics())));
            }
            TextView txt = ViewHolder.get(convertView, R.id.datainfotxt);
            if ((items.get(position) instanceof String)) {
                txt.setText(String.valueOf(items.get(position)));
            } else if (items.get(position) instanceof RespPositionModel) {
                txt.setText(((RespPositionModel)items.get(position)).getPositionName());
            }
            return convertView;
        }
    }
}
