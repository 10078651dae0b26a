/*
 * Renders a topic detail page as one list. A BbsContent item becomes the topic header (author,
 * avatar, time, title, body and attached images) and a BbsReply item becomes a numbered reply row.
 * Each row inflates one layout containing both sections, and getPageView shows one and hides the
 * other by visibility. The header's fields are read from the bbsContent given to the constructor,
 * so the BbsContent item in the page list only selects header mode. Taps become Handler messages:
 * what 103 with "imgurl" for a topic image, and what 100 with "bbsReply" for a reply's reply
 * button.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.BbsContent;
import com.beltavan.model.BbsContentimg;
import com.beltavan.model.BbsReply;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

import java.util.List;

/**
 * 话题详情：主题内容及回复列表
 */
public class BbsTopicDetailAdapter extends PageItemAdapter {
	/**
	 * Used to create the image views added to the header's image strip.
	 */
	private Context context;
	private ViewHolder holder;
	/**
	 * Topic whose fields fill the header row, whatever BbsContent instance appears in the page
	 * list.
	 */
	private BbsContent bbsContent;
	private List resultList;
	/**
	 * Receives the image-tap and reply-tap messages built in getPageView.
	 */
	private Handler handler;

	public BbsTopicDetailAdapter(Context context, Pages pages, ListView listView,BbsContent bbsContent,Handler handler) {
		// pages and listView go to PageItemAdapter, and getCount and getItem read the item list
		// from those pages.
		super(context, pages, listView);
		this.context = context;
		this.bbsContent = bbsContent;
		this.handler = handler;
	}
	@Override
	public int getCount() {
		// Includes the header item when it is in the page list; getPageView relies on this to
		// decide whether any replies exist.
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getPageView(final int position, View convertView, ViewGroup parent) {
		 // The condition reduces to: convertView is non-null and its tag is exactly a ViewHolder;
		 // otherwise a fresh row is inflated.
		 if (convertView != null&&(convertView==null||(convertView.getTag()!=null &&convertView.getTag().getClass() == ViewHolder.class))) {
				holder = (ViewHolder) convertView.getTag();
		  } else {
				convertView = getMInflater().inflate(R.layout.bbs_topic_detail_item, null);
				holder =new ViewHolder();
				holder.userName = (TextView) convertView.findViewById(R.id.userName);//用户名称
				holder.topicTime  = (TextView) convertView.findViewById(R.id.topicTime);//日期
				holder.topicTitle  = (TextView) convertView.findViewById(R.id.topicTitle);//主题
				holder.topicContent  = (TextView) convertView.findViewById(R.id.topicContent);//主题内容
				
				holder.commentuserName = (TextView) convertView.findViewById(R.id.commentuserName);//层主用户名
				holder.commenttopicTime  = (TextView) convertView.findViewById(R.id.commenttopicTime);//回复时间
				holder.commentSeq  = (TextView) convertView.findViewById(R.id.commentSeq);//楼层
				holder.commentContent  = (TextView) convertView.findViewById(R.id.commentContent);//回帖内容
				holder.recommentBtn  = (TextView) convertView.findViewById(R.id.recommentBtn);//回复按钮

				holder.userheaderImg = (ImageView) convertView.findViewById(R.id.userheaderImg);//用户头像
				holder.commentuserheaderImg = (ImageView) convertView.findViewById(R.id.commentuserheaderImg);//层主头像
				
				holder.topicHeader = (LinearLayout) convertView.findViewById(R.id.topicHeader);//主题头部信息
				holder.replyList = (LinearLayout) convertView.findViewById(R.id.replyList);//回复
				holder.topicImg  = (LinearLayout) convertView.findViewById(R.id.topicImg);//图片列表
				holder.emptyComment = (LinearLayout) convertView.findViewById(R.id.emptyComment);
				convertView.setTag(holder);
		  }
		  // The mode is chosen by exact class, so an item of any other class matches neither
		  // branch and the row keeps what its recycled view last showed.
		  final Object obj = getItem(position);
		  if(obj.getClass()==BbsContent.class){
			  //主题内容
			  holder.topicHeader.setVisibility(View.VISIBLE);
			  // Both sections live in the same row, so each branch must set both visibilities or a
			  // recycled row could show both.
			  holder.replyList.setVisibility(View.GONE);
			  holder.userName.setText(bbsContent.getCreaterName());//用户名称
			  holder.topicTime.setText(bbsContent.getCreaterTime());		//日期
			  holder.topicTitle.setText(bbsContent.getTitle());//主题
			  holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
			  Log.i("eoe","bbsContent.getPortrait()>>>"+bbsContent.getPortrait());
			  ImageLoader.getInstance().displayImage(bbsContent.getPortrait(),  holder.userheaderImg,R.drawable.ico_my,R.drawable.ico_my);
			  
			  holder.topicContent.setText(bbsContent.getContent());
			  // HideReturnsTransformationMethod shows the text as-is, and making it selectable
			  // lets readers copy the body.
			  holder.topicContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			  holder.topicContent.setTextIsSelectable(true);
			  // More than one item means replies exist besides the header. For example, the header
			  // plus 3 replies gives 4, so the empty notice is hidden; the header alone gives 1,
			  // so it is shown.
			  if(getCount()>1){
				  holder.emptyComment.setVisibility(View.GONE);
			  }else{
				  holder.emptyComment.setVisibility(View.VISIBLE);
			  }
			  // Clearing first stops a recycled header row from piling up images from earlier
			  // binds.
			  holder.topicImg.removeAllViews();
			  if(bbsContent.getBbsContentimgList()!=null&&bbsContent.getBbsContentimgList().size()>0){
				  ImageView.ScaleType scaletype = ImageView.ScaleType.CENTER;
				  // A single LayoutParams instance, filling the parent in both directions, is
				  // shared by every image view added below.
				  Gallery.LayoutParams layoutparam = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
				  for(int i=0;i<bbsContent.getBbsContentimgList().size();i++){
					  // Declared final so each click listener captures its own image's URL.
					  final BbsContentimg bbsContentimg = (BbsContentimg)bbsContent.getBbsContentimgList().get(i);
					  ImageView imgview = new ImageView(context); 
					  ImageLoader.getInstance().displayImage(bbsContentimg.getImgurl(),  imgview,R.drawable.test_small,R.drawable.test_small);
					  // A 10 px top padding separates the stacked images.
					  imgview.setPadding(0, 10, 0, 0);
					  imgview.setScaleType(scaletype);  
					  imgview.setLayoutParams(layoutparam); 
					  holder.topicImg.addView(imgview);
					  imgview.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Message msg = new Message();
									   // Message 103 carries only the tapped image's URL under
									   // "imgurl".
									   msg.what = 103;
									   Bundle bundle = new Bundle();
									   bundle.putString("imgurl", bbsContentimg.getImgurl());
									   msg.setData(bundle);
									   handler.sendMessage(msg);
							}
						});
				  }
				  
			  }
			  
		  }
		  // This is a separate if rather than else; the two class checks cannot both be true.
		  if(obj.getClass()==BbsReply.class){
			  //回复
			  holder.replyList.setVisibility(View.VISIBLE);
			  final BbsReply bbsReply = (BbsReply)obj;
			  holder.topicHeader.setVisibility(View.GONE);
			  holder.emptyComment.setVisibility(View.GONE);
			  holder.commentuserName.setText(bbsReply.getCreaterName());//用户名称
			  holder.commenttopicTime.setText(bbsReply.getCreaterTime());		//日期
			  // The floor follows list position, so any item before the replies, such as the
			  // header, shifts the numbering: a reply at position 1 reads "2楼".
			  holder.commentSeq.setText((position+1)+"楼");//楼层
			  holder.commentContent.setText(bbsReply.getContent());//回帖内容
			  holder.commentContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			  holder.commentContent.setTextIsSelectable(true);
			  holder.recommentBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Message msg = new Message();
							   // Message 100 carries the whole reply under "bbsReply" so the
							   // receiver knows which reply to answer.
							   msg.what = 100;
							   Bundle bundle = new Bundle();
							   bundle.putSerializable("bbsReply", bbsReply);
							   msg.setData(bundle);
							   handler.sendMessage(msg);
					}
				});
			  holder.commentuserheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
			  Log.i("eoe","bbsReply.getPortrait()>>>"+bbsReply.getPortrait());
			  // ico_my is shown while the avatar loads and if loading fails.
			  ImageLoader.getInstance().displayImage(bbsReply.getPortrait(),  holder.commentuserheaderImg,R.drawable.ico_my,R.drawable.ico_my);
		  }
		  return convertView;
	}
	/**
	 * Holds the views of both the header and reply sections, since every row inflates the same
	 * layout.
	 */
	private class ViewHolder {
		TextView userName;
		TextView topicTitle;
		TextView topicTime;
		TextView topicContent;
        TextView commentuserName;
        TextView commenttopicTime;
        TextView commentSeq;
        TextView commentContent;
        TextView recommentBtn;
        
        ImageView userheaderImg;
        ImageView commentuserheaderImg;
        LinearLayout topicHeader;
        LinearLayout replyList;
        LinearLayout topicImg;
        LinearLayout emptyComment;
        ListView topListview;
        
	}
}
