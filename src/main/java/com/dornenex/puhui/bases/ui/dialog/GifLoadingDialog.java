/*
 * A full-screen loading dialog that plays the raw loading gif and cannot be closed by touching
 * outside it; as a CloseAllAlertDialog, it also closes on the close-all broadcast.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.view.GifView;

public class GifLoadingDialog extends CloseAllAlertDialog {
    private GifView gifView;

    public GifLoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifloading_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gifView = (GifView) findViewById(R.id.gvLoading);
        gifView.setMovieResource(R.raw.loading);
    }

    public void pauseAnimation() {
        gifView.setPaused(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the receiver is released. gifView is set only in onCreate, so this relies on
        // the dialog having been shown.
        pauseAnimation();
    }
}
