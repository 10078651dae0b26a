/*
 * Shows a paged list whose rows come from pages.getObjectList(). In that list, a PageReflash
 * object stands for a refresh row and a Pages object for a load-more row, and all other objects
 * are data rows drawn by the subclass's getPageView. Clicking the refresh row reloads the first
 * page. Clicking the load-more row asks pages for the next pages, and showing that row also calls
 * autoNextPage. loadImage puts a per-adapter map in front of PageImageCache and queues misses with
 * this adapter, so the list redraws once the image arrives.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;

import java.util.HashMap;
import java.util.Map;

public abstract class PageItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Pages pages;
	private Context context;
	private ListView listView;
	/**
	 * Holder of the load-more row built most recently. A recycled view is reused only when its tag
	 * is this exact object.
	 */
	private PagesViewHolder holderPage;
	private TextView moreView;
	private TextView reflashView;
	/**
	 * Same rule for the refresh row.
	 */
	private PagesViewHolder reflashHolderPage;
	/**
	 * Told every position getView draws, so doPostion can later scroll back to the last one.
	 */
	private PagesPostion pagesPostion;
	private int selectedPosition = -1;
	/**
	 * Map from URL to Drawable, created on the first loadImage call and cleared by onDestroy.
	 */
	private Map imageList;
	
	public PageItemAdapter(Context context, Pages pages, ListView listView) {
		mInflater = LayoutInflater.from(context);
		this.pages = pages;
		this.context = context;
		this.listView = listView;
		this.pages.setPageItemAdapter(this);
	}

	public LayoutInflater getMInflater() {
		return mInflater;
	}

	public void setMInflater(LayoutInflater inflater) {
		mInflater = inflater;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row object. Subclasses read rows from
		// getPages().getObjectList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Pages getPages() {
		return pages;
	}

	public void setPages(Pages pages) {
		this.pages = pages;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		try {			
			if (getPagesPostion() != null) {
				getPagesPostion().setPostion(position);
			}
			// A position past the end throws here, and the catch below then returns null.
			Object obj = pages.getObjectList().get(position);
			if (obj instanceof PageReflash) {
				final PageReflash pageReflash = (PageReflash) obj;
				// Builds a new row unless the recycled view is the refresh row built here; a
				// load-more row also carries a PagesViewHolder tag, but not this holder.
				if (convertView == null
						|| convertView.getTag() == null
						|| convertView.getTag().getClass() != PagesViewHolder.class
						|| convertView.getTag() != reflashHolderPage) {
					// The marker's layout must be a LinearLayout, because it is cast below. Its
					// children are replaced by the centred label.
					convertView = getMInflater().inflate(
							((PageReflash) pages.getObjectList().get(position))
									.getItemListid(), null);
					reflashView = new TextView(context);
					if (pageReflash.isReflash()) {
						reflashView.setText(R.string.updating);
					} else {
						reflashView.setText(R.string.reflash);
					}
					reflashView.setTextColor(Color.parseColor("#000000"));
					reflashView.setTextSize(18);
					reflashView.setPadding(0, 10, 0, 10);
					reflashView.setGravity(Gravity.CENTER);
					reflashHolderPage = new PagesViewHolder();
					reflashHolderPage.pageItem = reflashView;
					reflashHolderPage.convertView = convertView;
					reflashHolderPage.thisObj = this;
					reflashHolderPage.listView = listView;
					// A click shows the updating text on an orange background and asks pages to
					// reload starting from the first page.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							reflashHolderPage.pageItem.setText("正在更新");
							reflashHolderPage.convertView
									.setBackgroundColor(Color
											.parseColor("#FF8000"));
							pages.reloadFirstPage(0);
						}
					});
					((LinearLayout) convertView).removeAllViews();
					((LinearLayout) convertView).addView(reflashHolderPage.pageItem);
					((LinearLayout) convertView).setGravity(Gravity.CENTER);
					convertView.setTag(reflashHolderPage);
				} else {
					reflashHolderPage = (PagesViewHolder) convertView.getTag();
				}
				// The label is set on every call, since a reused row may still show text from an
				// earlier state.
				if (pageReflash.isReflash()) {
					reflashHolderPage.pageItem.setText(R.string.updating);
				} else {
					reflashHolderPage.pageItem.setText(R.string.reflash);
				}
				return convertView;
			} else if (obj instanceof Pages) {
				// Each time this row is shown, whether built or reused, pages.autoNextPage is also
				// called with its position.
				final Pages pagesThis = (Pages) obj;
				// Likewise only the load-more row built here is reused, never the refresh row.
				if (convertView == null
						|| convertView.getTag() == null
						|| convertView.getTag().getClass() != PagesViewHolder.class
						|| convertView.getTag() != holderPage) {
					convertView = getMInflater().inflate(
							pagesThis.getItemListid(), null);
					moreView = new TextView(context);
					moreView.setText("正在更新");
					moreView.setTextColor(Color.parseColor("#FF8000"));
					moreView.setTextSize(18);
					moreView.setPadding(0, 10, 0, 10);
					moreView.setGravity(Gravity.CENTER);
					Log.i("eoe", ">>>>>>>>>>>>>>>>>>>>>>update");
					holderPage = new PagesViewHolder();
					holderPage.pageItem = moreView;
					holderPage.convertView = convertView;
					holderPage.thisObj = this;
					holderPage.listView = listView;
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							holderPage.pageItem.setText("正在更新");
							holderPage.convertView.setBackgroundColor(Color
									.parseColor("#FF8000"));
							// The marker is flagged as refreshing before pages is asked for the
							// pages after this position.
							pagesThis.setReflashing(true);
							pages.nextPages(position);
						}
					});
					((LinearLayout) convertView).removeAllViews();
					((LinearLayout) convertView).addView(holderPage.pageItem);
					((LinearLayout) convertView).setGravity(Gravity.CENTER);
					convertView.setTag(holderPage);
				} else {
					holderPage = (PagesViewHolder) convertView.getTag();
				}
				/**更新逻辑 开始*/
				pages.autoNextPage(position);
				/**更新逻辑 结束*/
				return convertView;
			} else {
				return getPageView(position, convertView, parent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Subclasses draw data rows here, taking the row object from getPages().getObjectList() at
	 * position.
	 */
	public abstract View getPageView(int position, View convertView,ViewGroup parent);

	public class PagesViewHolder {
		View convertView;
		TextView pageItem;
		PageItemAdapter pageItemAdapter;
		ListView listView;
		PageItemAdapter thisObj;
	}
	
	/**
	 * Looks first in this adapter's map, then in PageImageCache, where a cached file wins over a
	 * drawable and a bitmap. A cache hit is also copied into the map. A miss returns null and
	 * queues new ImageBean(url, this), and after loading PageImageUtil's handler calls
	 * notifyDataSetChanged here, so getView runs again and this lookup now hits.
	 */
	public Drawable loadImage(final String url) {
		boolean isLoaded=false;
		Drawable drawable = null;
		synchronized (PageImageCache.getInstance()) {
			if(imageList==null){
				imageList = new HashMap();
			}
			if (imageList.get(url) != null) {
				drawable = (Drawable) imageList.get(url);	
				isLoaded=true;
			}else if(PageImageCache.getInstance().get(url) != null){
				ImageBean imageBean = PageImageCache.getInstance()
				.get(url);
				if (imageBean.getCacheFile() != null) {
					try {
						drawable = Drawable.createFromPath(imageBean.getCacheFile());
						// A missing or unreadable file is no hit; its entry is dropped so the
						// image is queued again.
						isLoaded = drawable != null;
						if (drawable == null)
							PageImageCache.getInstance().put(url, null);
					} catch (Exception e) {
					}
				} else if (imageBean.getDrawableImg() != null) {
					drawable = imageBean.getDrawableImg();
					isLoaded = true;
				} else if (imageBean.getBitmapImg() != null) {
					drawable = new BitmapDrawable(
							context.getResources(),
							imageBean.getBitmapImg());
					isLoaded = true;
				}
				// May store null when the cached bean holds no image. The null check above treats
				// that as absent, so the cache is asked again next time.
				imageList.put(url, drawable);
			}
		}
		if (!isLoaded) {
			synchronized (PageImageUtil.getInstance()) {				
				PageImageUtil.getInstance().put(new ImageBean(url,this));
			}
		}
		return drawable;
	}

	/**
	 * Clears the map 50 ms later, on the thread that created this adapter.
	 */
	public void onDestroy() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (imageList != null) {
					imageList.clear();
				}
			}
		},50);
	}
	
	public PagesPostion getPagesPostion() {
		return pagesPostion;
	}

	public void setPagesPostion(PagesPostion pagesPostion) {
		this.pagesPostion = pagesPostion;
	}

	/**
	 * Used only to post the delayed clear in onDestroy.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	/*判断当前行是否要跳转*/
	public void doPostion() {
		// Scrolls only to a recorded position above 0 that still lies inside the list. With
		// position 12, a 20-row list scrolls to 12 and a 12-row list does nothing. Exceptions are
		// ignored.
		try {
			if (getPagesPostion() != null && getPagesPostion().getPostion() > 0
					&& pages.getObjectList() != null 
					&& pages.getObjectList().size() > getPagesPostion().getPostion()) {
				getListView().setSelection(getPagesPostion().getPostion());
				this.notifyDataSetChanged();
			} 
		}catch(Exception e) {
			
		}
	}
}
