/*
 * Full-width, content-height popup window that takes focus, uses the app's dialog animation and
 * draws a translucent black background.
 */
package info.ralrovan.personalsocialreport.other;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import info.ralrovan.personalsocialreport.R;

public final class DimPopupWindow extends PopupWindow {

    public DimPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.kc_psr_myDialogAnimation);
        // An ARGB value with alpha 0xb0 over black, so the content behind the popup shows through
        // dimmed.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
