/*
 * Renders a page of topics as summary rows, each showing author, avatar, time, title, summary,
 * reply and like counts, and up to two thumbnails. getCount and getItem read the item list from
 * the Pages object kept by PageItemAdapter. getPageView casts each item to BbsContent and binds it
 * through a ViewHolder cached as the view tag. Thumbnails depend on the image URLs: the image area
 * is hidden without a first URL, and the second thumbnail shows only when both URLs are present.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.os.Handler;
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

public class BbsTopicsFavListAdapter extends PageItemAdapter{
	private Context context;
	private BbsLayout bbsLayout;
	/**
	 * Holder of the row being bound; reassigned on every getPageView call.
	 */
	private ViewHolder holder;
	private List resultList;
	private Handler handler;

	public BbsTopicsFavListAdapter(Context context, Pages pages, ListView listView,BbsLayout bbsLayout,Handler handler) {
		// pages and listView go to PageItemAdapter, which supplies the item list through getPages.
		super(context, pages, listView);
		this.bbsLayout = bbsLayout;
		this.context = context;
		this.handler = handler;
	}
	@Override
	public int getCount() {
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items change.
		return position;
	}


	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		// The cast runs before any view work; an item that is not a BbsContent throws here.
		final BbsContent obj = (BbsContent) getItem(position);
		 // Reduces to: convertView is non-null and its tag is exactly a ViewHolder; otherwise a
		 // fresh row is inflated.
		 if (convertView != null&&(convertView==null||(convertView.getTag()!=null &&convertView.getTag().getClass() == ViewHolder.class))) {
				holder = (ViewHolder) convertView.getTag();
		  } else {
			    convertView = getMInflater().inflate(R.layout.bbs_topics_fav_item, null);
				holder =new ViewHolder();
				holder.userName = (TextView) convertView.findViewById(R.id.userName);//用户名称
				holder.topicTime  = (TextView) convertView.findViewById(R.id.topicTime);//日期
				holder.topicTitle  = (TextView) convertView.findViewById(R.id.topicTitle);//主题
				holder.topicDesc  = (TextView) convertView.findViewById(R.id.topicDesc);//摘要
				holder.commentCount  = (TextView) convertView.findViewById(R.id.commentCountl);//回复数量
				holder.zhanCount  = (TextView) convertView.findViewById(R.id.zhanCountl);
				
				holder.userheaderImg = (ImageView) convertView.findViewById(R.id.userheaderImg);//用户头像
				holder.topicImg1 = (ImageView) convertView.findViewById(R.id.topicImg1);//话题图片1
				holder.topicImg2 = (ImageView) convertView.findViewById(R.id.topicImg2);//话题图片2
				
				holder.contentLa = (LinearLayout) convertView.findViewById(R.id.contentLa);//主题信息
				holder.imgLa = (LinearLayout) convertView.findViewById(R.id.imgLa);//图片
				convertView.setTag(holder);
		  }
		  Log.i("eoe", "obj.getIstop()>>>"+obj.getIstop());
		  holder.userName.setText(obj.getCreaterName());//用户名称
		  holder.topicTime.setText(obj.getCreaterTime());		//日期
		  holder.topicTitle.setText(obj.getTitle());//主题
		  holder.topicDesc.setText(obj.getContentsumm());//摘要
		  // Prefixing "" turns the count into text; passing an int to setText would look it up as
		  // a string resource id.
		  holder.commentCount.setText(""+obj.getFfcount());
		  holder.zhanCount.setText(""+obj.getZhancount());
		  holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
		  holder.topicImg1.setScaleType(ImageView.ScaleType.FIT_XY);
		  holder.topicImg2.setScaleType(ImageView.ScaleType.FIT_XY);
		  ImageLoader.getInstance().displayImage(obj.getPortrait(), holder.userheaderImg, R.drawable.ico_my, R.drawable.ico_my);
		  //添加话题图片1
		  if(obj.getImgurl1()!=null&&!obj.getImgurl1().equals("")){
			  // Only imgLa's visibility changes for the first image; topicImg1 itself is never
			  // hidden.
			  holder.imgLa.setVisibility(View.VISIBLE);
			  ImageLoader.getInstance().displayImage(obj.getImgurl1(), holder.topicImg1, R.drawable.test_small, R.drawable.test_small);
			  //添加话题图片2
			  if(obj.getImgurl2()!=null&&!obj.getImgurl2().equals("")){
				  // Setting VISIBLE explicitly matters because a recycled row may carry GONE from
				  // an earlier topic. For example, imgurl1 set and imgurl2 "" gives a visible
				  // imgLa with topicImg2 gone.
				  holder.topicImg2.setVisibility(View.VISIBLE);
				  ImageLoader.getInstance().displayImage(obj.getImgurl2(), holder.topicImg2, R.drawable.test_small, R.drawable.test_small);
			  }else{
				  holder.topicImg2.setVisibility(View.GONE);
			  }
		  }else{
			  holder.imgLa.setVisibility(View.GONE);
		  } 
		  return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
		TextView userName;
		TextView topicTitle;
		TextView topicTime;
		TextView topicDesc;
        TextView commentCount;
        TextView zhanCount;
        ImageView userheaderImg;
        LinearLayout contentLa;
        LinearLayout imgLa;
        ImageView topicImg1;
        ImageView topicImg2;
        
	}
}
