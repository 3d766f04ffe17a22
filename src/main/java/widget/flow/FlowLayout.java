package widget.flow;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.drarira.chithirathirukkural.R;

/**
 * Lays children out from the start edge (mirrored in right-to-left) and wraps to a new line when
 * the next child would pass the end padding, unless singleLine is set.
 */
public class FlowLayout extends ViewGroup {

	public int lineSpacing;
	public int itemSpacing;

	public boolean singleLine = false;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
	}

	/**
	 * Both spacings default to 0 px when the attribute is absent. Values are read before
	 * recycle(), because the TypedArray must not be used after it.
	 */
	public final void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray attributes = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);

		lineSpacing = attributes.getDimensionPixelSize(
				R.styleable.FlowLayout_lineSpacing, 0);
		itemSpacing = attributes.getDimensionPixelSize(
				R.styleable.FlowLayout_itemSpacing, 0);

		attributes.recycle();
	}

	/**
	 * @return True if FlowLayout is forced to be single ine
	 */
	public boolean isSingleLine() {
		return singleLine;
	}

	/**
	 * Sets space between items in one line (horizontal space between items).
	 *
	 * @param itemSpacing (in pixels)
	 */
	public void setItemSpacing(int itemSpacing) {
		this.itemSpacing = itemSpacing;
	}

	/**
	 * @return Space between items in one line
	 */
	public int getItemSpacing() {
		return itemSpacing;
	}

	/**
	 * Sets vertical lineSpacing between lines.
	 *
	 * @param lineSpacing (in pixels)
	 */
	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	/**
	 * @return Space between lines
	 */
	public int getLineSpacing() {
		return lineSpacing;
	}

	/**
	 * Forces all items into single line.
	 *
	 * @param singleLine Value indicating if items should be forced into single line
	 */
	public void setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
	}

	/**
	 * Placement repeats the wrap rule from onMeasure using the measured sizes, so a change to one
	 * rule must be made in the other too, or the lines placed here disagree with the measured
	 * height.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (getChildCount() == 0) {
			// do nothing if there are no views
			return;
		}

		final boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
		final int paddingStart = isRtl ? getPaddingRight() : getPaddingLeft();
		final int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
		final int topPadding = getPaddingTop();
		// The border is relative to this view. For example, a width of 300 with end padding 16
		// gives 284.
		final int endBorder = right - left - paddingEnd;


		int currentX = paddingStart;
		int currentY = topPadding;
		int currentBottom = topPadding; // lowest bottom of the children laid out so far

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				// skip consideration of GONE views
				continue;
			}

			int leftMargin = 0;
			int rightMargin = 0;
			if (child.getLayoutParams() instanceof MarginLayoutParams) {
				final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
				leftMargin = MarginLayoutParamsCompat.getMarginStart(params);
				rightMargin = MarginLayoutParamsCompat.getMarginEnd(params);
			}

			// This does not check whether the line is still empty, so a first child wider than the
			// line starts at topPadding + lineSpacing.
			if (!singleLine && currentX + leftMargin + child.getMeasuredWidth() > endBorder) {
				// we have already put some views on the line && there are left some views to add
				currentY = currentBottom + lineSpacing; // next line starts below the tallest child
				currentX = paddingStart; // reset currentX to left side
			}

			final int childStart, childEnd;
			childStart = currentX + leftMargin;
			childEnd = childStart + child.getMeasuredWidth();

			final int childTop = currentY;
			final int childBottom = childTop + child.getMeasuredHeight();
			// The tallest bottom on the line is kept, not only the last child's.
			currentBottom = Math.max(currentBottom, childBottom);

			int layoutLeft = childStart;
			int layoutRight = childEnd;
			// Positions worked out from the start edge are reflected about the view's width. With
			// width 300, a child spanning 16..116 is placed at 184..284.
			if (isRtl) {
				layoutLeft = right - left - childEnd;
				layoutRight = right - left - childStart;
			}
			child.layout(layoutLeft, childTop, layoutRight, childBottom);

			// For example, width 100, margins 8 and 8, and spacing 12 move currentX by 128.
			currentX += child.getMeasuredWidth() + leftMargin + rightMargin + itemSpacing;
		}
	}

	/**
	 * Uses the same wrap rule as onLayout, but always from the left padding. Width is the furthest
	 * child end plus the right padding; height is the lowest child bottom plus the bottom padding.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
		final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		final int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);

		// set sizeWidth to infinity if we are not bounded by parent (for example in ScrollView)
		final int sizeWidth = widthModeSpec == MeasureSpec.AT_MOST ||
				widthModeSpec == MeasureSpec.EXACTLY ? parentWidth :
				Integer.MAX_VALUE;

		final int paddingStart = getPaddingLeft(); // left padding
		final int paddingEnd = getPaddingRight(); // right padding
		final int paddingTop = getPaddingTop(); // top padding

		// With an UNSPECIFIED width this is Integer.MAX_VALUE minus the padding, so no child
		// wraps.
		final int endBorder = sizeWidth - paddingEnd;

		int currentX = paddingStart; // current horizontal layout position in pixels
		int currentY = paddingTop; // current vertical layout position in pixels
		int currentBottom = paddingTop; // lowest bottom of the children measured so far
		int maxWidth = 0;

		for (int i=0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				// skip consideration of GONE views during measurement
				continue;
			}

			// measureChild deducts this view's padding from the specs but not the child's margins.
			measureChild(child, widthMeasureSpec, heightMeasureSpec); // first let child to measure itself

			int leftMargin = 0, rightMargin = 0;
			// child has left or right margin
			if (child.getLayoutParams() instanceof MarginLayoutParams) {
				final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
				leftMargin = params.leftMargin;
				rightMargin = params.rightMargin;
			}

			if (currentX + leftMargin + child.getMeasuredWidth() > endBorder && !isSingleLine()) {
				// we have already put some views on the line && there are left some views to add
				currentX = getPaddingLeft(); // reset currentX to left side
				currentY = currentBottom + lineSpacing; // next line starts below the tallest child
			}

			final int childStart, childEnd;
			childStart = currentX + leftMargin;
			childEnd = childStart + child.getMeasuredWidth();

			currentBottom = Math.max(currentBottom, currentY + child.getMeasuredHeight());

			if (childEnd > maxWidth) {
				maxWidth = childEnd;
			}

			final int childMarginHorizontal = leftMargin + rightMargin;
			currentX = currentX + child.getMeasuredWidth() + childMarginHorizontal + itemSpacing; // add view width and item spacing to viewLeft

			// Only the child at the last index adds its right margin. If that child is GONE, the
			// loop skips it and no margin is added.
			if (i == getChildCount() - 1) {
				// last view in a row (or hole layout), add its right margin to maxWidth
				maxWidth += rightMargin; // add last margin
			}
		}

		int layoutWidth = maxWidth + getPaddingRight();
		int layoutHeight = currentBottom + getPaddingBottom();

		int measuredWidth = layoutWidth;
		// UNSPECIFIED keeps the content size, EXACTLY takes the parent's size, and AT_MOST caps
		// the content size at it.
		switch (widthModeSpec) {
			case MeasureSpec.EXACTLY:
				measuredWidth = parentWidth;
				break;
			case MeasureSpec.AT_MOST:
				measuredWidth = Math.min(layoutWidth, parentWidth);
				break;
		}

		int measuredHeight = layoutHeight;
		switch (heightModeSpec) {
			case MeasureSpec.EXACTLY:
				measuredHeight = parentHeight;
				break;
			case MeasureSpec.AT_MOST:
				measuredHeight = Math.min(layoutHeight, parentHeight);
				break;
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
