/*
 * Shows one forum topic with its paged replies, and lets the user favourite, like, share, report
 * and reply to it. initChildActivity reads the topic id and entry flags from the intent, wires the
 * buttons, then calls initDate. Once the topic arrives, initDate fills the shared bbsContent,
 * favStatus, loveStatus and josnValue fields and calls showList, which builds the pager and
 * adapter over topicsList. The handler is the hub: adapter rows post messages to open the reply
 * box or an image, pull-to-refresh posts 11 to reload the pages, and a successful reply posts 102
 * to rebuild the list.
 */
package com.beltavan.gaokao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.BbsTopicDetailAdapter;
import com.beltavan.gaokao.adapter.BbsTopicsListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.gaokao.pages.BbsTopicDetailPages;
import com.beltavan.gaokao.view.SelectReplyPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsContent;
import com.beltavan.model.BbsReply;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;
import com.beltavan.util.page.RefreshableView.PullToRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BbsTopicDetailActivity extends BaseActivity {
	private String id;
	private TextView titleTxt;
	private LinearLayout inputtext;
	private LinearLayout backLayout;
	private RelativeLayout headLayout;
	private ListView listview;
	private RefreshableView refreshableView;
	/**
	 * Raw list handed to the pager as its object list. afterInitData clears it and puts the topic
	 * in as its first element, and message 11 clears it again before the pages reload.
	 */
	private ArrayList topicsList = new ArrayList();
	private BbsTopicsListAdapter bbsTopicsListAdapter;
	private ImageView pagesup;
	private ImageView pagesdown;
	private TextView jbTxt;
	private ListView topListview;
	
	private TextView topRightTxt;
	private ImageView topRightImg;
	/**
	 * Topic fields as one-element array text, built in afterInitData and sent by the favourite
	 * button; null until the topic has loaded.
	 */
	private String josnValue;
	/**
	 * Static, so one pending reply submission blocks submits from every instance of this screen.
	 * It is set before the request and cleared when the request returns, when none is started, or
	 * when the input is empty.
	 */
	private static boolean flag = false;
	
	protected BbsTopicDetailAdapter bbsTopicDetailAdapter;
	
	private Pages pages;
	/**
	 * One instance, handed to every adapter that showList creates, so it outlives adapter
	 * rebuilds.
	 */
	private PagesPostion pagesPostion =new PagesPostion();
	
	private LinearLayout pick_layout;
	private LinearLayout pick_pages;
	private LinearLayout main_tab;
	
	private EditText commentInput;
	private TextView cancelBtn;
	private TextView submitBtn;
	private boolean isShowPick;
	
	/**
	 * Starts from the intent and is set true after a like by a logged-in user or after a reply is
	 * posted; when true with a loaded topic, back opens the topic list instead of simply closing.
	 */
	private boolean isnotifi;
	
	private boolean fromhome=false;
	
	private View  activity_base;
	
	private ImageView favBtn;
	private ImageView zhanImg;
	
	private String favStatus;
	private String loveStatus;
	/**
	 * Screen width in pixels, read once here; initDate requests the topic sized to this width
	 * minus 20.
	 */
	private int width;
	private SelectReplyPopupWindow menuWindow;
	
	private OnClickListener itemsOnClick = new OnClickListener(){
		public void onClick(View v) {
			menuWindow.dismiss();
		}
	};
	
	private ImageView shareBtn;
	
	private BbsContent bbsContent;
	
	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		id = intent.getStringExtra("id");
		isnotifi = intent.getBooleanExtra("isnotifi", false);
		fromhome = intent.getBooleanExtra("fromhome", false);
		headLayout = (RelativeLayout) this.findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		
		titleTxt = (TextView)this.findViewById(R.id.layoutTxt);
		
		width = getWindowManager().getDefaultDisplay().getWidth();
	
		inputtext = (LinearLayout) this.findViewById(R.id.inputtext);
		inputtext.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(bbsContent!=null){
					// A reply to the topic itself: with no BbsReply, nothing is quoted, and "0" is
					// passed as the reply id.
					showCommentInput("\u8bf4\u70b9\u4ec0\u4e48...",null,"0");
				}
			}	
		});
		
		favBtn = (ImageView) this.findViewById(R.id.favBtn);
		favBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Favouriting only switches on: a tap while the status is "1" does nothing,
				// otherwise the josnValue text is sent with action code 1 and the icon is lit.
				if(favStatus==null || !favStatus.equals("1")){
					OptAction.optActionStr(BbsTopicDetailActivity.this,josnValue,id,Constants.OBJTYPE_TOPIC,1);
					favBtn.setImageResource(R.drawable.icon_fav_on);
				}
			}	
		});
		
		shareBtn = (ImageView) this.findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				if(bbsContent==null) return;
				String note = bbsContent.getTitle();
				// The share text is the title, then a fixed suffix with the download link; the
				// shared image comes from BASE_URL.
				note = note + " \u6765\u81ea5184\u9ad8\u8003\u5ba2\u6237\u7aef "+ Constants.DOWNLOADAPP_URL+"@5184\u5e7f\u4e1c\u8003\u8bd5\u670d\u52a1\u7f51";
				showOnekeyshare(bbsContent.getTitle(), Constants.DOWNLOADAPP_URL, note, null,Constants.BASE_URL+"/img/icon.png",false);
			}	
		});
		
		
		zhanImg = (ImageView) this.findViewById(R.id.zhanImg);
		zhanImg.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Taps are ignored until the load has set loveStatus, and once it is "1" further
				// taps do nothing. The icon and local status change only when a user is logged in,
				// but the like request is sent either way.
				if(loveStatus==null) return;
				if(!loveStatus.equals("1")){
					OptAction.optAction(BbsTopicDetailActivity.this, Integer.parseInt(id),Constants.OBJTYPE_TOPIC,3);
					if(Constants.userAccount!=null){
						zhanImg.setImageResource(R.drawable.zhaned_icon);
						loveStatus="1";
						isnotifi=true;
					}
				}
				
			}	
		});
		
		listview = (ListView)this.findViewById(R.id.list_comments);
		refreshableView = (RefreshableView)this.findViewById(R.id.refreshable_view); 
		refreshableView.setOnRefreshListener(new PullToRefreshListener() {
		    @Override
		    public void onRefresh() {

		    	Log.i("eoe", "onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		    	// The reload itself happens in the handler's message 11; the one-second sleep here
		    	// only delays finishRefreshing.
		    	handler.sendEmptyMessage(11);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		     	refreshableView.finishRefreshing();
		    }
		}, 0);
		
		
		backLayout = (LinearLayout) this.findViewById(R.id.backLayouts);
		backLayout.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// When opened from a notification or from home, the topic list for this topic's
				// layout is started before finishing, once the topic has loaded. That way back lands
				// on that list. onBackPressed checks only isnotifi.
				if((isnotifi || fromhome) && bbsContent!=null){
					Intent intent = new Intent(BbsTopicDetailActivity.this,
							BbsTopicsActivity.class);
					intent.putExtra("id",String.valueOf(bbsContent.getLayoutid()));
					intent.putExtra("isnotifi", true);
					startActivity(intent);
				}
				BbsTopicDetailActivity.this.finish();
			}
		});
		pagesup =(ImageView) this.findViewById(R.id.pagesup);
		pagesup.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Posting puts the scroll on the handler's queue, so it runs after the message
				// already waiting there.
				handler.post(new Runnable(){
					public void run() {
						listview.setSelection(0);
					}
				});
				
			}	
		});
		
		pagesdown = (ImageView) this.findViewById(R.id.pagesdown);
		pagesdown.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				handler.post(new Runnable(){
					public void run() {
						listview.setSelection(listview.getCount()-1);
					}
				});
				
			}	
		});
		
		jbTxt = (TextView) this.findViewById(R.id.jbTxt);
		jbTxt.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
			
				// Reporting needs a login; without one the login screen opens, and with one but no
				// loaded topic nothing happens. The report screen gets the topic id and title and
				// its author's id and name.
				if(Constants.userAccount!=null){
					if(bbsContent!=null){
						Intent intent = new Intent(BbsTopicDetailActivity.this,
								BbsJbSubmitActivity.class);
						intent.putExtra("cid", String.valueOf(bbsContent.getId()));
						intent.putExtra("ctitle", bbsContent.getTitle());
						intent.putExtra("c_id", String.valueOf(bbsContent.getCreaterId()));
						intent.putExtra("c_name", bbsContent.getCreaterName());
						startActivity(intent);
					}
				}else{
					Intent intent = new Intent(BbsTopicDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				
			}	
		});
		
		initDate();

	}
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.bbs_topic_detail;
	}

	
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity and
	 * every message below runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 100: reply to an item, 102: reply submitted, 103: open image, 11: refresh
			if (msg.what == 100) {
				// The bundle keys "bbsReply" and "imgurl" must match the ones the sender puts in.
				// Replying to a row sets the hint to a prefix plus that reply's author, quotes the
				// reply, and passes its id as the reply id.
				BbsReply bbsReply = (BbsReply) msg.getData().get("bbsReply"); 
				if(bbsContent!=null){
					showCommentInput("\u56de\u590d:"+bbsReply.getCreaterName(),bbsReply,String.valueOf(bbsReply.getId()));
				}
				
			}else if (msg.what == 102) {
				// showList builds a fresh pager and adapter from scratch, so the new reply
				// appears; isnotifi set here makes back lead to the topic list.
				isnotifi = true;
				showList();
			}else if (msg.what == 103) {
				Intent intent = new Intent(BbsTopicDetailActivity.this, ImageShowActivity.class);
				String imgurl = (String) msg.getData().get("imgurl"); 
				// The image viewer takes a list, so the single URL is wrapped in a one-element
				// ArrayList.
				intent.putExtra("imageList",new ArrayList<String>(Collections.singletonList(imgurl)));
				startActivity(intent);
			}else if (msg.what == 11) {
				// A refresh that comes before the topic has loaded is ignored, since pages is
				// still null.
				if(pages==null) return;
				topicsList.clear();
				pages.initPages(BbsTopicDetailActivity.this);
			}
		}
		
	};

	/**
	 * Does nothing until bbsContent is set. Each call replaces the pager and adapter, and the
	 * pager gets the handler so that rows can post messages 100 and 103 back to it.
	 */
	private void showList() {
		if(bbsContent!=null){
			pages = new BbsTopicDetailPages(bbsContent);
			pages.setCallBackHandler(handler);
			pages.setIslistobj(true);
			pages.setNotAddRefalshView(true);
			pages.setObjectList(topicsList);
			pages.setItemListid(R.layout.bbs_topic_detail_item);
			pages.initPages(this);

			bbsTopicDetailAdapter = new BbsTopicDetailAdapter(this,pages,listview,bbsContent,handler);
			bbsTopicDetailAdapter.setPagesPostion(pagesPostion);
			listview.setAdapter(bbsTopicDetailAdapter);
			
			
			listview.setTextFilterEnabled(true);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view, int i, long l) {
					
				}
			});
		}
	}

	private void initDate() {
		InitLoadData initLoadData = new InitLoadData(this, false, false) {
			@Override
			public void afterInitData(ResultBean rs) {
				
				topicsList.clear();
				// A non-empty result list must hold four entries: 0 the topic, 1 the favourite
				// status, 2 the like status, with "1" meaning on, and 3 the topic's image list.
				if(rs.getList()!=null && rs.getList().size()>0){
					bbsContent =  (BbsContent) rs.getList().get(0);
					favStatus =  (String) rs.getList().get(1);
					loveStatus = (String) rs.getList().get(2);
					//拼接数值
					StringBuffer josnNew = new StringBuffer();
					// The result has unquoted keys and values put as they are between double
					// quotes; for example, id 7 and title A begin the text as [{id:"7",title:"A",.
					josnNew.append("[{");
					josnNew.append("id:\""+bbsContent.getId()+"\",");
					josnNew.append("title:\""+bbsContent.getTitle()+"\",");
					josnNew.append("contentsumm:\""+bbsContent.getContentsumm()+"\",");
					josnNew.append("layoutid:\""+bbsContent.getLayoutid()+"\",");
					josnNew.append("layout:\""+bbsContent.getLayout()+"\",");
					josnNew.append("vcount:\""+bbsContent.getVcount()+"\",");
					josnNew.append("createrId:\""+bbsContent.getCreaterId()+"\",");
					josnNew.append("createrTime:\""+bbsContent.getCreaterTime()+"\",");
					josnNew.append("ffcount:\""+bbsContent.getFfcount()+"\",");
					josnNew.append("createrName:\""+bbsContent.getCreaterName()+"\",");
					josnNew.append("portrait:\""+bbsContent.getPortrait()+"\",");
					josnNew.append("imgurl1:\""+bbsContent.getImgurl1()+"\",");
					josnNew.append("imgurl2:\""+bbsContent.getImgurl2()+"\",");
					josnNew.append("zhancount:\""+bbsContent.getZhancount()+"\"");
					josnNew.append("}]");
					josnValue = josnNew.toString();
					
					bbsContent.setBbsContentimgList((List) rs.getList().get(3));
					
					if(favStatus.equals("1")){
						favBtn.setImageResource(R.drawable.icon_fav_on);
					}else{
						favBtn.setImageResource(R.drawable.favorite);
					}
				}else{
					// No topic, e.g. a deleted one: the server's reason is shown.
					Utils.showMsgDialog(BbsTopicDetailActivity.this,rs.getReason());
					return;
				}
				
				// The topic goes in before showList, so the pager's object list starts with it.
				topicsList.add(bbsContent);
				showList();
				
				// The title bar shows the topic's layout value, not the topic title.
				titleTxt.setText(bbsContent.getLayout());
				if(loveStatus.equals("1")){
					zhanImg.setImageResource(R.drawable.zhaned_icon);
				}else{
					zhanImg.setImageResource(R.drawable.zhan_icon);
				}
			}

			@Override
			public ResultBean befaceInitData() {
				ResultBean bean = null;
				try {
					// For example, a 720-pixel-wide screen requests the topic at width 700.
					bean = InterApp.getBbsContent(Integer.parseInt(id),width-20);
				} catch (Exception e) {

				}
				return bean;
			}
		};
		initLoadData.initData();
	}
	
	@Override
	public void onBackPressed() {
		// The topic list opened here also gets isnotifi true, so that screen knows it was reached
		// this way.
		if(isnotifi && bbsContent!=null){
			Intent intent = new Intent(BbsTopicDetailActivity.this,BbsTopicsActivity.class);
			intent.putExtra("id",String.valueOf(bbsContent.getLayoutid()));
			intent.putExtra("isnotifi", true);
			startActivity(intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Views are looked up on first use; commentInput and the two buttons are looked up together
	 * with pick_pages. The listeners are replaced on each call, so submit uses the reply and reply
	 * id from the latest opening.
	 */
	private void showCommentInput(String value,BbsReply bbsReply,String reid) {
		
		if(pick_layout==null){
			pick_layout = (LinearLayout)this.findViewById(R.id.pick_layout);
		}
		if(pick_pages==null){
			pick_pages = (LinearLayout)this.findViewById(R.id.pick_pages);
		
			cancelBtn = (TextView)this.findViewById(R.id.cancelBtn);
			submitBtn = (TextView)this.findViewById(R.id.submitBtn);
			commentInput = (EditText)this.findViewById(R.id.commentInput);
		}
		
		if(main_tab==null){
			main_tab = (LinearLayout) this.findViewById(R.id.main_tab);
		}
		
		// Typed text stays when the box is reopened for another target; only a successful submit
		// clears it.
		commentInput.setHint(value);
		
		pick_layout.setVisibility(View.VISIBLE);
		pick_pages.setVisibility(View.GONE);
		main_tab.setVisibility(View.GONE);
		
		cancelBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				hiddendCommentInput();
			}	
		});
		
		submitBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				submitComment(bbsReply,reid);
			}	
		});
		
		isShowPick = true;
	}

	/**
	 * Hides the keyboard and reverses showCommentInput's visibility changes, bringing the page
	 * controls and bottom tabs back.
	 */
	private void hiddendCommentInput(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        
        if(pick_layout==null){
			pick_layout = (LinearLayout)this.findViewById(R.id.pick_layout);
		}
		if(pick_pages==null){
			pick_pages = (LinearLayout)this.findViewById(R.id.pick_pages);
		}
		
		if(main_tab==null){
			main_tab = (LinearLayout) this.findViewById(R.id.main_tab);
		}
        
        pick_layout.setVisibility(View.GONE);
        pick_pages.setVisibility(View.VISIBLE);
        main_tab.setVisibility(View.VISIBLE);
	}
	
	private void submitComment(final BbsReply bbsReply,final String reid){
		if(bbsContent==null) return;
		
		// With no login the text is kept, and the login screen opens instead of a request being
		// sent.
		if(Constants.userAccount==null){
			Toast.makeText(BbsTopicDetailActivity.this, "\u60a8\u6240\u505a\u64cd\u4f5c,\u8bf7\u767b\u5f55\u540e\u8fdb\u884c.", 2000).show();
			Intent intent = new Intent(BbsTopicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}else{
			final String commentStr = commentInput.getText().toString();
			// Input that is only whitespace counts as empty and is rejected.
			if(commentStr.trim().equals("")){
				flag = false;
				Utils.showMsgDialog(BbsTopicDetailActivity.this,"\u8bf7\u8bf4\u70b9\u4ec0\u4e48\u5427");
			}else{
				// A tap while a submission is pending is dropped silently.
				if(!flag){
					flag = true;
					InitLoadData initLoadData = new InitLoadData(this, false, false) {
						@Override
						public void afterInitData(ResultBean rs) {
							flag = false;
							// Success is judged by comparing the result code with
							// Constants.succCode. On success the box closes, the text is cleared
							// and message 102 rebuilds the list; otherwise the server's reason is
							// shown.
							if(rs.getResultCode().equals(Constants.succCode)){
								Toast.makeText(BbsTopicDetailActivity.this, "\u63d0\u4ea4\u6210\u529f", 2000).show();
								hiddendCommentInput();
								commentInput.setText("");
								handler.sendEmptyMessage(102);
							}else{
								Utils.showMsgDialog(BbsTopicDetailActivity.this,rs.getReason());
							}
						}

						@Override
						public ResultBean befaceInitData() {
							StringBuffer bf = new StringBuffer();
							if(bbsReply !=null){
								// A quoted reply comes first: prefix, author, a fixed word, time,
								// newline, the reply content, a blank line, then the user's text.
								bf.append("\u5f15\u7528:"+bbsReply.getCreaterName()+" \u53d1\u8868\u4e8e"+bbsReply.getCreaterTime()+"\n"+bbsReply.getContent()+"\n\n");
							}
							bf.append(commentStr);
							// The arguments are topic title, full body, topic id and reply id; the
							// reply id is "0" when replying to the topic itself.
							ResultBean rs = InterApp.submitReply(bbsContent.getTitle(),bf.toString(), String.valueOf(bbsContent.getId()), reid);
							flag = false;
							return rs;
						}
					};
					// A false return means no request was started, so the guard is released here
					// or submits would stay blocked.
					if(!initLoadData.initData()) flag = false;
				}
			}
		}
	}
	

	
	/**
	 * Replaces the base activity's page title with a fixed string.
	 */
	@Override
	public String getPageTitle(){
		return "\u8bba\u575b";
	}
	
}
