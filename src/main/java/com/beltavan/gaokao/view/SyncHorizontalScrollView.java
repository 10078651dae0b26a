/*
 * Needs setSomeParam after inflation: it inflates the strip, adds one RadioButton per title, and
 * wires the group so checking a button restyles the labels, moves the indicator, scrolls the strip
 * and switches the ViewPager. onScrollChanged keeps the left and right images in step with the
 * scroll offset. Until setSomeParam runs the fields stay null, which is why onScrollChanged checks
 * leftImage first.
 */
package com.beltavan.gaokao.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.beltavan.gaokao.R;

/**
 * A scrolling strip of tab labels with an indicator under the chosen one. A tap on a label shows
 * that page of the ViewPager; the left/right images show when more labels lie that way.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private Activity context;
	private ViewPager viewPager;
	private ImageView leftImage;
	private ImageView rightImage;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_indicator;
	private int indicatorWidth;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(ViewPager viewPager, ImageView leftImage, ImageView rightImage,
			String[] titles, int count, Activity context, int initIndex) {
		this.context = context;
		this.viewPager = viewPager;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		// Every tab is given the same width: on a 1080-pixel-wide screen with count 4, each tab
		// and the indicator are 270 wide, so count sets how many tabs fit on screen, whatever
		// titles.length is.
		indicatorWidth = context.getWindowManager().getDefaultDisplay().getWidth() / count;
		LayoutInflater inflater = LayoutInflater.from(context);
		View navView = inflater.inflate(R.layout.sync_hsv_item, null);
		addView(navView);
		rg_nav_content = (RadioGroup) navView.findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) navView.findViewById(R.id.iv_nav_indicator);
		iv_nav_indicator.getLayoutParams().width = indicatorWidth;
		for (int i = 0; i < titles.length; i++) {
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.sync_nav_radiogroup_item, null);
			// Button ids are the title indexes, so checkedId serves at once as the pager position
			// and as the indicator slot.
			rb.setId(i);
			rb.setText(titles[i]);
			rb.setTextAppearance(context, R.style.stripTab_text);
			rg_nav_content.addView(rb, new RadioGroup.LayoutParams(indicatorWidth,
					RadioGroup.LayoutParams.MATCH_PARENT));
		}
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the checked button gets the selected style; all others are reset each time.
				for (int i = 0; i < group.getChildCount(); i++) {
					((RadioButton) group.getChildAt(i)).setTextAppearance(SyncHorizontalScrollView.this.context,
							i == checkedId ? R.style.stripTab_text_select : R.style.stripTab_text);
				}
				((RelativeLayout.LayoutParams) iv_nav_indicator.getLayoutParams()).leftMargin = checkedId * indicatorWidth;
				iv_nav_indicator.requestLayout();
				// Scrolls so the tab before the checked one sits at the left edge, keeping one
				// neighbour in view; for tab 0 the target is negative and the scroll is clamped to
				// 0.
				smoothScrollTo((checkedId - 1) * indicatorWidth, 0);
				SyncHorizontalScrollView.this.viewPager.setCurrentItem(checkedId);
			}
		});
		// Checking the initial index fires the listener above, so the labels, indicator and pager
		// start on that tab.
		performLabelClick(initIndex);
	}

	public void performLabelClick(int position) {
		rg_nav_content.check(position);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (leftImage != null) {
			// The left image shows once the strip has scrolled away from its start.
			leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
			// The right image shows while the visible right edge (scroll offset plus view width)
			// is still short of the content width.
			rightImage.setVisibility(l + getWidth() < getChildAt(0).getWidth() ? View.VISIBLE : View.GONE);
		}
	}
}
