/*
 * Keeps a paged list for a PageItemAdapter. A subclass supplies the rows through getResultByPage.
 * Each load runs on its own worker thread, calls firstPages or nextPages under a lock on this
 * object, and posts the rows to the handler. The handler rebuilds or extends objectList and
 * notifies the adapter. That list mixes data rows, PageReflash rows and this Pages instance as a
 * trailing "more" marker. Every handled code is then forwarded to callBackHandler when one is set,
 * and the network check and the toast read the context that initPages or setContext stores.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.beltavan.gaokao.LoginActivity;
import com.beltavan.gaokao.R;
import com.beltavan.util.ApnUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页接口
 * 
 */
public abstract class Pages {
	// 分页加载的ID值
	private int pageMoreid;
	// item列表的显示的layoutid
	private int itemListid;
	// 更新项ID
	private int pageRefashid = 0;
	// 第几页
	private int page;
	// 每页显示的数据
	private int perPageSize = 20;

	// 分页方法每次返回的结果
	private List resultList;
	// 接收返回结果使用显示的列表
	private ArrayList objectList;
	// 列表对应adapter
	private PageItemAdapter pageItemAdapter;
	// 是列表对像
	private boolean islistobj = false;
	// 全局环境变量
	private Context context;
	/**
	 * Holds the positions that have already asked for a next page through autoNextPage; message 1
	 * empties it.
	 */
	private Map hasnextMap = new HashMap();

	/**
	 * When true, message 1 puts a PageReflash row above the freshly loaded rows.
	 */
	private boolean reflash;

	private boolean reflashing;
	private Handler callBackHandler;
	/**
	 * When true, initPages shows no loading row before the first load.
	 */
	private boolean isNotAddRefalshView;

	// 1: 首页加载完成, 2: 下一页加载完成, 3: 显示刷新项, 4: 网络错误, 5: 需要登录, 6: 仅回调
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				try {

					// Each load's rows come with its own message, so a refresh and a next-page load
					// running together do not take each other's rows.
					List resultList = (List) msg.obj;
					// Page one again: every position may ask for its next page once more.
					hasnextMap.clear();

					if (pageItemAdapter != null) {
						if (objectList == null) {
							objectList = new ArrayList();
						} else {
							objectList.clear();
						}
						// With a null or empty result the list stays empty, so the loading row
						// added by initPages or message 3 is removed as well.
						if (resultList != null && resultList.size() > 0) {
							if (isReflash()) {
								PageReflash pageReflash = new PageReflash();
								pageReflash.setItemListid(getItemListid());
								pageReflash.setPages(Pages.this);
								objectList.add(pageReflash);
							}
							objectList.addAll(resultList);
							// A full page means another may exist: with perPageSize 20, twenty
							// rows are followed by this instance as the "more" row, while fifteen
							// rows end the list.
							if (resultList.size() == perPageSize) {
								objectList.add(Pages.this);
							}
							resultList.clear();
						}
						pageItemAdapter.notifyDataSetChanged();
					}
					if (callBackHandler != null) {
						callBackHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			} else if (msg.what == 2) {
				try {
					Bundle bundle = msg.getData();
					List resultList = (List) msg.obj;
					if (pageItemAdapter != null) {
						// The trailing marker is taken off before appending, so it ends up after
						// the new rows again. When a page comes back empty, as after exactly 40
						// rows over two full pages, the marker is simply dropped.
						if (objectList != null && objectList.size() > 0) {
							Object obj = objectList.get(objectList.size() - 1);
							if (obj instanceof Pages) {
								objectList.remove(objectList.size() - 1);
							}
						}
						if (objectList == null) {
							objectList = new ArrayList();
						}
						// The reflashing flag is cleared once a next-page result arrives, whether
						// or not it has rows.
						setReflashing(false);
						if (resultList != null && resultList.size() > 0) {
							objectList.addAll(resultList);
							if (resultList.size() == perPageSize) {
								objectList.add(Pages.this);
							}
							resultList.clear();
						}
						pageItemAdapter.notifyDataSetChanged();
						// The position given to nextPages is passed to the adapter's PagesPostion,
						// when it has one, and the list view scrolls back to it.
						if (pageItemAdapter.getPagesPostion() != null) {
							pageItemAdapter.getPagesPostion().setPostion(bundle.getInt("position"));
						}
						pageItemAdapter.getListView().setSelection(bundle.getInt("position"));
					}
					if (callBackHandler != null) {
						callBackHandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			} else if (msg.what == 3) {
				try {

					// Message 3 replaces whatever was shown with a single PageReflash row flagged
					// as refreshing, shown while page one reloads.
					if (objectList == null) {
						objectList = new ArrayList();
					} else {
						objectList.clear();
					}
					PageReflash pageReflash = new PageReflash();
					pageReflash.setItemListid(getItemListid());
					pageReflash.setPages(Pages.this);
					pageReflash.setReflash(true);
					objectList.add(pageReflash);
					pageItemAdapter.notifyDataSetChanged();
					if (callBackHandler != null) {
						callBackHandler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			} else if (msg.what == 4) {
				Toast.makeText(context, R.string.neterror, 1000).show();
				if (callBackHandler != null) {
					callBackHandler.sendEmptyMessage(4);
				}
			} else if (msg.what == 5) {
				if (callBackHandler != null) {
					callBackHandler.sendEmptyMessage(5);
				}
				// The callback is told first, then LoginActivity is started from the stored
				// context.
				Intent i = new Intent(context, LoginActivity.class);
				context.startActivity(i);
			} else if (msg.what == 6) {

				if (callBackHandler != null) {
					callBackHandler.sendEmptyMessage(6);
				}
			}
		}
	};

	/**
	 * 获取数据方法，分页时会调用此方法
	 */
	public abstract List getResultByPage(int page);

	/**
	 * Lets other code post any of the handler's codes, for example 5 to open the login screen.
	 */
	public Handler getHandler() {
		return handler;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * With islistobj set, every call reloads page one and adds no loading row. Otherwise a load
	 * starts only while objectList is empty, so a list already filled through setObjectList is
	 * shown as it is.
	 */
	public void initPages(Context context) {

		this.context = context;

		if (objectList == null) {
			objectList = new ArrayList();
		}

		if (islistobj || objectList.size() == 0) {

			if (!islistobj && !isNotAddRefalshView) {
				PageReflash pageReflash = new PageReflash();
				pageReflash.setItemListid(getItemListid());
				pageReflash.setPages(this);
				pageReflash.setReflash(true);
				objectList.add(pageReflash);
			}

			new GetTask(0, true).start();
		}
	}

	/**
	 * Message 3 is queued before the worker starts, so the loading row is handled before this
	 * load's message 1.
	 */
	public void firstPages(int position) {

		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);

		new GetTask(0, true).start();
	}

	/**
	 * Reloads page one without the loading row, so the current rows stay visible until message 1
	 * replaces them.
	 */
	public void reloadFirstPage(int position) {

		new GetTask(0, true).start();
	}

	/**
	 * The position travels with message 2 and is used to restore the selection.
	 */
	public void nextPages(int position) {
		new GetTask(position, false).start();
	}

	/**
	 * Pages are numbered from 1. An exception from getResultByPage is dropped here, so the load
	 * still posts message 1 with resultList as it was before the call.
	 */
	public void firstPages() {
		page = 1;
		try {
			// resultList is filled on the worker thread and handed to the handler with the
			// message posted after it.
			resultList = this.getResultByPage(page);
		} catch (Exception e) {

		}

	}

	public void nextPages() {
		// When getResultByPage throws, the page counter goes back and the exception is passed on,
		// so a tap on the "more" row asks for the same page again.
		page++;
		try {
			resultList = this.getResultByPage(page);
		} catch (Exception e) {
			page--;
			throw e;
		}
	}

	public int getPageMoreid() {
		return pageMoreid;
	}

	public void setPageMoreid(int pageMoreid) {
		this.pageMoreid = pageMoreid;
	}

	public int getItemListid() {
		return itemListid;
	}

	public void setItemListid(int itemListid) {
		this.itemListid = itemListid;
	}

	public int getPageRefashid() {
		return pageRefashid;
	}

	public void setPageRefashid(int pageRefashid) {
		this.pageRefashid = pageRefashid;
	}

	public int getPerPageSize() {
		return perPageSize;
	}

	/**
	 * Messages 1 and 2 compare each result's size against this value. A "more" row appears only
	 * when getResultByPage returns exactly this many rows.
	 */
	public void setPerPageSize(int perPageSize) {
		this.perPageSize = perPageSize;
	}

	public ArrayList getObjectList() {
		return objectList;
	}

	public void setObjectList(ArrayList objectList) {
		this.objectList = objectList;
	}

	/**
	 * Keyed by position, so a view asking twice at position 20 starts one load. A failed load
	 * leaves 20 marked until message 1 clears the map.
	 */
	public void autoNextPage(int position) {
		if (hasnextMap.get(position) == null) {
			nextPages(position);
			hasnextMap.put(position, position);
		}
	}

	/**
	 * Each start() makes a new thread, so several tasks may run at once; the lock in run keeps
	 * their page and resultList work apart.
	 */
	private class GetTask implements Runnable {
		private Thread t;
		private int position;
		private boolean isRefrash;

		public GetTask(int position, boolean isRefrash) {
			this.position = position;
			this.isRefrash = isRefrash;
		}

		public void run() {
			try {

				// When there is no network, or the next page cannot be fetched, nothing is added
				// and only message 4 is sent.
				if (ApnUtils.checkNetwork(context)) {
					Message msg = new Message();
					// One load at a time, so page and resultList belong to this load.
					synchronized (Pages.this) {
						if (isRefrash) {
							firstPages();
						} else {
							nextPages();
						}
						msg.obj = resultList;
					}
					Bundle bundle = new Bundle();
					// Only next-page loads carry their position, stored in the bundle under
					// "position", which message 2 reads.
					if (isRefrash) {
						msg.what = 1;
					} else {
						msg.what = 2;
						bundle.putInt("position", position);
						msg.setData(bundle);
					}

					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception ends as message 4, including one rethrown by nextPages after it
				// stepped page back.
				handler.sendEmptyMessage(4);
			}
		}

		public void start() {
			t = new Thread(this);
			t.start();
		}

	}

	public boolean isReflash() {
		return reflash;
	}

	public void setReflash(boolean reflash) {
		this.reflash = reflash;
	}

	public PageItemAdapter getPageItemAdapter() {
		return pageItemAdapter;
	}

	public void setPageItemAdapter(PageItemAdapter pageItemAdapter) {
		this.pageItemAdapter = pageItemAdapter;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isReflashing() {
		return reflashing;
	}

	public void setReflashing(boolean reflashing) {
		this.reflashing = reflashing;
	}

	public Handler getCallBackHandler() {
		return callBackHandler;
	}

	public void setCallBackHandler(Handler callBackHandler) {
		this.callBackHandler = callBackHandler;
	}

	public boolean isNotAddRefalshView() {
		return isNotAddRefalshView;
	}

	public void setNotAddRefalshView(boolean isNotAddRefalshView) {
		this.isNotAddRefalshView = isNotAddRefalshView;
	}

	public boolean isIslistobj() {
		return islistobj;
	}

	public void setIslistobj(boolean islistobj) {
		this.islistobj = islistobj;
	}

}
