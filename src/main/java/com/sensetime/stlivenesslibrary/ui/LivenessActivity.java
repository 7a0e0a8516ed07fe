/*
 * Runs a face liveness check on one Android screen. The start button starts detection in the
 * embedded FaceOverlapFragment. Its callbacks choose a prompt text and an animation and restart a
 * countdown through TimeViewContoller. A countdown end or certain codes open a non-cancelable
 * dialog that pauses detection and offers cancel or restart. A success code optionally writes the
 * captured frame as a JPEG, then returns RESULT_OK with the log. The accelerometer runs only
 * between onResume and onPause, and the countdown callback is detached on pause and reattached on
 * resume once started.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cv.faceapi.Accelerometer;
import com.sensetime.stlivenesslibrary.R;
import com.sensetime.stlivenesslibrary.util.DataController;
import com.sensetime.stlivenesslibrary.util.LivenessResult;
import com.sensetime.stlivenesslibrary.view.CircleTimeView;
import com.sensetime.stlivenesslibrary.view.MyAlertDialog;
import com.sensetime.stlivenesslibrary.view.TimeViewContoller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class LivenessActivity extends Activity implements View.OnClickListener {

	/**
	 * 返回参数
	 */
	public static final String EXTRA_RESULT_PATH = "com.sensetime.liveness.resultPath";
	/**
	 * Key under which onDetectSuccess returns LivenessResult.log to the caller.
	 */
	public static final String EXTRA_INFO = "com.sensetime.liveness.info";
	public static final String EXTRA_MOTION_SEQUENCE = "com.sensetime.liveness.motionSequence";
	
	private ImageView mMaskImageView;
	private RelativeLayout mNoticeView;
	private ImageView mImageView;
	private TextView mNoteTextView;
	private CircleTimeView mTimeView;
	private Accelerometer mAccelerometer;
	private MyAlertDialog mDialog;
	private TimeViewContoller mTimeViewContoller;
	private FaceOverlapFragment mFragment;
	private RelativeLayout mStartFrame;
	private Button mStartButton;
	private Context mContext;
	/**
	 * Sentinel for startAnimation: keep the image already shown and only restart the countdown and
	 * its animation, as restartAnimationAndLiveness does.
	 */
	private static final int CURRENT_ANIMATION = -1;
	/**
	 * Set by the start button; until then every detection callback is ignored and onResume does
	 * not reattach the countdown callback.
	 */
	private boolean mIsStart;
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.linkface_activity_liveness);
		
	    initView();
	    initAccelerometer();	    
		// The storage directory is created if absent before DataController.deleteFiles is run on
		// it.
		File file = new File(DataController.SDCARD_STORAGE_PATH);
		if(!file.exists()){
			file.mkdir();
		}
	    DataController.deleteFiles(DataController.SDCARD_STORAGE_PATH);
	    bundle = getIntent().getExtras();
	    // Kept for building the dialog, which needs a Context from inside listeners.
	    mContext = this;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        startAccelerometer();
        // onPause set the callback to null, so without this the countdown ending after a resume
        // would no longer open the dialog.
        if (mIsStart && mTimeViewContoller != null) {
            mTimeViewContoller.setCallBack(new TimeViewContoller.CallBack() {

				@Override
				public void onTimeEnd() {
					showDialog();
				}
            });
        }
	}
	
   @Override
   protected void onPause() {
	   super.onPause();
	   stopAccelerometer();
	   if (mTimeViewContoller != null) {
           mTimeViewContoller.setCallBack(null);
        }
	}

	
	private void initView(){
		mNoticeView = (RelativeLayout)findViewById(R.id.noticeView);
		mImageView = (ImageView)findViewById(R.id.image);
	    mNoteTextView = (TextView)mNoticeView.findViewById(R.id.noteText);
	    mTimeView = (CircleTimeView) findViewById(R.id.time_view);

	    mStartFrame = (RelativeLayout)findViewById(R.id.start_frame);
	    mStartButton = (Button)findViewById(R.id.start_button);
	    mStartButton.setClickable(true);
	    mStartButton.setEnabled(true);
	    mStartButton.setOnClickListener(this);
	    
		mTimeViewContoller = new TimeViewContoller(mTimeView);
        mMaskImageView = (ImageView)findViewById(R.id.image_mask);
        // The fragment must be declared in the layout under this id, or the registration below
        // fails; its results arrive through onLivenessDetectCallBack, which moves work to the UI
        // thread.
        mFragment = (FaceOverlapFragment) getFragmentManager().findFragmentById(R.id.overlapFragment);
        mFragment.registerLivenessDetectCallback(new FaceOverlapFragment.OnLivenessCallBack() {
			
			@Override
			public void onLivenessDetect(int value, int status) {
				onLivenessDetectCallBack(value, status);
			}
		});

	}
	
	 // Accelerometer
	private void initAccelerometer() {
		   mAccelerometer = new Accelerometer(this);
	}
	
	private void startAccelerometer() {
		if (mAccelerometer == null) {
			initAccelerometer();
		}
		mAccelerometer.start();
		 
	}

	private void stopAccelerometer() {
		if (mAccelerometer != null) {
			mAccelerometer.stop();
		}
	}
	
	private String getStringWithID(int id){
		return getResources().getString(id);
	}
	
	/**
	 * Uses getString with a format argument, so count is substituted into the note's format
	 * string.
	 */
	private String getQuantityStringWithID(int id, int count){
		return getResources().getString(id, count);
	}
	
	/**
	 * A real drawable id swaps the image and returns early while the dialog is up, leaving
	 * countdown and animation stopped; CURRENT_ANIMATION skips that check. The image must be an
	 * AnimationDrawable for the cast below.
	 */
	private void startAnimation(int drawableID) {
		if (drawableID != CURRENT_ANIMATION) {
			mImageView.setImageResource(drawableID);
			if (isDialogShowing() == true) {
                 return;
			}
		}
        mTimeViewContoller.start();
        mTimeViewContoller.setCallBack(new TimeViewContoller.CallBack() {

				@Override
				public void onTimeEnd() {
					showDialog();
				}
        });

        AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getDrawable();
		animationDrawable.start();
	}

	@Override
	public void onClick(View v) {
		// mIsStart is set before the first callback so its switch is not skipped; value 0 matches
		// no case, so that call changes no view.
		mStartFrame.setVisibility(View.GONE);
		mIsStart = true;
		setLivenessState(false);
		mFragment.resetStatus(true);
		onLivenessDetectCallBack(0, 0);
	}
	
	private void setLivenessState(boolean isPause) {
		if (mFragment != null) {
			if (isPause) {
				mFragment.stopLiveness();
			} else {
				mFragment.startLiveness();
			}
		}

	}
	  
	/**
	 * Example: value 4 with status 1 calls updateUi(note_shakehead, linkface_yaw, 2), showing the
	 * note formatted with 2 and restarting the countdown. 2048 finishes with success, 9 and 1024
	 * open the dialog, and any other value is ignored.
	 */
	private void onLivenessDetectCallBack(final int value, final int status) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mIsStart) {
					switch (value) {
					case 2:
						updateUi(R.string.note_mouth, R.drawable.linkface_mouth, status+1);
						break;
					case 4:
						updateUi(R.string.note_shakehead, R.drawable.linkface_yaw, status+1);
						break;
					case 1:
						updateUi(R.string.note_wink, R.drawable.linkface_blink, status+1);
						break;
					case 8:
						updateUi(R.string.note_nod, R.drawable.linkface_nod, status+1);
						break;
					case 2048:
						onDetectSuccess();
						break;
					case 9:
						showDialog();
						break;
					case 1024:
						 showDialog();
					 	break;
					default:
						break;
					}
				}
				
			}
		});
	}
	
	private void updateUi(int noteId, int drawableId, int count){
		// count is status + 1, so the unformatted string is used only when status is -1.
		if (count == 0) {
			mNoteTextView.setText(getStringWithID(noteId));
		} else {
			mNoteTextView.setText(getQuantityStringWithID(noteId, count));
		}
		// A zero id leaves the countdown and animation untouched; every caller shown passes a real
		// drawable.
		if (drawableId != 0) {
			startAnimation(drawableId);
		}
	}
	
	public void onDetectSuccess(){
		mNoteTextView.setText(getStringWithID(R.string.note_done_detect));
		Intent intent = new Intent();
		intent.putExtra("result", "活体检测成功！");
		// The image is written only when the caller supplied a path; a failed write is only
		// printed and the result is still RESULT_OK.
		String path = getIntent().getStringExtra(EXTRA_RESULT_PATH);
		if (path != null) {
			FileOutputStream out = null;
			try {
			out = new FileOutputStream(path);
			DataController.convertNv21ToBmp(LivenessResult.image).compress(Bitmap.CompressFormat.JPEG, 90, out); // 将NV21格式图片，以质量90压缩成Jpeg，并得到JPEG数据流
			} catch (IOException e) {
			e.printStackTrace();
			} finally{
			try {
			if (out != null) {
				out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			  }
			}
	      }
		
		intent.putExtra(EXTRA_INFO, LivenessResult.log);
		setResult(RESULT_OK, intent);
	    finish();
	}
	
	private void showDialog(){
		// Guards against stacking dialogs when the countdown and an error code both fire;
		// detection is paused and the countdown hidden while it shows.
		if(!isDialogShowing()){
			setLivenessState(true);
			mTimeViewContoller.hide();
		    mDialog = new MyAlertDialog(mContext).builder()
		    		.setCancelable(false)
		            .setMsg(getStringWithID(R.string.dialog_msg))
		            .setTitle(getStringWithID(R.string.dialog_title))
		            .setNegativeButton(getStringWithID(R.string.cancel), new View.OnClickListener() {  
		                @Override
		                public void onClick(View v) {
		                	// Both buttons discard the fragment's log buffer so a later attempt
		                	// does not carry this attempt's entries.
		                	if(mFragment.logBuffer.length()>0){
		                		mFragment.logBuffer.delete(0, mFragment.logBuffer.length());
		                	}
		                	LivenessResult.result = "CANCEL_BY_USER";
		                	// Cancel finishes through the 3000 branch, returning RESULT_CANCELED.
		                	onErrorHappen(3000);
		                }  
		            })         
		            .setPositiveButton(getStringWithID(R.string.restart_preview), new View.OnClickListener() {  
		                @Override
		                public void onClick(View v) {
		                	if(mFragment.logBuffer.length()>0){
		                		mFragment.logBuffer.delete(0, mFragment.logBuffer.length());
		                	}
		                	restartAnimationAndLiveness();
		                }
		            });
		    mDialog.show();
		
		}
	}
	
	/**
	 * Resumes detection and restarts the countdown on the prompt already shown, keeping its image.
	 */
	private void restartAnimationAndLiveness(){
		setLivenessState(false);
		mFragment.resetStatus(false);
		startAnimation(CURRENT_ANIMATION);
	}
	
	private boolean isDialogShowing() {
		return (mDialog != null && mDialog.isShowing() == true);
	}
	

	/**
	 * 1001 and 2001 are returned unchanged as result codes and 3000 becomes RESULT_CANCELED; any
	 * other code, such as 42, is returned as is with ERROR_HAPPENED. No intent data is attached.
	 */
	public void onErrorHappen(int error){
		int code = Activity.RESULT_CANCELED;
		switch(error){
		case 3000:
			code = Activity.RESULT_CANCELED;
			LivenessResult.result = "CANCEL_BY_USER";
			break;
		case 1001:
			code = 1001;
			LivenessResult.result = "CAMERA_ERROR_NOPRERMISSION_OR_USED";
			break;
		case 2001:
			code = 2001;
			LivenessResult.result = "SO_LINK_ERROR";
			break;
		default:
			LivenessResult.result = "ERROR_HAPPENED";
			code = error;
		}
		setResult(code);
	    finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back clears the storage directory and returns RESULT_CANCELED with a cancel message
		// under "result".
		DataController.deleteFiles(DataController.SDCARD_STORAGE_PATH);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("result", "活体检测被取消!");		
		intent.putExtras(b);
		setResult(Activity.RESULT_CANCELED, intent);
		super.onBackPressed();
		this.finish();
	}	
}
