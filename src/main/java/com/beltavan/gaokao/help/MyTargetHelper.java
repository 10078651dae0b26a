/*
 * Binds the activity's target_gallery to Constants.resultMytargetList through a TargetItemAdapter
 * and opens YxDetailActivity for a tapped college. The adapter reads the shared list, so after
 * that list changes the caller has to call notifyDataSetChanged to refresh the gallery.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.YxDetailActivity;
import com.beltavan.gaokao.adapter.TargetItemAdapter;
import com.beltavan.model.CollegeSmall;

public class MyTargetHelper {
	private Gallery targetGallery;
	private TargetItemAdapter targetItemAdapter;
	private Context context;

	public MyTargetHelper(Activity context) {
		this.context = context;
		targetGallery = (Gallery) context.findViewById(R.id.target_gallery);
		
		DisplayMetrics dm = new DisplayMetrics();  
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)targetGallery.getLayoutParams();
		// A fixed -390 pixel left margin pulls the gallery left past the screen edge; it is
		// written into the gallery's existing layout params object.
		int leftMargin = -390;
        mlp.setMargins(leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        
		targetItemAdapter = new TargetItemAdapter(context,Constants.resultMytargetList);
		targetGallery.setAdapter(targetItemAdapter);
		targetGallery.setOnItemClickListener(new Gallery.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Casts each tapped item to CollegeSmall, so the list must hold only that type;
				// its id goes to the detail screen as the "id" extra.
				CollegeSmall obj = (CollegeSmall)targetItemAdapter.getItem(arg2);
				Intent intent = new Intent(context,YxDetailActivity.class);
				intent.putExtra("id", obj.getId());
			    context.startActivity(intent);
			}
		});
	}
	
	public void notifyDataSetChanged()
	{
		targetItemAdapter.notifyDataSetChanged();
	}

}
