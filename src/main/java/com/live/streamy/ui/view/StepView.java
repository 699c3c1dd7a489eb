/*
 * Draws a horizontal step indicator. It paints a grey line and a grey dot per step, then orange
 * dots and segments for finished steps and layered rings for the current one. onDraw paints these
 * layers in that order so each covers the one before. nextStep and preStep stop at the ends and
 * notify the optional listener only when the index changes.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {

    private static final String ACTIVE_ZERO_COLOR = "#FFFFFF";

    private static final String ACTIVE_FIRST_COLOR = "#F5875A";

    private static final String ACTIVE_SECOND_COLOR = "#FFB294";

    private static final String ACTIVE_THIRD_COLOR = "#FFE3D7";

    private static final String DEFAULT_POINT_COLOR = "#AEAEAE";

    private static final String DEFAULT_LINE_COLOR = "#E0E0E0";

    private Paint mPaint;

    private StepMoveListener mStepMoveListener;

    /**
     * Dot spacing divides by this count minus one, so it must be at least 2.
     */
    private int mTotalStep = 3;

    /**
     * Zero-based index of the current step, kept within 0 to mTotalStep - 1 by nextStep and
     * preStep.
     */
    private int mCurrentStep = 0;

    public StepView(Context context) {
        super(context);
        init(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        mPaint = new Paint();
    }

    /**
     * 画主线
     * 画背景默认点
     * 画已完成的点和当前点
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawMainLine(canvas);

        drawDefaultPoint(canvas);

        drawPoint(canvas);
    }

    public void setTotalStep(int totalStep) {
        mTotalStep = totalStep;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        // Unlike nextStep and preStep, this sets the index directly and notifies no listener.
        mCurrentStep = currentStep;
        invalidate();
    }

    public void nextStep() {
        // At the last step the index stays put and no callback fires.
        if (mCurrentStep == mTotalStep - 1) {
            return;
        }
        mCurrentStep++;
        invalidate();
        if (mStepMoveListener != null) {
            mStepMoveListener.onGoNext();
        }
    }

    /**
     * Only notifies the listener; the index and drawing stay unchanged.
     */
    public void finishStep() {
        if (mStepMoveListener != null) {
            mStepMoveListener.onGoFinish();
        }
    }

    public void preStep() {
        if (mCurrentStep == 0) {
            return;
        }
        mCurrentStep--;
        invalidate();
        if (mStepMoveListener != null) {
            mStepMoveListener.onGoPrev();
        }
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    public boolean isFinalStep() {
        return mCurrentStep == mTotalStep - 1;
    }

    private void drawPoint(Canvas canvas) {
        int height = canvas.getHeight();

        // y轴 50%
        int pointY = height / 2;

        // Each step takes a square as wide as the view is tall, and the leftover width becomes the
        // gaps. Width 900, height 100 and 3 steps give gaps of 300, dot centres at 50, 450 and
        // 850, and r = 14.
        int pieceWidth = (canvas.getWidth() - height * mTotalStep) / (mTotalStep - 1);

        int r = height / 7;

        int x = pointY;
        // Draws dots up to and including the current step. Each finished step also gets an orange
        // segment from its dot's edge, 400 pixels long in that example, reaching past the next
        // centre.
        for (int i = 0; i <= mCurrentStep; i++) {
            if (i == mCurrentStep) {
                drawCurrentPoint(canvas, x, pointY, r);
            } else {
                drawActivedPoint(canvas, x, pointY, r);
                drawActiveLine(canvas, x + r, pieceWidth + height);
            }
            x += height + pieceWidth;
        }
    }

    private void drawDefaultPoint(Canvas canvas) {
        int height = canvas.getHeight();

        // y轴 50%
        int pointY = height / 2;

        int pieceWidth = (canvas.getWidth() - height * mTotalStep) / (mTotalStep - 1);

        int r = height / 7;

        int x = pointY;
        for (int i = 0; i < mTotalStep; i++) {
            drawOtherPoint(canvas, x, pointY, r);
            x += height + pieceWidth;
        }
    }

    private void drawActiveLine(Canvas canvas, int x, int width) {
        switchToActiveFirstColor();
        drawLine(canvas, x, width);
    }

    private void drawLine(Canvas canvas, int x, int width) {
        // Stroke width is a sixth of the dot radius by integer division: height 100 gives 100 / 7
        // / 6 = 2.
        mPaint.setStrokeWidth(canvas.getHeight() / 7 / 6);
        canvas.drawLine(x, canvas.getHeight() / 2, x + width, canvas.getHeight() / 2, mPaint);
    }

    private void drawCircle(Canvas canvas, int x, int y, int r) {
        canvas.drawCircle(x, y, r, mPaint);
    }

    /**
     * 已完成的点样式
     */
    private void drawActivedPoint(Canvas canvas, int x, int y, int height) {
        switchToActiveFirstColor();
        drawCircle(canvas, x, y, height);
    }

    private void drawCurrentPoint(Canvas canvas, int x, int y, int height) {
        // Remembers the centre of the current dot from the last draw.
        mCx = x;
        mCy = y;
        switchToActiveThirdColor();
        // Four filled circles go from largest to smallest, so each covers the middle of the one
        // before and leaves rings. With r = 14, the integer radii are 28, 20, 14 and 8.
        drawCircle(canvas, x, y, height / 3 * 7);
        switchToActiveSecondColor();
        drawCircle(canvas, x, y, height / 3 * 5);
        switchToActiveFirstColor();
        drawCircle(canvas, x, y, height);
        switchToActiveZeroColor();
        drawCircle(canvas, x, y, height / 3 * 2);
    }

    /**
     * 默认点样式
     */
    private void drawOtherPoint(Canvas canvas, int x, int y, int height) {
        switchToDefaultColor();
        canvas.drawCircle(x, y, height, mPaint);
    }

    private void drawMainLine(Canvas canvas) {
        switchToDefaulLineColor();
        int y = canvas.getHeight() / 2;
        // Spans from the first dot centre to the last, since both sit half a height in from the
        // ends.
        int width = canvas.getWidth() - y * 2;
        drawLine(canvas, y, width);
    }

    private int mCx;
    private int mCy;

    private void switchToActiveFirstColor() {
        switchColor(ACTIVE_FIRST_COLOR);
    }

    private void switchToDefaultColor() {
        switchColor(DEFAULT_POINT_COLOR);
    }

    private void switchToDefaulLineColor() {
        switchColor(DEFAULT_LINE_COLOR);
    }

    private void switchToActiveZeroColor() {
        switchColor(ACTIVE_ZERO_COLOR);
    }

    private void switchToActiveSecondColor() {
        switchColor(ACTIVE_SECOND_COLOR);
    }

    private void switchToActiveThirdColor() {
        switchColor(ACTIVE_THIRD_COLOR);
    }

    /**
     * Only the colour changes; the paint keeps its default fill style, so every circle is filled.
     */
    private void switchColor(String color) {
        mPaint.setColor(Color.parseColor(color));
    }

    public void setStepMoveListener(StepMoveListener stepMoveListener) {
        mStepMoveListener = stepMoveListener;
    }

    /**
     * Callbacks for moves made through nextStep, preStep and finishStep.
     */
    public interface StepMoveListener {

        void onGoNext();

        void onGoPrev();

        void onGoFinish();
    }
}
