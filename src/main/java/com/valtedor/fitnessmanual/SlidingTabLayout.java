package com.valtedor.fitnessmanual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page, titled by the adapter's getPageTitle. Tapping a
 * tab selects its page, and a line in the colorizer's colour runs under the selected tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(new PageListener());
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(getResources().getColor(R.color.white));
            tab.setAllCaps(true);
            tab.setPadding(padding, padding, padding, padding);
            if (distributeEvenly) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            View tab = tabStrip.getChildAt(position);
            if (tab != null) {
                smoothScrollTo(tab.getLeft(), 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private TabColorizer colorizer;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            paint.setColor(colorizer.getIndicatorColor(selectedPosition));
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}
