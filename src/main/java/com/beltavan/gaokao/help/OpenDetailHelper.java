/*
 * Shows a list of name/value pairs in a modal dialog. openDetail inflates dialog_detail, wires its
 * OK layout to dismiss the dialog, fills the dialog's detail container with a two-column table
 * built from the list given to the constructor, then sizes the window and shows it. The list is
 * read only when openDetail runs, so entries added to it before that call appear in the dialog.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.util.Utils;

import java.util.List;

public class OpenDetailHelper {
	private Activity context;// 上下文
	private List<OpenDetailBean> reslutList;
	
	public OpenDetailHelper(Activity context,List<OpenDetailBean> reslutList){
		this.context = context;
		this.reslutList = reslutList;
	}

	public void openDetail(){
		final Dialog dialog = new Dialog(context,R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_detail);
		LinearLayout okBtn = (LinearLayout) dialog.findViewById(R.id.okLayout);
		okBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// An empty list leaves the detail container holding only an empty table.
		setContent(dialog, reslutList);
		ViewGroup.LayoutParams layout = dialog.getWindow().getAttributes();
		setParams(context, layout);
		dialog.show();
	}
	
	@SuppressWarnings("deprecation")
	private void setParams(Context context,ViewGroup.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = ((Activity) context).getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.height=ViewGroup.LayoutParams.WRAP_CONTENT; 
		// Width is 80% of the display width, e.g. a display 1080 px wide gives 864 px; height
		// follows the content.
		lay.width=(int) (dm.widthPixels*0.8);  
	}	
	
	private void setContent(Dialog dialog,List<OpenDetailBean> reslutList){
		LinearLayout dialgDetailLayout = (LinearLayout) dialog.findViewById(R.id.dialgDetailLayout);
		// Clears whatever the layout already placed in the container, so only the new table is
		// shown.
		dialgDetailLayout.removeAllViews();
		TableLayout enrollmentTable = new TableLayout(context);
		for(OpenDetailBean o:reslutList){
			TableRow tableRow = new TableRow(context);
			TextView text1 = new TextView(context);
			text1.setText(o.getName());
			text1.setPadding(1, 2, 1, 2);
			text1.setTextAppearance(context, R.style.title_text);
			text1.setGravity(Gravity.RIGHT);
			tableRow.addView(text1);	
			
			TextView text2 = new TextView(context);
			text2.setText(o.getValue());
			text2.setPadding(1, 2, 1, 2);
			text2.setTextAppearance(context, R.style.content_text);
			// The value column is multi-line with a fixed 180 dp width, so long values wrap inside
			// it instead of widening the table; names sit right-aligned against it.
			text2.setSingleLine(false);
			text2.setWidth(Utils.dip2px(context, 180));
			tableRow.addView(text2);
			
			enrollmentTable.addView(tableRow);
		}
		dialgDetailLayout.addView(enrollmentTable);
	}
}
