/*
 * Draws a rotating record: a dark gradient base, faint grooves, an accent ring, a sheen, the cover
 * and a spindle, all painted inside one rotated canvas. Rotation comes from a Ticker runnable on
 * the main-thread Handler that reposts itself every 40 ms and eases the speed toward spinning or
 * rest. setSpinning starts that loop. Detaching from the window removes it, and attaching restarts
 * it if the disc should still spin.
 */
package welmeto.miao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转唱片：深色胶体 + 细纹 + 封面 + 主色描边。
 */
public final class DiscView extends View {

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSheenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTicker = new Ticker();

    private Bitmap mCover;

    private int mAccent = 0xFFFFFFFF;
    private boolean mSpinning;
    private float mRotation;
    /**
     * Degrees added to mRotation per tick. The Ticker eases it toward DEGREE_PER_FRAME or toward
     * 0.
     */
    private float mSpeed;

    /**
     * At one tick every 40 ms, 0.55 degrees per tick is about 13.75 degrees a second, or one turn
     * every 26 s.
     */
    private static final float DEGREE_PER_FRAME = 0.55f;
    private static final long FRAME_INTERVAL_MS = 40;
    private static final float SPEED_EASE = 0.08f;
    private static final float SPEED_STOP_THRESHOLD = 0.02f;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }

    public void setAccent(int accent) {
        mAccent = accent;
        invalidate();
    }

    public void setCover(Bitmap cover) {
        mCover = cover;
        invalidate();
    }

    public void setSpinning(boolean spinning) {
        if (mSpinning == spinning) return;
        mSpinning = spinning;
        // The old post is removed first so only one ticker chain runs. The ticker is posted even
        // when stopping, so the disc slows down gradually instead of freezing.
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the ticker that a detach removed while the disc is still meant to spin.
        if (mSpinning) {
            mHandler.removeCallbacks(mTicker);
            mHandler.post(mTicker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTicker);
    }

    // Eases the rotation speed toward its target and keeps ticking until it has come to rest.
    private class Ticker implements Runnable {
        @Override public void run() {
            float target = mSpinning ? DEGREE_PER_FRAME : 0f;
            // Each tick closes 8% of the gap to the target. From rest, the speed goes 0.044, then
            // about 0.0845, and so on toward 0.55.
            mSpeed += (target - mSpeed) * SPEED_EASE;
            mRotation = (mRotation + mSpeed) % 360f;
            invalidate();
            // When stopping, the speed shrinks by a factor of 0.92 per tick. From 0.55 it passes
            // 0.02 after about 40 ticks (roughly 1.6 s), then snaps to 0 and the chain ends.
            if (mSpinning || mSpeed > SPEED_STOP_THRESHOLD) {
                mHandler.postDelayed(this, FRAME_INTERVAL_MS);
            } else {
                mSpeed = 0f;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 1 px inset keeps the anti-aliased edge inside the view.
        float discR = Math.min(getWidth(), getHeight()) / 2f - 1f;
        if (discR <= 0) return;

        canvas.save();
        // Every layer below turns together. The restore at the end undoes the rotation.
        canvas.rotate(mRotation, cx, cy);

        // Disc base
        mDiscPaint.setShader(new RadialGradient(cx, cy, discR,
                0xFF1A1826, 0xFF07060B, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, discR, mDiscPaint);
        mDiscPaint.setShader(null);

        // Groove lines
        mRingPaint.setColor(0x1FFFFFFF);
        mRingPaint.setStrokeWidth(1f);
        // Grooves run from 96% of the radius down to just above 58%, in steps of 4.5%. With discR
        // 100 that gives nine rings, from 96 down to 60.
        for (float r = discR * 0.96f; r > discR * 0.58f; r -= discR * 0.045f) {
            canvas.drawCircle(cx, cy, r, mRingPaint);
        }

        // Accent ring
        mRingPaint.setColor(mAccent);
        // Keeps the ring at least 2 px wide; at discR 100 the 1.4 px result becomes 2.
        float ringW = Math.max(2f, discR * 0.014f);
        mRingPaint.setStrokeWidth(ringW);
        canvas.drawCircle(cx, cy, discR - ringW / 2f, mRingPaint);

        // The sheen is drawn inside the accent ring so it does not wash over it.
        drawSheen(canvas, cx, cy, discR - ringW);

        drawCover(canvas, cx, cy, discR * 0.52f);

        // Spindle
        mFillPaint.setColor(mAccent);
        canvas.drawCircle(cx, cy, discR * 0.07f, mFillPaint);
        mFillPaint.setColor(0xFF0B0A12);
        canvas.drawCircle(cx, cy, discR * 0.042f, mFillPaint);

        canvas.restore();
    }

    private void drawSheen(Canvas canvas, float cx, float cy, float r) {
        // A diagonal gradient from top-left to bottom-right that is clear at both ends and peaks
        // as a faint white band in the middle.
        mSheenPaint.setShader(new LinearGradient(
                cx - r, cy - r, cx + r, cy + r,
                new int[]{0x00FFFFFF, 0x17FFFFFF, 0x00FFFFFF},
                new float[]{0.30f, 0.5f, 0.72f},
                Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, mSheenPaint);
        mSheenPaint.setShader(null);
    }

    private void drawCover(Canvas canvas, float cx, float cy, float coverR) {
        if (mCover == null || mCover.isRecycled()) {
            mFillPaint.setColor(0xFF2A2436);
            canvas.drawCircle(cx, cy, coverR, mFillPaint);
            return;
        }
        // Scales so that the cover's width equals the cover diameter, about the centre. For
        // example, a 200 px cover with coverR 52 gives a scale of 0.52.
        float scale = (coverR * 2f) / mCover.getWidth();
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        canvas.drawBitmap(mCover, cx - mCover.getWidth() / 2f, cy - mCover.getHeight() / 2f, mCoverPaint);
        canvas.restore();
    }
}
