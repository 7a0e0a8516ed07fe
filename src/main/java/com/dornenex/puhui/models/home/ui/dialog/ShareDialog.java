/*
 * Bottom share sheet that shares to the WEIXIN, WEIXIN_CIRCLE, SINA or QQ platform through the
 * Umeng social library, then closes after any button. The text and target link come from the
 * public constructors, and the sheet heading from an optional caller title. The shared title and
 * logo come from app resources in share2. Results arrive asynchronously in shareListener, which
 * reports them as a toast naming the platform.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenex.puhui.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog
        extends AlertDialog
        implements View.OnClickListener {

    /**
     * Kept as an Activity because ShareAction is built on it; it also supplies resources and the
     * toast context.
     */
    private Activity activity;
    private String shareText;
    private String targetUrl;
    /**
     * Optional; only the four-argument constructor sets it, and it changes only the sheet heading.
     */
    private String title ;

    public ShareDialog(Activity activity, String shareText, String targetUrl) {
        this(activity);
        this.activity =activity;
        this.shareText = shareText;
        this.targetUrl = targetUrl;
    }

    public ShareDialog(Activity activity, String shareText, String targetUrl,String title) {
        this(activity);
        this.activity =activity;
        this.shareText = shareText;
        this.targetUrl = targetUrl;
        this.title = title;
    }

    /**
     * Private, so every instance also gets the share text and link.
     */
    private ShareDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share_layout);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

        TextView shareTitle = (TextView)findViewById(R.id.txt_share_title);
        // An empty or absent title keeps the heading defined in the layout.
        if (!TextUtils.isEmpty(title)){
            shareTitle.setText(title);//设置自定义标题
        }

        findViewById(R.id.rl_social_share_wechat).setOnClickListener(this);
        findViewById(R.id.rl_social_share_moments).setOnClickListener(this);
        findViewById(R.id.rl_social_share_weibo).setOnClickListener(this);
        findViewById(R.id.rl_social_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_social_share_wechat://微信
                share2(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_social_share_moments://朋友圈
                share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_social_share_weibo:
                share2(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_social_share_qq://QQ
                share2(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_dialog_cancel://取消
                dismiss();
                break;
        }

        // Runs after every click, once any share has been started, so the sheet closes whichever
        // button was pressed.
        dismiss();
    }

    /**
     * 分享 实际发送方法
     */
    private void share2(SHARE_MEDIA shareMedia) {
        // The logo is decoded from resources on each share.
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.umeng_share_logo);
        UMImage image = new UMImage(this.activity, logo);
        // This local title, taken from a string resource, is what gets shared; it hides the title
        // field, which only sets the sheet heading.
        String title = activity.getString(R.string.social_share_title);
        new ShareAction(activity).setPlatform(shareMedia).setCallback(shareListener)
                .withText(shareText).withTitle(title)
                .withTargetUrl(targetUrl).withMedia(image).share();
    }

    /**
     * Each callback toasts the platform name followed by a success, failure or cancel message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, getPlatformName(platform) + "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, getPlatformName(platform) + "分享失败了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, getPlatformName(platform) + "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享结果提示中显示的平台名称
     */
    private String getPlatformName(SHARE_MEDIA media) {
        // Unknown platforms map to an empty name, so the toast shows the message alone; WEIXIN and
        // WEIXIN_CIRCLE share one name.
        String name = "";
        if (SHARE_MEDIA.SINA.equals(media)) {
            name = "新浪";
        } else if (SHARE_MEDIA.QQ.equals(media)) {
            name = "QQ";
        } else if (SHARE_MEDIA.WEIXIN.equals(media)) {
            name = "微信";
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(media)) {
            name = "微信";
        }
        return name;
    }
}
