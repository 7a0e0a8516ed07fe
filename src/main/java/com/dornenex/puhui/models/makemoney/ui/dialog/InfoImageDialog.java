/*
 * Full-screen dialog that shows an explanatory image chosen by a type string and closes on any tap
 * on its content area or image. The type is set only through the public constructor; "tel" and
 * "user" each pick a drawable, and any other value leaves whatever image the layout defines.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornenex.puhui.R;

/**
 *用来显示一些说明信息的图片
 */
public class InfoImageDialog extends AlertDialog implements View.OnClickListener {
    private String infoType;//type 有tel和user
    private Context context;
    /**
     * Delegates to the private constructor for the AlertDialog setup, then keeps the context for
     * loading drawables in onCreate.
     */
    public InfoImageDialog(Context context,String type) {
        this(context);
        this.context = context;
        this.infoType = type;
    }

    private InfoImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_bank_card_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imgInfo = (ImageView) findViewById(R.id.img_info);

        findViewById(R.id.ll_content).setOnClickListener(this);
        imgInfo.setOnClickListener(this);

        if ("tel".equals(infoType)) {
            imgInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.tel_info));
        } else if("user".equals(infoType)){
            imgInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.user_info));
        }
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
