/*
 * Separates drags from taps: a down records the finger's raw screen position, and moves are
 * measured from it until they pass the touch slop. From then on each move shifts the button by the
 * change since the previous event, limited to the parent. Raw coordinates are used because the
 * view moves during the drag, which would skew view-local ones.
 */
package com.teldevel.libcocoscreator2dx.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button the user can drag inside its parent. Once a touch moves beyond the touch slop
 * it becomes a drag and the button follows the finger; any other touch is left to the view's own
 * handling, so a tap is a click and a held touch a long click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    /**
     * How far in pixels a finger may move before the touch becomes a drag, already scaled to the
     * screen density.
     */
    private final int touchSlop;
    /**
     * Screen position of the current down; the slop test measures from here.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Screen position at the previous handled event; each drag step moves by the difference from
     * it.
     */
    private float lastRawX;
    private float lastRawY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = rawX;
                downRawY = rawY;
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16 px, a move of 10 px right and 10 px down is about
                // 14.1 px away and stays a touch; 12 and 12 is about 17.0, so the drag starts.
                if (!isDrag && Math.hypot(rawX - downRawX, rawY - downRawY) > touchSlop) {
                    isDrag = true;
                    // Ends the press in the view's own handling, so neither a click nor a long
                    // click follows the drag.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDrag) {
                    // The step is measured from the last event, not from the down point, so after
                    // a clamp at an edge the button heads back as soon as the finger turns around.
                    moveBy(rawX - lastRawX, rawY - lastRawY);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view's own handling never sees the up of a drag; the cancel sent when the
                // drag began has already ended its press.
                if (isDrag) {
                    isDrag = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the button by the given offset, kept inside the parent's bounds.
     */
    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps x in the range 0 to parent width minus own width; for example, a 160 px button
            // in a 1080 px parent stays within 0 to 920. A button wider than its parent is pinned
            // at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
