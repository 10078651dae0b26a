/*
 * Shows news entries from the Pages object list, one news_item view each: title, notes, publish
 * time, comment count, like count and up to two topic images. getPageView reuses only views tagged
 * with this adapter's ViewHolder. Missing values are filled with defaults, so the rows render
 * whether or not an item has them. The comment count and the two image slots treat a null, empty
 * or literal "null" string the same way. The count then shows "0", and an image slot is hidden
 * instead of loaded.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.News;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class NewsListAdapter extends PageItemAdapter {

    public NewsListAdapter(Context context, Pages pages, ListView list) {
        super(context, pages, list);
    }

    @Override
    public int getCount() {
        // The count comes from the live Pages object list, so it tracks items added to that list.
        return this.getPages().getObjectList().size();
    }

    @Override
    public Object getItem(int position) {
        return this.getPages().getObjectList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private ViewHolder holder = null;

    @Override
    public View getPageView(int position, View convertView, ViewGroup parent) {
        News item = (News) getItem(position);

        // Views are reused only when their tag is this adapter's ViewHolder; anything else leads
        // to a fresh inflate and a new holder.
        if (convertView == null
                || (convertView != null && (convertView.getTag() == null
                || (convertView.getTag() != null && convertView.getTag().getClass() != ViewHolder.class)))) {
            convertView = this.getMInflater().inflate(R.layout.news_item, null);

            holder = new ViewHolder();
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_desc = (TextView) convertView.findViewById(R.id.news_desc);
            holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
            holder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
            holder.zhanCount = (TextView) convertView.findViewById(R.id.zhanCount);
            holder.topicImg1 = (ImageView) convertView.findViewById(R.id.topicImg1);
            holder.topicImg2 = (ImageView) convertView.findViewById(R.id.topicImg2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.news_title.setText(item.getTitle());
        holder.news_desc.setText(item.getNotes());
        holder.news_time.setText(item.getPublishtime());
        // Example: a count of null, "" or "null" shows "0", while "12" shows "12".
        if(item.getCommentcount() == null || item.getCommentcount().equals("") || item.getCommentcount().equals("null")) {
            holder.commentCount.setText("0");
        } else {

            holder.commentCount.setText(item.getCommentcount());
        }
        // The like count is passed through with no placeholder check.
        holder.zhanCount.setText(item.getLovecount());

        // GONE takes the image out of the layout, so a row without a first image does not leave an
        // empty gap.
        if(item.getImage1() == null || item.getImage1().equals("") || item.getImage1().equals("null")) {
            holder.topicImg1.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled view may have been hidden by an earlier row
            // that had no image.
            holder.topicImg1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImage1(), holder.topicImg1, R.drawable.test_small, R.drawable.test_small);
        }

        // The second image goes through the same three-case check as the first, independently of
        // it; either one alone can show.
        if(item.getImage2() == null || item.getImage2().equals("") || item.getImage2().equals("null")) {
            holder.topicImg2.setVisibility(View.GONE);
        } else {
            holder.topicImg2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImage2(), holder.topicImg2, R.drawable.test_small, R.drawable.test_small);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView news_title, news_desc, news_time, commentCount, zhanCount;
        ImageView topicImg1, topicImg2;
    }
}
