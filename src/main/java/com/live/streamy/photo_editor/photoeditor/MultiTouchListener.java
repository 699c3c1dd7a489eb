/*
 * Turns the touch events of one item view into changes of that view's translation, scale and
 * rotation, and passes taps and long presses on through a GestureDetector. onTouch maps each event
 * into the parent's space, lets the detector see it, then updates the state kept between events:
 * the id of the dragging pointer, its last position, and the span, angle, scale and rotation
 * captured when a pinch starts. OnMoveListener hears the start of a gesture on the first finger
 * down and its end on the last finger up or on cancel.
 */
package com.live.streamy.photo_editor.photoeditor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves an item with one finger, and scales and rotates it with two. Taps and long presses go to
 * the OnGestureControl. Pointer positions are read in the parent's space (the event is mapped
 * through the item's own matrix), so moving or scaling the item does not feed back into the
 * gesture.
 */
class MultiTouchListener implements View.OnTouchListener {

    interface OnGestureControl {
        void onClick();

        void onLongClick();
    }

    interface OnMoveListener {
        void onMoveStarted(View view);

        void onMoveFinished(View view);
    }

    /**
     * A pinch stops shrinking the item at 0.4 times and growing it at 10 times its unscaled size.
     */
    private static final float MIN_SCALE = 0.4f;
    private static final float MAX_SCALE = 10f;
    /**
     * No real pointer has this id, so findPointerIndex gives -1 for it and a move with no active
     * pointer drags nothing.
     */
    private static final int INVALID_POINTER_ID = -1;

    private final GestureDetector mGestureDetector;
    private final boolean mIsScalable;
    private final OnMoveListener mMoveListener;
    private OnGestureControl mGestureControl;

    private int mActivePointerId = INVALID_POINTER_ID;
    private float mLastX;
    private float mLastY;
    private boolean mIsPinching;
    /**
     * Each pinch move is measured against these start values rather than against the previous
     * move, so rounding errors do not add up over a long pinch.
     */
    private float mStartSpan;
    private float mStartAngle;
    private float mStartScale;
    private float mStartRotation;

    MultiTouchListener(Context context, boolean isScalable, OnMoveListener moveListener) {
        mIsScalable = isScalable;
        mMoveListener = moveListener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector following the gesture, so it can
                // later report a tap-up or a long press.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestureControl != null) {
                    mGestureControl.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Once a second finger has turned the gesture into a pinch, a long press no longer
                // counts.
                if (mGestureControl != null && !mIsPinching) {
                    mGestureControl.onLongClick();
                }
            }
        });
    }

    void setOnGestureControl(OnGestureControl gestureControl) {
        mGestureControl = gestureControl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // transform changes the event it is called on, so it is applied to a copy, which is
        // recycled at the end.
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(view.getMatrix());
        mGestureDetector.onTouchEvent(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mLastX = ev.getX(0);
                mLastY = ev.getY(0);
                mIsPinching = false;
                view.bringToFront();
                if (mMoveListener != null) {
                    mMoveListener.onMoveStarted(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() >= 2) {
                    mIsPinching = true;
                    // span and angle read pointers 0 and 1, whichever finger just went down.
                    mStartSpan = span(ev);
                    mStartAngle = angle(ev);
                    mStartScale = view.getScaleX();
                    mStartRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsPinching && ev.getPointerCount() >= 2) {
                    // With two fingers at one point the span is 0 and scaling is skipped rather
                    // than dividing by it. Example: start scale 1 and start span 200 px, span now
                    // 300 px gives 1.5; a span of 20 px would give 0.1, which is raised to 0.4.
                    if (mIsScalable && mStartSpan > 0f) {
                        float scale = mStartScale * span(ev) / mStartSpan;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Example: the finger angle started at 10° and is now 40°, so the view turns
                    // to its start rotation plus 30°.
                    view.setRotation(mStartRotation + angle(ev) - mStartAngle);
                } else {
                    int index = ev.findPointerIndex(mActivePointerId);
                    if (index >= 0) {
                        float x = ev.getX(index);
                        float y = ev.getY(index);
                        view.setTranslationX(view.getTranslationX() + x - mLastX);
                        view.setTranslationY(view.getTranslationY() + y - mLastY);
                        mLastX = x;
                        mLastY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = ev.getActionIndex();
                int upId = ev.getPointerId(upIndex);
                // Dragging goes on with a finger that is still down, from where that finger is.
                if (upId == mActivePointerId) {
                    // An ACTION_POINTER_UP always leaves another pointer down, so index 1 or 0
                    // exists.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                }
                // Taking the last position from the finger that drags now keeps the item from
                // jumping by the gap between the two fingers.
                int activeIndex = ev.findPointerIndex(mActivePointerId);
                if (activeIndex >= 0) {
                    mLastX = ev.getX(activeIndex);
                    mLastY = ev.getY(activeIndex);
                }
                // The pointer count still includes the finger going up.
                if (ev.getPointerCount() - 1 < 2) {
                    mIsPinching = false;
                } else if (mIsPinching && upIndex < 2) {
                    // The pinch goes on with the two fingers that will be first and second.
                    int first = upIndex == 0 ? 1 : 0;
                    // Index 2 becomes index 1 once this finger is gone. Example with three fingers
                    // and index 0 lifting: the new pair is old indices 1 and 2, measured in the
                    // same direction that angle() uses.
                    float dx = ev.getX(2) - ev.getX(first);
                    float dy = ev.getY(2) - ev.getY(first);
                    mStartSpan = (float) Math.sqrt(dx * dx + dy * dy);
                    mStartAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    mStartScale = view.getScaleX();
                    mStartRotation = view.getRotation();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                mIsPinching = false;
                if (mMoveListener != null) {
                    mMoveListener.onMoveFinished(view);
                }
                break;
            default:
                break;
        }
        ev.recycle();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Distance between pointers 0 and 1 in pixels; callers check first that two pointers exist.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Direction from pointer 0 to pointer 1 in degrees, in -180..180 as atan2 returns it.
     */
    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
