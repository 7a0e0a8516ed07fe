/*
 * Wraps one native multi-face tracker handle, reached through the JNA bridge, and turns each
 * frame's native result into a Java CvFace array. The constructor creates the handle and finalize
 * destroys it, and every track call passes that same handle, so all frames sent to one instance go
 * to one tracker. The Bitmap overload builds a 4-channel BGRA buffer and delegates to an array
 * overload. Each array overload calls the tracker, checks the status, copies out the returned
 * structures, frees the native result and wraps each structure in a CvFace.
 */
package com.cv.faceapi;

import static com.cv.faceapi.CvFaceApiBridge.FACESDK_INSTANCE;
import static com.cv.faceapi.CvFaceApiBridge.ResultCode.CV_OK;

import android.graphics.Bitmap;
import android.util.Log;

import com.cv.faceapi.CvFaceApiBridge.cv_face_t;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**多人脸跟踪模块*/
public class CvFaceMultiTrack {

	// 预设置常量
	private static final int FACE_KEY_POINTS_COUNT 		  = 106;	// 人脸关键点数量：106
	/**
	 * The flags use distinct bits, so they can be OR-ed together: 0x1 | 0x8 gives 0x9 to set both.
	 */
	private static final int CV_FACE_SKIP_BELOW_THRESHOLD = 0x1;	// 跳过低于阈值的人脸
	private static final int CV_FACE_ENABLE_ALIGN 		  = 0x8;	// 使能关键点定位
	
	@Override
	protected void finalize() throws Throwable{
		// Runs only when the garbage collector finalizes this object, and there is no explicit
		// close, so the native tracker stays allocated for as long as the Java object is
		// reachable.
		FACESDK_INSTANCE.cv_face_destroy_tracker(trackHandle);
	};
	
	/**
	 * Created once per instance and passed to every track call, so all calls on one instance feed
	 * the same native tracker.
	 */
	private final Pointer trackHandle;
	public CvFaceMultiTrack()
	{
		// Only the skip-below-threshold flag is set at creation; per-call options such as
		// alignment reach the tracker through the param argument.
		trackHandle = FACESDK_INSTANCE.cv_face_create_tracker(
				null, 
				CV_FACE_SKIP_BELOW_THRESHOLD);
	}
	
	/** 多人脸跟踪
	 * @param  bitmap 图片
	 * @param param  挑选复合条件的人脸 (加入相应条件) CV_FACE_ENABLE_ALIGN(使能关键点定位) 等
	 * @return 人脸数组
     * @exception Exception */
	public CvFace[] track(Bitmap bitmap, int param) throws Exception {
		System.out.println("SampleLiveness-------->CvFaceMultiTrack--------->track1");
		// The channel count is always 4 and the pixel width doubles as the stride, e.g. a 640x480
		// bitmap is sent as channels 4, width 640, height 480, stride 640.
		return track(
				CvUtils.getBGRAImageByte(bitmap),
                4,
                bitmap.getWidth(),
                bitmap.getHeight(),
                bitmap.getWidth(),
                param);
	}
		
	/**
     * 多人脸跟踪
     * @param uiImageData
     * @param uiChannel
     * @param uiWidth
     * @param uiHeight
     * @param uiStride
     * @param uiPara
     * @return 人脸数组
     * @throws Exception
     */
    public CvFace[] track(int[] uiImageData,
                          int uiChannel,
                          int uiWidth,
                          int uiHeight,
                          int uiStride,
                          int uiPara) throws Exception 
    {
        // Out-parameters: the native call stores the address of its result array in ptrToPtr and
        // the number of faces in ptrToSize.
        PointerByReference ptrToPtr = new PointerByReference();
        IntByReference ptrToSize = new IntByReference();
        
        // Despite its name, faceCount holds the native status code; the number of faces comes back
        // through ptrToSize.
        int faceCount = FACESDK_INSTANCE.cv_face_track(
                trackHandle,
                uiImageData,
                uiChannel,
                uiWidth,
                uiHeight,
                uiStride,
                uiPara,
                ptrToPtr,
                ptrToSize);
        
        if (faceCount != CV_OK.getResultCode())
        {
            throw new Exception("Calling cv_face_track() method failed! ResultCode=" + faceCount);
        }
        
        // A zero count returns an empty array without reading ptrToPtr or calling the release
        // function.
        if(ptrToSize.getValue() != 0){
	        cv_face_t ptrToFaceInfo = new cv_face_t(ptrToPtr.getValue());
	        // read() loads the first structure from native memory, and toArray then maps that many
	        // consecutive structures from the same address, e.g. a size of 3 gives three cv_face_t
	        // objects.
	        ptrToFaceInfo.read();
	        
	        cv_face_t[] tempFaceArray = (cv_face_t[]) ptrToFaceInfo.toArray(ptrToSize.getValue());
	        tempFaceArray = cv_face_t.arrayCopy(tempFaceArray);

	        // The release comes only after arrayCopy, and the CvFace objects are built from the
	        // array that arrayCopy returned; moving this call earlier would free the memory the
	        // mapped structures read from.
	        FACESDK_INSTANCE.cv_face_release_tracker_result(ptrToPtr.getValue(),ptrToSize.getValue());

	        CvFace[] faceList = new CvFace[tempFaceArray.length];
	        for (int i = 0; i < tempFaceArray.length; i++)
	        {
	        	CvFace tmp_face = new CvFace(tempFaceArray[i]);

	            faceList[i] = tmp_face;
	        }
	        return faceList;
	    }
        else {
        	Log.d("Test","ptrToSize.getValue() == 0");
        	CvFace[] faceList = new CvFace[0];
            return faceList;
        }
    }

	/**
     * 多人脸跟踪
     * @param uiImageData
     * @param uiChannel
     * @param uiWidth
     * @param uiHeight
     * @param uiStride
     * @param uiPara
     * @return 人脸数组
     * @throws Exception
     */
    public CvFace[] track(byte[] uiImageData,
                          int uiChannel,
                          int uiWidth,
                          int uiHeight,
                          int uiStride,
                          int uiPara) throws Exception 
    {
        // Same steps as the int[] overload, but a byte buffer is passed to the tracker; keep both
        // bodies in step when changing how results are handled.
        PointerByReference ptrToPtr = new PointerByReference();
        IntByReference ptrToSize = new IntByReference();
        
        int faceCount = FACESDK_INSTANCE.cv_face_track(
                trackHandle,
                uiImageData,
                uiChannel,
                uiWidth,
                uiHeight,
                uiStride,
                uiPara,
                ptrToPtr,
                ptrToSize);
        
        if (faceCount != CV_OK.getResultCode())
        {
            throw new Exception("Calling cv_face_track() method failed! ResultCode=" + faceCount);
        }
        
        if(ptrToSize.getValue() != 0){
	        cv_face_t ptrToFaceInfo = new cv_face_t(ptrToPtr.getValue());
	        ptrToFaceInfo.read();
	        
	        cv_face_t[] tempFaceArray = (cv_face_t[]) ptrToFaceInfo.toArray(ptrToSize.getValue());
	        tempFaceArray = cv_face_t.arrayCopy(tempFaceArray);

	        FACESDK_INSTANCE.cv_face_release_tracker_result(ptrToPtr.getValue(),ptrToSize.getValue());

	        CvFace[] faceList = new CvFace[tempFaceArray.length];
	        for (int i = 0; i < tempFaceArray.length; i++)
	        {
	        	CvFace tmp_face = new CvFace(tempFaceArray[i]);

	            faceList[i] = tmp_face;
	        }
	        return faceList;
	    }
        else {
        	Log.d("Test","ptrToSize.getValue() == 0");
        	CvFace[] faceList = new CvFace[0];
            return faceList;
        }
    }


}
