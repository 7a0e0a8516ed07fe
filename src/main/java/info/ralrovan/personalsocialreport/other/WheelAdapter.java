package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The names a picker wheel shows, one single-choice row each.
 */
public final class WheelAdapter extends ArrayAdapter<String> {

    public WheelAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_single_choice, names);
    }
}
