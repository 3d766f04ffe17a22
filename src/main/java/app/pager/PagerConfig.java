/*
 * Shifts each ViewPager page diagonally by a fraction of its size set by its scroll position, when
 * enabled.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PagerConfig implements ViewPager.PageTransformer {

	public float mScaleFactor = 5.0f;

	public boolean mIsEnabled = true;

	public void transformPage(View page, float position) {
		int screenWidth = page.getWidth();
		int screenHeight = page.getHeight();

		// With the default mScaleFactor of 5, a page at position 1 and 1000 px wide moves 200 px
		// left; a larger factor gives smaller shifts.
		float topOffset = position * screenHeight / mScaleFactor;
		float leftOffset = position * screenWidth / mScaleFactor;

		if (mIsEnabled) {
			page.setTranslationX(-leftOffset);
			page.setTranslationY(topOffset);
		 	page.setScaleX(1.0F);
			page.setScaleY(1.0F);
		}
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
}
