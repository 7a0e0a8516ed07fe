/*
 * Compound LinearLayout that inflates a layout holding a ViewFlipper. Child 0 shows a placeholder
 * made of a middle icon, a text and a lower-right icon; setImageBitmap puts a picture in iv_image
 * and flips to child 1. Resource ids come from XML attributes in initAttrs, which must run before
 * initView applies them. reloadImage decodes a file into the picture and shows a check mark.
 * startTakePhoto opens a TackPhotoDialog whose tap starts AlrorexCamera, and takePhoto starts the
 * camera directly; both first clear the isLoadImage flag that initView sets.
 */
package co.alrorex.comm.witget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import co.alrorex.comm.reconstruction.camera.DocumentDefine;
import co.alrorex.comm.reconstruction.camera.AlrorexCamera;
import co.alrorex.sdk.R;

import java.net.URL;

public class LoadImageView extends LinearLayout {
	private ViewFlipper vf_viewFlipper;
	private ImageView iv_middleSrc, iv_image, iv_rightLowerSrc_OK, iv_rightLowerSrc;
	private TextView tv_text, tv_default_text;
	private int middleSrc, text, image, rightLowerSrc;
	private boolean isLoadImage;
	private String oldUrl;
	private OnLoadImageListener onLoadImageListener;
	private Context context;

	/**
	 * Without attributes initAttrs is skipped, so all four resource ids stay 0 and initView leaves
	 * the text unset.
	 */
	public LoadImageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttrs(context, attrs);
		initView();
	}

	@SuppressLint("Recycle")
	public void initAttrs(Context context, AttributeSet attrs) {
		// Defaults when an attribute is absent: the person placeholder, no text (0), a transparent
		// image and the camera icon.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.alrorex);
		middleSrc = a.getResourceId(R.styleable.alrorex_middleSrc,
				R.drawable.alrorex_sdk_person_df);
		text = a.getResourceId(R.styleable.alrorex_text, 0);
		image = a.getResourceId(R.styleable.alrorex_image,
				android.R.color.transparent);
		rightLowerSrc = a.getResourceId(R.styleable.alrorex_rightLowerSrc,
				R.drawable.alrorex_sdk_camera);
		a.recycle();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.alrorex_sdk_layout_load_image_view, this);

		vf_viewFlipper = (ViewFlipper) findViewById(R.id.vf_viewflipper);
		iv_middleSrc = (ImageView) findViewById(R.id.iv_middleSrc);
		tv_text = (TextView) findViewById(R.id.tv_text);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_rightLowerSrc_OK = (ImageView) findViewById(R.id.iv_rightLowerSrc_OK);
		iv_rightLowerSrc = (ImageView) findViewById(R.id.iv_rightLowerSrc);
		tv_default_text = (TextView) findViewById(R.id.tv_default_text);
		iv_middleSrc.setImageResource(middleSrc);
		// 0 means no text attribute was given; setText(int) with 0 would throw
		// Resources.NotFoundException, so the text is left as inflated.
		if (text != 0) {
			tv_text.setText(text);
		}
		iv_image.setImageResource(image);
		iv_rightLowerSrc.setImageResource(rightLowerSrc);

		// Set true on every build; cancelLoadImage is the only shown code that sets it false.
		isLoadImage = true;
	}

	public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
		this.onLoadImageListener = onLoadImageListener;
	}

	public interface OnLoadImageListener {
		void loadImage(LoadImageView loadImageView, String url,
				boolean isAsyLoad);
	}

	public void cancelLoadImage() {
		isLoadImage = false;
	}

	public void setImageBitmap(Bitmap bitmap) {
		iv_image.setVisibility(VISIBLE);
		iv_image.setImageBitmap(bitmap);
		vf_viewFlipper.setDisplayedChild(1);
	}

	public void saveImageUrl(URL url) {

	}

	public void setDefaultDrawable(Drawable drawable) {
		// Hides the picture and returns to the placeholder child.
		iv_image.setVisibility(INVISIBLE);
		vf_viewFlipper.setDisplayedChild(0);
	}

	/**
	 * Restores the placeholder from the ids stored by initAttrs, undoing a setDisplay call.
	 */
	public void setDefalt() {
		vf_viewFlipper.setDisplayedChild(0);
		iv_middleSrc.setImageResource(middleSrc);
		if (text != 0) {
			tv_text.setText(text);
		}
		iv_rightLowerSrc.setImageResource(rightLowerSrc);
	}

	/**
	 * Uses the given ids without storing them, so a later setDefalt goes back to the attribute
	 * values; a text of 0 keeps the current text.
	 */
	public void setDisplay(int middleSrc, int text, int rightLowerSrc) {
		vf_viewFlipper.setDisplayedChild(0);
		iv_middleSrc.setImageResource(middleSrc);
		if (text != 0) {
			tv_text.setText(text);
		}
		iv_rightLowerSrc.setImageResource(rightLowerSrc);
	}

	/**
	 * Unlike the int overload, the text is set every time.
	 */
	public void setDisplay(Drawable middleSrc, CharSequence text,
			Drawable rightLowerSrc) {
		vf_viewFlipper.setDisplayedChild(0);
		iv_middleSrc.setImageDrawable(middleSrc);
		tv_text.setText(text);
		iv_rightLowerSrc.setImageDrawable(rightLowerSrc);
	}

	/**
	 * position picks the flipper child directly, so it must be 0 or 1 for this layout.
	 */
	public void setFilperDisplay(int position, boolean isVisible, String str) {
		iv_image.setVisibility(isVisible ? VISIBLE : INVISIBLE);
		tv_default_text.setText(str);
		vf_viewFlipper.setDisplayedChild(position);
	}

	public void setEmptyUrl() {
		oldUrl = null;
	}
    public void startTakePhoto(int title, int desc, int pic, final DocumentDefine define,
                               final boolean useFrontCamera){
    	// The dialog is shown before its callback is assigned; this works because the click
    	// handler reads helper.takephoto only when tapped. context must be an Activity or the cast
    	// throws ClassCastException.
    	cancelLoadImage();
    	TackPhotoDialog helper = new TackPhotoDialog();
		final AlertDialog dialog = helper.createTackPhotoDialog(context, title, desc,
				pic, true);
		dialog.show();
		helper.takephoto = new TakePhotoImpi() {
			
			@Override
			public void takephoto(View v) {
				AlrorexCamera.startCamera((Activity) context,define, useFrontCamera);
				dialog.dismiss();
			}
		};
    } 
    public void startTakePhoto(CharSequence title, CharSequence desc, int pic, final DocumentDefine define,
                               final boolean useFrontCamera){
    	cancelLoadImage();
    	TackPhotoDialog helper = new TackPhotoDialog();
		final AlertDialog dialog = helper.createTackPhotoDialog(context, title, desc,
				pic, true);
		dialog.show();
		helper.takephoto = new TakePhotoImpi() {
			
			@Override
			public void takephoto(View v) {
				AlrorexCamera.startCamera((Activity) context,define, useFrontCamera);
				dialog.dismiss();
			}
		};
    } 
    public void takePhoto(DocumentDefine define, boolean useFrontCamera){
    	cancelLoadImage();
    	// Same Activity cast as startTakePhoto, without a dialog first.
    	AlrorexCamera.startCamera((Activity) context,define, useFrontCamera);
    }
    
    
    public String getImageFilePath(DocumentDefine define) {
		// The path comes from AlrorexCamera using define's fileType and requestCode.
		return AlrorexCamera.getTempFile(define.fileType, define.requestCode).getPath();
	}
    
    public String getImageUrl(){
    	return oldUrl;
    }
    
    
	/**
	 * Returns true only when decoding succeeds. A null or empty path returns false without
	 * touching the check mark; a path that decodes to null, such as a non-image file, hides the
	 * check mark and returns false.
	 */
	public boolean reloadImage(String filePath) {
		Log.e("image","reloadImage path:"+filePath);
		boolean isOk = false;
		if (filePath != null && filePath.length() > 0) {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap != null) {
				setImageBitmap(bitmap);
				iv_rightLowerSrc_OK.setVisibility(VISIBLE);
				isOk = true;
			} else {
				iv_rightLowerSrc_OK.setVisibility(INVISIBLE);
			}
		}
		return isOk;
	}
}
