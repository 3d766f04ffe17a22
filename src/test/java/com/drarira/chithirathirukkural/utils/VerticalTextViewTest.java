/*
 * Checks VerticalTextView's turned layout and drawing under native graphics. It must measure with
 * width and height swapped against a plain TextView. It is then drawn into a bitmap whose ink
 * balance between the top and bottom halves shows which way the text runs: top gravity turns it
 * clockwise, bottom gravity counter-clockwise.
 */
package com.drarira.chithirathirukkural.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerticalTextViewTest {

    /**
     * Four wide letters followed by light dots put most ink at the start of the string, so the
     * turned text has a heavy end.
     */
    static final String TEXT = "WWWW........";

    /** Dark pixels in the top half less those in the bottom half, once the view is drawn. */
    static int inkAboveMiddle(VerticalTextView view) {
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Counts pixels over half opaque: +1 in the top half and -1 in the bottom, so a positive
        // result means more ink above the middle.
        int balance = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    balance += y < bitmap.getHeight() / 2 ? 1 : -1;
                }
            }
        }
        return balance;
    }

    static VerticalTextView view(String gravity) {
        VerticalTextView view = new VerticalTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, TEXT)
                        .addAttribute(android.R.attr.gravity, gravity).build());
        // Unspecified specs let the view take its natural turned size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view;
    }

    @Test
    public void measuresTurnedAndDrawsClockwiseOrCounterClockwiseWithBottomGravity() {
        TextView plain = new TextView(RuntimeEnvironment.getApplication());
        plain.setText(TEXT);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        plain.measure(unspecified, unspecified);

        VerticalTextView clockwise = view("top");
        assertEquals(plain.getMeasuredWidth(), clockwise.getMeasuredHeight());
        assertEquals(plain.getMeasuredHeight(), clockwise.getMeasuredWidth());
        // The text starts with its heavy letters: turned clockwise they come first at the top.
        assertTrue(inkAboveMiddle(clockwise) > 0);

        // With bottom gravity the heavy start lands at the bottom, so the balance turns negative.
        assertTrue(inkAboveMiddle(view("bottom")) < 0);
    }
}
