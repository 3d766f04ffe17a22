/*
 * Lays FlowLayout out at 100 px wide with 40 px children of chosen heights and checks where each
 * child lands. The cases cover wrapping, line height, right-to-left mirroring and single-line
 * mode.
 */
package widget.flow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.drarira.chithirathirukkural.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** A 100 px wide layout (line spacing 10 px, item spacing 5 px) holding 40 px wide children. */
    static FlowLayout layout(int direction, boolean singleLine, int... heights) {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lineSpacing, "10px").addAttribute(R.attr.itemSpacing, "5px").build());
        flow.setLayoutDirection(direction);
        flow.setSingleLine(singleLine);
        for (int height : heights) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.MarginLayoutParams(40, height));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        return flow;
    }

    static void assertAt(FlowLayout flow, int child, int left, int top) {
        assertEquals(left, flow.getChildAt(child).getLeft());
        assertEquals(top, flow.getChildAt(child).getTop());
    }

    @Test
    public void wrapsIntoLinesWithTheGivenSpacings() {
        FlowLayout flow = layout(View.LAYOUT_DIRECTION_LTR, false, 20, 20, 20);
        // Two children fit on a line, 40 + 5 + 40 = 85; a third would need 130, so it wraps to 20
        // + 10 = 30 and the height is 30 + 20 = 50.
        assertEquals(50, flow.getMeasuredHeight());
        assertAt(flow, 0, 0, 0);
        assertAt(flow, 1, 45, 0);
        assertAt(flow, 2, 0, 30);
    }

    @Test
    public void aLineIsAsTallAsItsTallestChild() {
        FlowLayout flow = layout(View.LAYOUT_DIRECTION_LTR, false, 40, 20, 40, 20);
        assertAt(flow, 2, 0, 50);
        assertEquals(90, flow.getMeasuredHeight());
    }

    @Test
    public void mirrorsRightToLeft() {
        FlowLayout flow = layout(View.LAYOUT_DIRECTION_RTL, false, 20, 20, 20);
        // Right to left, the first child sits at 100 - 40 = 60, the next at 60 - 5 - 40 = 15, and
        // the wrapped one again at 60.
        assertAt(flow, 0, 60, 0);
        assertAt(flow, 1, 15, 0);
        assertAt(flow, 2, 60, 30);
    }

    @Test
    public void singleLineKeepsOneLine() {
        FlowLayout flow = layout(View.LAYOUT_DIRECTION_LTR, true, 20, 20, 20);
        // In single-line mode the third child stays on the line at 45 + 40 + 5 = 90, past the 100
        // px width.
        assertEquals(20, flow.getMeasuredHeight());
        assertAt(flow, 2, 90, 0);
    }
}
