/*
 * Declares the native face tracking calls for JNA, together with Java structures whose field order
 * mirrors the native ones. A caller creates a tracker and passes an image buffer to cv_face_track,
 * which fills a native face array and its count through the by-reference arguments. The faces are
 * then copied out with arrayCopy, the native array is freed with cv_face_release_tracker_result,
 * and the tracker is finally destroyed.
 */
package com.cv.faceapi;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

/**
 * JNA binding of the native face tracking library, with its structures. The library is loaded the
 * first time FACESDK_INSTANCE is read, so the structures can be used without it (they are not
 * nested in the Library interface, whose options JNA would read by loading it).
 */
public class CvFaceApiBridge {

    /**
     * Loads the library named cvface_api when this class is initialised. If JNA cannot find it,
     * the load throws and initialisation of this class fails.
     */
    public static final FaceLibrary FACESDK_INSTANCE = Native.load("cvface_api", FaceLibrary.class);

    public interface FaceLibrary extends Library {

        /** 创建跟踪句柄，model 为 null 时使用库自带的模型 */
        Pointer cv_face_create_tracker(Pointer model, int config);

        /**
         * Takes the handle returned by cv_face_create_tracker.
         */
        void cv_face_destroy_tracker(Pointer trackerHandle);

        /**
         * Overload for pixels packed one per int. JNA hands the array contents to the native call
         * as a pointer.
         */
        int cv_face_track(Pointer trackerHandle, int[] image, int pixelFormat, int width, int height,
                          int stride, int orientation, PointerByReference faces, IntByReference facesCount);

        /**
         * Overload for byte buffers, such as the BGRA array that CvUtils.getBGRAImageByte returns.
         */
        int cv_face_track(Pointer trackerHandle, byte[] image, int pixelFormat, int width, int height,
                          int stride, int orientation, PointerByReference faces, IntByReference facesCount);

        /** 释放 cv_face_track 返回的人脸数组 */
        void cv_face_release_tracker_result(Pointer faces, int facesCount);
    }

    /**
     * Wraps native status codes. CV_OK, with value 0, is the only one defined.
     */
    public enum ResultCode {
        CV_OK(0);

        private final int resultCode;

        ResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    public static class cv_rect_t extends Structure {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * JNA computes field offsets in this order, so the list must match the native declaration
         * order; the same rule applies to the other structures.
         */
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("left", "top", "right", "bottom");
        }
    }

    public static class cv_pointf_t extends Structure {
        public float x;
        public float y;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("x", "y");
        }
    }

    /** 一张人脸：位置、得分、21个关键点和姿态角 */
    public static class cv_face_t extends Structure {
        /**
         * A Structure field is embedded by value, so rect takes up the first bytes of each face.
         */
        public cv_rect_t rect = new cv_rect_t();
        public float score;
        public cv_pointf_t[] points_array = new cv_pointf_t[21];
        public int points_count;
        public float yaw;
        public float pitch;
        public float roll;
        public float eye_dist;
        public int ID;

        public cv_face_t() {
            super();
        }

        /**
         * Backs the structure with the native memory at p instead of allocating new memory.
         */
        public cv_face_t(Pointer p) {
            super(p);
        }

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("rect", "score", "points_array", "points_count", "yaw", "pitch", "roll", "eye_dist", "ID");
        }

        /** Copies faces read from native memory into Java-owned structures, so that memory can be released. */
        public static cv_face_t[] arrayCopy(cv_face_t[] origin) {
            // An empty origin gives an empty array. All 21 point slots are copied whatever
            // points_count says, so every origin face needs its points_array elements filled.
            cv_face_t[] copy = new cv_face_t[origin.length];
            for (int i = 0; i < origin.length; i++) {
                cv_face_t face = new cv_face_t();
                face.rect.left = origin[i].rect.left;
                face.rect.top = origin[i].rect.top;
                face.rect.right = origin[i].rect.right;
                face.rect.bottom = origin[i].rect.bottom;
                face.score = origin[i].score;
                for (int j = 0; j < face.points_array.length; j++) {
                    face.points_array[j] = new cv_pointf_t();
                    face.points_array[j].x = origin[i].points_array[j].x;
                    face.points_array[j].y = origin[i].points_array[j].y;
                }
                face.points_count = origin[i].points_count;
                face.yaw = origin[i].yaw;
                face.pitch = origin[i].pitch;
                face.roll = origin[i].roll;
                face.eye_dist = origin[i].eye_dist;
                face.ID = origin[i].ID;
                copy[i] = face;
            }
            return copy;
        }
    }
}
