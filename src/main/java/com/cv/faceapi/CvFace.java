/*
 * Adapts the bridge's face record to Android graphics types. A copy constructor clones a cv_face_t
 * field by field. The getters build fresh Rect and PointF objects from the inherited rect and
 * point fields, so callers can change what they get back without touching this record.
 */
package com.cv.faceapi;

import android.graphics.PointF;
import android.graphics.Rect;

public class CvFace extends CvFaceApiBridge.cv_face_t {
    public CvFace() {
        super();
    }

    // Wrapper for rect as an android Rect
    public Rect getRect() {
        Rect android_rect = new Rect();

        android_rect.bottom = rect.bottom;
        android_rect.top = rect.top;
        android_rect.left = rect.left;
        android_rect.right = rect.right;
        return android_rect;
    }

    // Wrapper for coordinate points
    public PointF[] getPointsArray() {

        // The length follows points_count, not the array's capacity, so a count of zero gives an
        // empty array and entries past the count are left out.
        PointF[] points = new PointF[points_count];

        for (int i = 0; i < points_count; i++) {
            points[i] = new PointF();
            points[i].x = points_array[i].x;
            points[i].y = points_array[i].y;
        }
        return points;
    }

    public CvFace(CvFaceApiBridge.cv_face_t face) {
        super();
        rect.bottom = face.rect.bottom;
        rect.top = face.rect.top;
        rect.left = face.rect.left;
        rect.right = face.rect.right;
        score = face.score;
        points_count = face.points_count;
        yaw = face.yaw;
        pitch = face.pitch;
        roll = face.roll;
        eye_dist = face.eye_dist;
        ID = face.ID;
        // Copies a fixed 21 points whatever points_count says, so face.points_array must hold at
        // least 21 entries; each point is newly allocated, so the two faces share no point
        // objects.
        for (int i = 0; i < 21; i++) {
            points_array[i] = new CvFaceApiBridge.cv_pointf_t();
            points_array[i].x = face.points_array[i].x;
            points_array[i].y = face.points_array[i].y;
        }
    }

    @Override
    public String toString() {
        return "CvFace(" + getRect() + ", " + score + ")";
    }
}
