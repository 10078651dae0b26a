/*
 * Wires the four-tab bottom bar of an activity: each tab opens its activity, and the tab that
 * matches the calling screen's layout is shown as active. initTab must run after the activity's
 * content view is set, because it looks up the tab views by id in that activity. The layout
 * resource id passed in decides both which tab is highlighted and whether the first tab reacts to
 * clicks.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.BbsLayoutActivity;
import com.beltavan.gaokao.HomeActivity;
import com.beltavan.gaokao.MyActivity;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.ZytbActivity;

public class TabHelper {
	private LinearLayout main_tab1;
	private LinearLayout main_tab2;
	private LinearLayout main_tab3;
	private LinearLayout main_tab4;

	private ImageView main_tab_img1;
	private ImageView main_tab_img2;
	private ImageView main_tab_img3;
	private ImageView main_tab_img4;

	private TextView main_tab_text1;
	private TextView main_tab_text2;
	private TextView main_tab_text3;
	private TextView main_tab_text4;
	
	/**
	 * contentLayoutRes is the layout the calling activity shows; it is only compared with layout
	 * ids, never inflated.
	 */
	public void initTab(final Activity context, final int contentLayoutRes) {
		main_tab1 = (LinearLayout) context.findViewById(R.id.main_tab1);
		main_tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On the home layout the first tab does nothing, so the home screen does not start
				// itself again. The other tabs start their activity on every click, even from
				// their own screen.
				if (contentLayoutRes != R.layout.main_activity_new) {
					Intent intent = new Intent(context, HomeActivity.class);
					context.startActivity(intent);
				}
			}
		});
		main_tab2 = (LinearLayout) context.findViewById(R.id.main_tab2);
		main_tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, BbsLayoutActivity.class);
				context.startActivity(intent);
			}
		});
		main_tab3 = (LinearLayout) context.findViewById(R.id.main_tab3);
		main_tab3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ZytbActivity.class);
				context.startActivity(intent);
			}
		});
		main_tab4 = (LinearLayout) context.findViewById(R.id.main_tab4);
		main_tab4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MyActivity.class);
				context.startActivity(intent);
			}
		});

		main_tab_img1 = (ImageView) context.findViewById(R.id.main_tab_img1);
		main_tab_img2 = (ImageView) context.findViewById(R.id.main_tab_img2);
		main_tab_img3 = (ImageView) context.findViewById(R.id.main_tab_img3);
		main_tab_img4 = (ImageView) context.findViewById(R.id.main_tab_img4);

		main_tab_text1 = (TextView) context.findViewById(R.id.main_tab_text1);
		main_tab_text2 = (TextView) context.findViewById(R.id.main_tab_text2);
		main_tab_text3 = (TextView) context.findViewById(R.id.main_tab_text3);
		main_tab_text4 = (TextView) context.findViewById(R.id.main_tab_text4);

		// Highlighting needs the image and text views, so it runs only after they are looked up.
		setTagTab(context ,contentLayoutRes);
	}
	
	/**
	 * Maps layouts to tabs: main_activity_new to tab 1, bbs_layout to tab 2, zytb to tab 3 and my
	 * to tab 4. The active tab gets its on image and the red text style, and any other layout
	 * leaves all four tabs as the layout defines them.
	 */
	private void setTagTab(Activity context,int contentLayoutRes){
		if (contentLayoutRes == R.layout.main_activity_new) {
			main_tab_img1.setBackgroundResource(R.drawable.tab1_on);
			main_tab_text1.setTextAppearance(context, R.style.content_text_red);
		} else if (contentLayoutRes == R.layout.my) {
			main_tab_img4.setBackgroundResource(R.drawable.tab4_on);
			main_tab_text4.setTextAppearance(context, R.style.content_text_red);
		} else if (contentLayoutRes == R.layout.zytb) {
			main_tab_img3.setBackgroundResource(R.drawable.tab3_on);
			main_tab_text3.setTextAppearance(context, R.style.content_text_red);
		} else if (contentLayoutRes == R.layout.bbs_layout) {
			main_tab_img2.setBackgroundResource(R.drawable.tab2_on);
			main_tab_text2.setTextAppearance(context, R.style.content_text_red);
		}
	}
}
