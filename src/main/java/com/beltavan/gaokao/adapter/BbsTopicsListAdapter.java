/*
 * Binds BbsContent topic items held by a Pages object to the rows of a ListView. When a BbsLayout
 * board is given, the first row can also carry a header for that board. Each row is inflated once,
 * and its child views are cached in a ViewHolder stored as the view's tag so later rebinds reuse
 * them. The item's istop flag decides whether a row shows a compact top strip or a full content
 * block. Clicks do no work here: each one becomes a Message sent to the Handler given at
 * construction, and the receiver decides what each code means.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.BbsContent;
import com.beltavan.model.BbsLayout;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

import java.util.List;

public class BbsTopicsListAdapter extends PageItemAdapter {
	
	/**
	 * Board whose details fill the header. When it is null, no header is shown and the header
	 * fields are never bound.
	 */
	private BbsLayout bbsLayout;
	private List resultList;
	private Context context;
	/**
	 * Receives every click message from the rows. It must be non-null by the time a row is
	 * clicked, because each onClick calls it directly.
	 */
	private Handler handler;
	
	public BbsTopicsListAdapter(Context context, Pages pages,ListView listview,BbsLayout bbsLayout,Handler handler) {
		super(context, pages,listview);
		this.bbsLayout=bbsLayout;
		this.context=context;
		this.handler=handler;
	}
	
	/**
	 * Holder of the row most recently bound. It is reassigned on every getPageView call, so it
	 * only means something within that call.
	 */
	private ViewHolder holder;
	
	@Override
	public int getCount() {
		// The size is read live from the Pages object list on every call; this adapter holds no
		// copy.
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getPageView(final int position, View view, ViewGroup parent) {
		final BbsContent obj = (BbsContent) getItem(position);
			// A recycled view is reused only when its tag is this adapter's ViewHolder. A null
			// view, an untagged view or one tagged with another type is replaced by a fresh
			// inflation.
			if (view == null
					|| (view != null && (view.getTag() == null || view.getTag()
							.getClass() != ViewHolder.class))) {
				view = getMInflater().inflate(R.layout.bbs_topics_item, null);
				holder = new ViewHolder();
				holder.layoutImg=(ImageView)view.findViewById(R.id.layoutImg);
				holder.layoutName=(TextView)view.findViewById(R.id.layoutName);
				holder.layoutDy=(TextView)view.findViewById(R.id.layoutDy);
				holder.layoutHt=(TextView)view.findViewById(R.id.layoutHt);
				holder.layoutDyy=(LinearLayout)view.findViewById(R.id.layoutDyy);
				holder.layoutDyn=(LinearLayout)view.findViewById(R.id.layoutDyn);
				holder.topTitle=(TextView)view.findViewById(R.id.topTitle);
				holder.userName = (TextView) view
						.findViewById(R.id.userName);
				holder.topicTime = (TextView) view
						.findViewById(R.id.topicTime);
				holder.topicTitle = (TextView) view
						.findViewById(R.id.topicTitle);
				holder.topicDesc = (TextView) view
						.findViewById(R.id.topicDesc);
				holder.commentCount = (TextView) view
						.findViewById(R.id.commentCountl);
				holder.zhanCount = (TextView) view
						.findViewById(R.id.zhanCountl);
				holder.viewCountl = (TextView) view
						.findViewById(R.id.viewCountl);
				holder.userheaderImg=(ImageView) view
						.findViewById(R.id.userheaderImg);
				holder.topicImg1=(ImageView) view
						.findViewById(R.id.topicImg1);
				holder.topicImg2=(ImageView) view
						.findViewById(R.id.topicImg2);
				holder.layoutTopLa=(LinearLayout)view.findViewById(R.id.layoutTopLa);
				holder.topLa=(LinearLayout)view.findViewById(R.id.topLa);
				holder.contentLa=(LinearLayout)view.findViewById(R.id.contentLa);
				holder.imgLa=(LinearLayout)view.findViewById(R.id.imgLa);
				holder.statusLa=(LinearLayout)view.findViewById(R.id.statusLa);
				holder.statusTxt=(TextView)view.findViewById(R.id.statusTxt);
				// Storing the holder as the tag is what lets the check above recognise this view
				// when it is recycled.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
		Log.i("eoe","obj.getIstop()>>>"+obj.getIstop());
		// the first row also shows the board header when a board is given
		if(bbsLayout!=null&&position==0){
			// Row 0 with a board shows the header first, then picks between the top strip and the
			// content block exactly as other rows do.
			holder.layoutTopLa.setVisibility(View.VISIBLE);
			holder.topLa.setVisibility(View.GONE);
			// An istop of 1 shows only the top strip. Any other value shows the content block, and
			// statusLa is shown only when isjh is 1.
			if(obj.getIstop()==1){
				holder.topLa.setVisibility(View.VISIBLE);
				holder.contentLa.setVisibility(View.GONE);
			}else{
				holder.topLa.setVisibility(View.GONE);
				holder.contentLa.setVisibility(View.VISIBLE);
				if(obj.getIsjh()==1)
					holder.statusLa.setVisibility(View.VISIBLE);
				else
					holder.statusLa.setVisibility(View.GONE);
			}
		}else{
			if(obj.getIstop()==1){
				holder.topLa.setVisibility(View.VISIBLE);
				holder.contentLa.setVisibility(View.GONE);
			}else{
				holder.topLa.setVisibility(View.GONE);
				holder.contentLa.setVisibility(View.VISIBLE);
				if(obj.getIsjh()==1)
					holder.statusLa.setVisibility(View.VISIBLE);
				else
					holder.statusLa.setVisibility(View.GONE);
			}
			// Hiding the header here matters because a recycled view that once held row 0 would
			// otherwise still show it.
			holder.layoutTopLa.setVisibility(View.GONE);
		}
		// Header fields are rebound on every row while a board is set, even though only row 0
		// makes them visible.
		if(bbsLayout!=null){
			ImageLoader.getInstance().displayImage(bbsLayout.getImg(), holder.layoutImg,R.drawable.test_small,R.drawable.test_small);
			holder.layoutName.setText(bbsLayout.getName());
			holder.layoutDy.setText("订阅"+bbsLayout.getDycount());
			holder.layoutHt.setText("话题"+bbsLayout.getTzcount());
			// An isdy of exactly "Y" shows layoutDyy and hides layoutDyn. A null or any other
			// value does the reverse, so exactly one of the two is visible.
			if(bbsLayout.getIsdy()!=null&&bbsLayout.getIsdy().equals("Y")){
				holder.layoutDyy.setVisibility(View.VISIBLE);
				holder.layoutDyn.setVisibility(View.GONE);
			}else{
				holder.layoutDyy.setVisibility(View.GONE);
				holder.layoutDyn.setVisibility(View.VISIBLE);
			}
		}
		// The title fills both topTitle and topicTitle, so whichever block istop selects still
		// shows it.
		holder.topTitle.setText(obj.getTitle());
		holder.userName.setText(obj.getCreaterName());
		holder.topicTime.setText(obj.getCreaterTime());
		holder.topicTitle.setText(obj.getTitle());
		holder.topicDesc.setText(obj.getContentsumm());
		// The counts are joined to an empty string because setText with a bare int would be taken
		// as a string resource id.
		holder.commentCount.setText(""+obj.getFfcount());
		holder.zhanCount.setText(""+obj.getZhancount());
		holder.viewCountl.setText(""+obj.getVcount());
		holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.topicImg1.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.topicImg2.setScaleType(ImageView.ScaleType.FIT_XY);
		Log.i("eoe","obj.getPortrait()>>>"+obj.getPortrait());
		ImageLoader.getInstance().displayImage(obj.getPortrait(), holder.userheaderImg,R.drawable.ico_my,R.drawable.ico_my);
		// The image strip appears only when imgurl1 is non-empty, and imgurl2 is checked only in
		// that case. For example, imgurl1 set with imgurl2 empty shows topicImg1 and hides
		// topicImg2, while imgurl2 set with imgurl1 empty shows no image.
		if(obj.getImgurl1()!=null&&!obj.getImgurl1().equals("")){
			holder.imgLa.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(obj.getImgurl1(), holder.topicImg1,R.drawable.test_small,R.drawable.test_small);
			if(obj.getImgurl2()!=null&&!obj.getImgurl2().equals("")){
				holder.topicImg2.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(obj.getImgurl2(), holder.topicImg2,R.drawable.test_small,R.drawable.test_small);
			}else{
				holder.topicImg2.setVisibility(View.GONE);
			}
		}else{
			holder.imgLa.setVisibility(View.GONE);
		}
		
		// Listeners are reattached on every bind so that a recycled row reports the item it now
		// shows. The header views send codes 100 and 102; the content block and top strip both
		// send 101.
		holder.layoutDyn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=100;
				handler.sendMessage(msg);
			}
		});
		holder.layoutDyy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=102;
				handler.sendMessage(msg);
			}
		});
		holder.contentLa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=101;
				Bundle bundle=new Bundle();
				// The clicked item travels in the Bundle under the key bbsContent; putSerializable
				// accepts it only because BbsContent is Serializable.
				bundle.putSerializable("bbsContent", obj);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		// The top strip sends the same code and payload as the content block, so the receiver
		// cannot tell which form was clicked.
		holder.topLa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=101;
				Bundle bundle=new Bundle();
				bundle.putSerializable("bbsContent", obj);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
		return view;
	}
	
/**
 * Caches a row's child views so that findViewById runs only once per inflated row.
 */
private class ViewHolder {
		
		ImageView layoutImg;
		
		TextView layoutName;
		
		TextView layoutDy;
		
		TextView layoutHt;
		
		TextView topTitle;

		TextView topicTitle;

		TextView topicTime;

		TextView userName;

		TextView topicDesc;

		TextView commentCount;

		TextView zhanCount;

		TextView viewCountl;
		
		TextView statusTxt;

		ImageView userheaderImg;

		ImageView topicImg1;

		ImageView topicImg2;
		
		LinearLayout layoutDyn;
		
		LinearLayout layoutDyy;
		
		LinearLayout topLa;

		LinearLayout contentLa;

		LinearLayout imgLa;
		
		LinearLayout layoutTopLa;
		
		LinearLayout statusLa;
		
		ListView topListview;

	}
}
