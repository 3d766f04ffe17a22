/*
 * Draws a text view's laid-out text turned a quarter turn. It reads top to bottom, or bottom to
 * top when the view's vertical gravity is bottom. The constructor fixes the direction once from
 * the gravity. onMeasure swaps width and height so the layout is built for the turned shape, and
 * onDraw rotates the canvas and paints that layout.
 */
package com.drarira.chithirathirukkural.utils;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public class VerticalTextView extends AppCompatTextView {

    /**
     * True unless the vertical gravity given at construction was BOTTOM.
     */
    public final boolean rotateClockwise;

    public VerticalTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int gravity = getGravity();

        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {

            // Keeps the horizontal part and swaps BOTTOM for TOP; for example,
            // BOTTOM|CENTER_HORIZONTAL becomes TOP|CENTER_HORIZONTAL.
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotateClockwise = false;

        } else {

            rotateClockwise = true;

        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        final TextPaint textPaint = getPaint();
        // The paint's colour and drawable state are set here because the layout is drawn directly
        // instead of through the superclass's onDraw.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        if (rotateClockwise) {

            // Moving the origin to the top-right corner and then rotating by 90 makes the lines
            // run downward inside the view.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);

        } else {

            // Moving the origin to the bottom-left corner and then rotating by -90 makes the lines
            // run upward.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);

        }

        // Keeps the same padding inset the text would have if it were drawn unrotated.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

        getLayout().draw(canvas);
        // Undoes the translations and the rotation so later drawing on this canvas is not
        // affected.
        canvas.restore();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with swapped specs, then swap the result for the rotated text
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // For example, text whose flat layout needs 250 by 40 is reported as 40 wide and 250 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
