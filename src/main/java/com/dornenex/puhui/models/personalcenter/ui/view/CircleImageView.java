/*
 * Draws the drawable as a circle centred in the padded content area: an optional fill disc, then
 * the image scaled so its shorter side spans the diameter, then an optional outer ring. Attributes
 * are read once in the constructor. onDraw recomputes geometry and a new shader on each pass and
 * never calls super.onDraw.
 */
package com.dornenex.puhui.models.personalcenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dornenex.puhui.ResourceIds;

/**
 * 圆形头像：图片按中心裁成圆形（居中铺满），可加边框（civ_border_width/civ_border_color，
 * civ_border_overlay 为 true 时边框压在图片上）与底色（civ_fill_color）.
 */
public class CircleImageView extends ImageView {

    /**
     * Ring thickness in pixels; 0 draws no ring.
     */
    private final int borderWidth;
    private final boolean borderOverlay;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused each frame. setScale overwrites it, so earlier transforms never accumulate.
     */
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleImageView);
        borderWidth = ta.getDimensionPixelSize(ResourceIds.Styleable.CircleImageView_civ_border_width, 0);
        borderPaint.setColor(ta.getColor(ResourceIds.Styleable.CircleImageView_civ_border_color, Color.BLACK));
        borderOverlay = ta.getBoolean(ResourceIds.Styleable.CircleImageView_civ_border_overlay, false);
        fillPaint.setColor(ta.getColor(ResourceIds.Styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
        ta.recycle();
        // A stroke straddles its path, hence the half-width inset in onDraw.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentWidth / 2;
        float cy = getPaddingTop() + contentHeight / 2;
        float outerRadius = Math.min(contentWidth, contentHeight) / 2;
        // Content of 100x100 with borderWidth 4 gives outerRadius 50 and an image radius of 46, or
        // 50 when the ring overlays the image.
        float imageRadius = borderOverlay ? outerRadius : outerRadius - borderWidth;
        // Skips all drawing when the ring leaves no room or the view has no size.
        if (imageRadius <= 0) {
            return;
        }
        if (fillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, imageRadius, fillPaint);
        }
        if (bitmap != null) {
            // 图片按短边缩放到圆的直径，居中
            float scale = 2 * imageRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
            // A 200x100 bitmap at radius 46 scales by 0.92 to 184x92. It is centred so its height
            // fills the circle and its sides are cropped.
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
        }
        if (borderWidth > 0) {
            // With outer radius 50 and width 4, radius 48 puts the stroke between 46 and 50.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, and clamping to 1 keeps createBitmap from
        // rejecting the size. Non-bitmap drawables are re-rendered into a new bitmap on every
        // draw.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
