/*
 * Reduces a search row's Kural text by 3 px once it has been laid out on more than two lines; for
 * example, 42 px becomes 39 px, while text on one or two lines stays unchanged.
 */
package app.kural;

import android.util.TypedValue;

public class ShrinkTextRunnable implements Runnable {
    public ShrinkTextRunnable(final SearchAdapter adapter, final SearchAdapter.SearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int lineCount = holder.kuralText.getLineCount();
        if (lineCount > 2) {
            final float currentTextSize = holder.kuralText.getTextSize();
            holder.kuralText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 3);
        }
    }

    public final SearchAdapter.SearchViewHolder holder;
}
