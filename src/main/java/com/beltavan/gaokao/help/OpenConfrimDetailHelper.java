/*
 * Shows a confirmation dialog that lists name and value pairs as a table; the subclass's confrim
 * runs when OK is pressed. openDetail builds the dialog from the dialog_confrim layout, wires both
 * buttons, fills dialgDetailLayout through setContent, sizes the window through setParams and then
 * shows it.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltavan.gaokao.R;

import java.util.List;

public abstract class OpenConfrimDetailHelper {
	private Activity context;
	private List<OpenDetailBean> reslutList;
	
	public OpenConfrimDetailHelper(Activity context,List<OpenDetailBean> reslutList)
	{
		this.context=context;
		this.reslutList=reslutList;
	}
	
	/**
	 * Each call builds a new Dialog; nothing is kept between calls.
	 */
	public void openDetail()
	{

		Dialog dialog = new Dialog(context, R.style.custom_dialog);

        dialog.setContentView(R.layout.dialog_confrim);

        Button okBtn = (Button) dialog.findViewById(R.id.okBut);
        // confrim runs before dismiss, so the dialog is still open while it executes.
        okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					confrim();
					dialog.dismiss();
				}
			}
		});

        // Cancel only closes the dialog; confrim is not called.
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBut);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});
        
        setContent(dialog,reslutList);
        
		ViewGroup.LayoutParams layout = dialog.getWindow()
				.getAttributes();
		// Width and height are written into the window attributes before show is called.
		setParams(context, layout);
		
        dialog.show();
	
	}
	
    private void setParams(Context context, ViewGroup.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = ((Activity) context).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lay.height =ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: a 1080-pixel-wide display gives a dialog 864 pixels wide; the height wraps its
        // content.
        lay.width = (int) (dm.widthPixels * 0.8);
    }
    
    private void setContent(Dialog dialog,List<OpenDetailBean> reslutList)
    {
        LinearLayout dialgDetailLayout = (LinearLayout)dialog.findViewById(R.id.dialgDetailLayout);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 2, 0);//4个参数按顺序分别是左上右下
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears earlier content so the table is built from scratch; an empty list leaves an empty
        // table.
        dialgDetailLayout.removeAllViews();
		TableLayout enrollmentTable = new TableLayout(context);//都是往这里边的放数据
		TableRow tableRow1;
		TextView text1;
		TextView text2;
		// One row per bean: a name cell and, only when the value is non-null, a multi-line value
		// cell.
		for(OpenDetailBean o:reslutList)
		{
			tableRow1 = new TableRow(context);
			text1 = new TextView(context);
			text1.setText(o.getName());
			text1.setPadding(2, 2, 2, 2);
			text1.setTextAppearance(context, R.style.title_text_1);
		    tableRow1.addView(text1);
		    
		    if(o.getValue()!=null)
		    {
			text2 = new TextView(context);
			text2.setText(o.getValue());
			text2.setPadding(2, 2, 2, 2);
			text2.setTextAppearance(context, R.style.content_text_1);
			text2.setSingleLine(false);
		    tableRow1.addView(text2);
		    }
		    
		    enrollmentTable.addView(tableRow1);
		}

		dialgDetailLayout.addView(enrollmentTable);    	
    }
    public abstract void confrim();

}
