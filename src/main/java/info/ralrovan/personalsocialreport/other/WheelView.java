package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A picker wheel: a single-choice list whose checked row is the current item.
 */
public final class WheelView extends ListView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public final void setCurrentItem(int index) {
        setItemChecked(index, true);
        setSelection(index);
    }

    public final int getCurrentItem() {
        return getCheckedItemPosition();
    }
}
