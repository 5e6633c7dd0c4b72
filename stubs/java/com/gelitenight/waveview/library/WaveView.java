package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small working replacement for gelitenight's WaveView (not served by any registry): draws two
 * sine waves (behind and front colour) filled to the bottom, in a circle or the whole square.
 * The ratios are the library's: water level and amplitude are parts of the height, wave shift a
 * part of one wave length (the view's width). Nothing is drawn until setShowWave(true).
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Path mClip = new Path();

    private ShapeType mShapeType = ShapeType.CIRCLE;
    private int mBehindColor = Color.parseColor("#28FFFFFF");
    private int mFrontColor = Color.parseColor("#3CFFFFFF");
    private float mAmplitudeRatio = 0.05f;
    private float mWaterLevelRatio = 0.5f;
    private float mWaveShiftRatio = 0f;
    private boolean mShowWave;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindColor = behindWaveColor;
        mFrontColor = frontWaveColor;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (!mShowWave || w == 0 || h == 0) return;
        canvas.save();
        if (mShapeType == ShapeType.CIRCLE) {
            mClip.reset();
            mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(mClip);
        }
        // 后面的波比前面的错开四分之一个波长
        drawWave(canvas, w, h, mWaveShiftRatio + 0.25f, mBehindColor);
        drawWave(canvas, w, h, mWaveShiftRatio, mFrontColor);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        float level = h * (1 - mWaterLevelRatio);
        float amplitude = h * mAmplitudeRatio;
        double omega = 2 * Math.PI / w;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 2) {
            mPath.lineTo(x, (float) (level + amplitude * Math.sin((x + shift * w) * omega)));
        }
        mPath.lineTo(w, h);
        mPath.close();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
