/*
 * Shows one major's detail page: it reads the major id from the launching intent, loads the detail
 * and the first page of its comments, fills the header and comment list, and lets the user praise,
 * favourite, share or comment. initData fetches data in befaceInitData; afterInitData then stores
 * the Majorkind and the favourite and praise status strings, builds josnValue and calls
 * showDetail. showDetail fills the views and then calls showCommentList. The click handlers read
 * majorkind, favStatus and loveStatus, so most of them ignore taps until the first load has set
 * these. A successful comment posts message 102 to handler, which runs initData again to refresh
 * the page.
 */
package com.beltavan.gaokao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.CommentListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.OptAction;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Majorkind;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ZyDetailActivity extends BaseActivity {
	
	/**
	 * Major id from the intent's "id" extra. It is passed as a string to the comment and detail
	 * calls and parsed with Integer.parseInt for praise, so it must be numeric or a praise tap
	 * throws.
	 */
	private String id ;
	
	/**
	 * Starts from the intent's "isnotifi" extra and becomes true after a successful praise. While
	 * true, both the back key and backLayout open ZyActivity with isnotifi set instead of the
	 * normal back behaviour.
	 */
	private boolean isnotifi ;
	
	private EditText commentInput ;
	
	private TextView cancelBtn ;
	
	private TextView submitBtn ;
	
	private boolean isShowPick ;
	
	private LinearLayout pick_layout ;
	
	private LinearLayout main_tab ;
	
	private ListView listview ;
	
	protected CommentListAdapter ca;
	
	private TextView moreComment ;
	
	/**
	 * 当前专业信息
	 */
	private Majorkind majorkind ;
	
	private TextView topRightTxt ;
	
	private ImageView topRightImg ;
	
	private LinearLayout emptyComment ;
	
	private TextView zyname ; //专业名称
	private TextView zyxk ; //门类
	private TextView zy_xk ; //学科
	private TextView zy_dm ; //代码
	private TextView zytype ; //类型
	
	private LinearLayout yxLa ;
	
	private LinearLayout zyexp ;
	
	private ImageView zhancount ;
	
	private ImageView zhanImg ;
	
	private ImageView favBtn ;
	
	private ImageView shareBtn ;
	
	/**
	 * Favourite state from the detail result, where "1" means already favourited. It stays null
	 * until afterInitData runs, which is what the click handlers check for.
	 */
	private String favStatus ;
	
	/**
	 * Praise state from the detail result, where "1" means already praised. The praise handler
	 * sets it to "1" locally so a second tap does nothing.
	 */
	private String loveStatus ;
	
	/**
	 * Replaced by a fresh list on every load and filled only with page 1 of the comments. If the
	 * comment request fails or returns nothing, it is left empty.
	 */
	private List commentList ;
	
	/**
	 * One-element JSON array describing the current major, rebuilt on each load. It is the payload
	 * sent with the favourite action.
	 */
	private String josnValue ;
	
	private LinearLayout inputtext ;
	
	private ScrollView main_ScrollView ;
	
	private LinearLayout detailLayout;
	
	private LinearLayout backLayout;
	
	/**
	 * Static, so it is shared by every instance of this page; while true, further submit taps are
	 * ignored until the pending submission returns.
	 */
	private static boolean flag = false ;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.zy_detail;
	}
	
	@Override
	public String getPageTitle() {
		return "专业详情";
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent() ;
		id = intent.getStringExtra("id") ;
		isnotifi = intent.getBooleanExtra("isnotifi", false) ;
		
		topRightTxt = (TextView) findViewById(R.id.topRightTxt) ;
		topRightTxt.setVisibility(View.GONE) ;
		topRightImg = (ImageView) findViewById(R.id.topRightImg) ;
		detailLayout = (LinearLayout)findViewById(R.id.detailLayout); 
		// The detail body is inflated separately and added to detailLayout. Views inside it are
		// looked up on contentView; lookups on the activity also reach it once it has been added.
		View contentView      = LayoutInflater.from(this).inflate(R.layout.zy_detail_content, null);
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParam);
		detailLayout.addView(contentView);

		emptyComment = (LinearLayout) contentView.findViewById(R.id.emptyComment) ;
		moreComment = (TextView) contentView.findViewById(R.id.moreComment) ;
		
		main_ScrollView = (ScrollView) contentView.findViewById(R.id.main_ScrollView) ;
		
		zyname = (TextView) contentView.findViewById(R.id.zyname) ;
		zyxk = (TextView) contentView.findViewById(R.id.zyxk) ;
		zy_xk = (TextView) contentView.findViewById(R.id.zy_xk) ;
		zy_dm = (TextView) contentView.findViewById(R.id.zy_dm) ;
		zytype = (TextView) contentView.findViewById(R.id.zytype) ;
		
		yxLa = (LinearLayout) findViewById(R.id.yxLa) ;
		yxLa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(majorkind == null) return ;
				Intent intent = new Intent(ZyDetailActivity.this,YxActivity.class) ;
				intent.putExtra("major_name", majorkind.getKind_name()) ;
				startActivity(intent) ;
			}
		}) ;
		
		zyexp = (LinearLayout) findViewById(R.id.zyexp) ;
		zyexp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(majorkind == null) return ;
				Intent intent = new Intent(ZyDetailActivity.this,ZyExpActivity.class) ;
				intent.putExtra("content", majorkind.getKind_explain()) ;
				intent.putExtra("title", majorkind.getKind_name()) ;
				startActivity(intent) ;
			}
		}) ;
		
		zhancount = (ImageView) findViewById(R.id.zhancount) ;
		zhanImg = (ImageView) findViewById(R.id.zhanImg) ;
		zhanImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A tap before the detail has loaded and a second praise are ignored. The count
				// and icons change only when a user is logged in.
				if(loveStatus == null) return ;
				if(!loveStatus.equals("1")){
					// The praise request is sent even when no user is logged in. Only the local
					// icon, status and count update are conditional on a user account.
					OptAction.optAction(ZyDetailActivity.this, Integer.parseInt(id),  4,  3) ;
					if(Constants.userAccount != null) {
						zhanImg.setImageResource(R.drawable.zhaned_icon) ;
						loveStatus = "1" ;
						
						isnotifi = true ;
						
						// The count is bumped locally instead of being reloaded. For example, a
						// praise of 3 becomes 4 and shows rate_4, and any value above 4 shows
						// rate_5.
						majorkind.setPraise(majorkind.getPraise() + 1) ;
						if(majorkind.getPraise() == 1){
							zhancount.setImageResource(R.drawable.rate_1) ;
						} else if(majorkind.getPraise() == 2){
							zhancount.setImageResource(R.drawable.rate_2) ;
						} else if(majorkind.getPraise() == 3){
							zhancount.setImageResource(R.drawable.rate_3) ;
						} else if(majorkind.getPraise() == 4){
							zhancount.setImageResource(R.drawable.rate_4) ;
						} else if(majorkind.getPraise() > 4){
							zhancount.setImageResource(R.drawable.rate_5) ;
						}
					}
				}
			}
		}) ;
		
		favBtn = (ImageView) findViewById(R.id.favBtn) ;
		favBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A tap before the detail has loaded is ignored. The icon switches at once,
				// without waiting for a result from OptAction.
				if(favStatus == null) return ;
				if(!favStatus.equals("1")){
					// josnValue is sent here, so a favourite tap depends on afterInitData having
					// built it; the favStatus null check ensures that.
					OptAction.optActionStr(ZyDetailActivity.this,josnValue, id,  4,  1) ;
					favBtn.setImageResource(R.drawable.icon_fav_on) ;
				}
			}
		}) ;
		shareBtn = (ImageView) findViewById(R.id.shareBtn) ;
		shareBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(majorkind == null) return ;
				String note = majorkind.getKind_name() ;
				note += " 来自5184高考客户端 "+Constants.DOWNLOADAPP_URL+"@5184广东考试服务网" ;
				showOnekeyshare(majorkind.getKind_name(),Constants.DOWNLOADAPP_URL,note, null,Constants.BASE_URL+ "/img/icon.png", false) ;
			}
		}) ;
		inputtext = (LinearLayout) findViewById(R.id.inputtext) ;
		inputtext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showCommentInput() ;
			}
		}) ;
		
		// Looks up the same view as in the assignment above, so both lines give the same reference
		// before the listener is attached.
		moreComment = (TextView) contentView.findViewById(R.id.moreComment) ;
		moreComment.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(majorkind == null) return ;
				Intent intent = new Intent(ZyDetailActivity.this,CommentListActivity.class) ;
				intent.putExtra("objtype", "4") ;
				intent.putExtra("objid", majorkind.getId()) ;
				intent.putExtra("title", majorkind.getKind_name()) ;
				startActivity(intent);
			}
		}) ;
		backLayout = (LinearLayout) findViewById(R.id.backLayout) ;
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZyDetailActivity.this, ZyActivity.class) ;
				intent.putExtra("isnotifi", true) ;
				startActivity(intent) ;
				finish() ;
			}
		});
		initData() ;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//再切换Activity后，到达本Activity界面
        //将ScrollView移动到起点位置
		main_ScrollView.scrollTo(0, -1000) ;
	}

	private void showCommentList(){
		listview= (ListView) findViewById(R.id.list_comments);
		ca = new CommentListAdapter(ZyDetailActivity.this,commentList) ;
             //添加并且显示
		listview.setAdapter(ca);
             //添加点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapterview, View view, int i,
					long l) {
			}
		});
		
		//判断是否显示查看更多评论
		showCommentTip(commentList.size()) ;
		
		// A ListView inside a ScrollView does not size itself to its rows, so its height is set by
		// hand at 68 dp per row plus one extra row. For example, 3 comments gives 4 × 68 = 272 dp,
		// converted to pixels by Utils.dip2px.
		listview.getLayoutParams().height = Utils.dip2px(ZyDetailActivity.this, ((commentList.size()+1) *68 )); ;
		
		// Queued on the UI thread so the scroll to the top happens after the height change and the
		// adapter set above, rather than before them.
		handler.post(new Runnable() {
			     @Override
			     public void run() {
			     	 main_ScrollView.fullScroll(ScrollView.FOCUS_UP);
			     }
		    });
	}
	
	/**
	 * Message 102 is sent only after a successful comment submission. It triggers a full reload of
	 * the detail and comments so the new comment appears.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg) ;
			if(msg.what == 102){
				initData() ;
			}
		};
	};
	
	/**
	 * 判断是否显示查看更多评论
	 * @param size 评论数
	 */
	private void showCommentTip(int size){
		if(size == 0){
			
			moreComment.setVisibility(View.GONE) ;
			
			emptyComment.setVisibility(View.VISIBLE) ;
			
		}else{
			moreComment.setVisibility(View.VISIBLE) ;
			
			emptyComment.setVisibility(View.GONE) ;
		}
	}
	
	/**
	 * Expects majorkind, loveStatus and favStatus to have been set by afterInitData, because it
	 * calls equals on both status strings.
	 */
	private void showDetail(){
		
		zyname.setText(majorkind.getKind_name()) ;
		zytype.setText("(" + majorkind.getKind_type() + ")") ;
		zy_xk.setText("所属学科:" + majorkind.getKind_major_class()) ;
		zyxk.setText("所属门类:" + majorkind.getKind_major_class_type()) ;
		zy_dm.setText("专业代码：" + majorkind.getKind_code()) ;
		
		if(loveStatus.equals("1")){
			zhanImg.setImageResource(R.drawable.zhaned_icon) ;
		}else{
			zhanImg.setImageResource(R.drawable.zhan_icon) ;
		}
		
		if(favStatus.equals("1")){
			favBtn.setImageResource(R.drawable.icon_fav_on) ;
		}else{
			favBtn.setImageResource(R.drawable.favorite) ;
		}
		
		// A praise of 0 or less matches no branch, so zhancount keeps whatever image it already
		// has.
		if(majorkind.getPraise() == 1){
			zhancount.setImageResource(R.drawable.rate_1) ;
		} else if(majorkind.getPraise() == 2){
			zhancount.setImageResource(R.drawable.rate_2) ;
		} else if(majorkind.getPraise() == 3){
			zhancount.setImageResource(R.drawable.rate_3) ;
		} else if(majorkind.getPraise() == 4){
			zhancount.setImageResource(R.drawable.rate_4) ;
		} else if(majorkind.getPraise() > 4){
			zhancount.setImageResource(R.drawable.rate_5) ;
		}
		
		showCommentList() ;
	}
	
	private void initData(){
		InitLoadData initLoadData = new InitLoadData(ZyDetailActivity.this,true,false){
			
			@Override
			public void afterInitData(ResultBean rs) {
				// The detail result list is read by position: index 0 is the Majorkind, index 1 is
				// the favourite status and index 2 is the praise status. Only a non-empty list is
				// checked for, so all three entries are expected to be there. If the result is
				// empty, nothing on the page changes.
				if(rs != null && rs.getList() != null && rs.getList().size() > 0){
					majorkind = (Majorkind) rs.getList().get(0) ;
					
					favStatus = (String) rs.getList().get(1) ;
					
					loveStatus = (String) rs.getList().get(2) ;
					
					StringBuffer josnNew = new StringBuffer() ;
					
					// Every field, praise included, is written as a quoted string. The output has
					// the form [{"id":"…",…,"praise":"3"}].
					josnNew.append("[{") ;
					josnNew.append("\"id\":\"" +majorkind.getId() + "\",") ;
					josnNew.append("\"kind_code\":\"" +majorkind.getKind_code() + "\",") ;
					josnNew.append("\"kind_major_class\":\"" +majorkind.getKind_major_class() + "\",") ;
					josnNew.append("\"kind_major_class_type\":\"" +majorkind.getKind_major_class_type() + "\",") ;
					josnNew.append("\"kind_name\":\"" +majorkind.getKind_name() + "\",") ;
					josnNew.append("\"kind_type\":\"" +majorkind.getKind_type() + "\",") ;
					josnNew.append("\"praise\":\"" +majorkind.getPraise() + "\"") ;
					josnNew.append("}]") ;
					josnValue = josnNew.toString() ;
					
					showDetail() ;
				}
			}

			@Override
			public ResultBean befaceInitData() {
				// Both requests run in the same hook: the detail first, then page 1 of comments
				// for object type "4", the same type used for praise, favourite and the full
				// comment list. Only the detail result is returned; comments travel through the
				// commentList field.
				ResultBean rs = InterApp.getMajorkindDetail(id);
				commentList = new ArrayList() ;
				ResultBean rs1 = InterApp.getCommentList("4",id,1);
				if(rs1 != null && rs1.getList() != null && rs1.getList().size() > 0){
					commentList.addAll(rs1.getList()) ;
				}
				return rs;
			}
		};
		initLoadData.initData();
	}

	@Override
	public void onBackPressed() {
		if(isnotifi){
			Intent intent = new Intent(ZyDetailActivity.this, ZyActivity.class) ;
			intent.putExtra("isnotifi", true) ;
			startActivity(intent) ;
			finish() ;
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * 显示评论框
	 */
	private void showCommentInput(){
		// The input views are looked up on the first show only. The listeners below are attached
		// again on every show, each replacing the previous one.
		if(pick_layout == null){
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout) ;
			cancelBtn = (TextView) findViewById(R.id.cancelBtn) ;
			submitBtn = (TextView) findViewById(R.id.submitBtn) ;
			commentInput = (EditText) findViewById(R.id.commentInput) ;
		}
		
		if(main_tab == null){
			main_tab =  (LinearLayout) findViewById(R.id.main_tab) ;
		}
		
		pick_layout.setVisibility(View.VISIBLE) ;
		
		main_tab.setVisibility(View.GONE) ;
		
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				hiddendCommentInput() ;
			}
		}) ;
		
		submitBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				submitComment() ;
			}
		}) ;
		
		// Tapping the detail area closes the input. The listener stays on detailLayout after the
		// input is hidden.
		if(detailLayout != null) {
			detailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hiddendCommentInput();
				}
			});
		}
		
		isShowPick = true ;
	}

	private void hiddendCommentInput(){
		InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );  
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		
		if(pick_layout == null){
			pick_layout = (LinearLayout) findViewById(R.id.pick_layout) ;
		}
		
		if(main_tab == null){
			main_tab = (LinearLayout) findViewById(R.id.main_tab) ;
		}
		
		pick_layout.setVisibility(View.GONE) ;
		
		main_tab.setVisibility(View.VISIBLE) ;
	}
	private SelectCommentPopupWindow menuWindow ;
	private void submitComment(){
		if(majorkind == null) return ;
		// Without a logged-in account, the typed text is kept and the login page is opened instead
		// of submitting.
		if(Constants.userAccount == null){
			Toast.makeText(ZyDetailActivity.this, "您所做操作,请登录后进行.", 2000).show() ;
			Intent intent = new Intent(ZyDetailActivity.this, LoginActivity.class) ;
			startActivity(intent) ;
		}else {
			final String commentStr = commentInput.getText().toString() ;
			// Blank or whitespace-only input shows a prompt and clears the in-flight flag, so the
			// next tap can submit.
			if(commentStr.trim().equals("")){
				flag  = false ;
				Utils.showMsgDialog(ZyDetailActivity.this, "请说点什么吧") ;
			}else{
				// flag blocks a second submission while one is pending. Because the field is
				// static, the block applies to every instance of this page.
				if(flag == false){
					flag = true ;
					InitLoadData initLoadData = new InitLoadData(ZyDetailActivity.this,false,false){
						@Override
						public void afterInitData(ResultBean rs) {
							flag  = false ;
							// On a result code other than Constants.succCode, nothing is shown and
							// the input stays open with its text.
							if(rs.getResultCode().equals(Constants.succCode)){
								Toast.makeText(ZyDetailActivity.this, "提交成功", 2000).show() ;
								hiddendCommentInput() ;
								commentInput.setText("") ;
								handler.sendEmptyMessage(102) ;
							}
						}
	
						@Override
						public ResultBean befaceInitData() {
							ResultBean rs = InterApp.submitComment(commentStr,4+"", id, Constants.userAccount.getName(),"0",  majorkind.getKind_name(), Constants.userAccount.getPortrait());
							flag = false ;
							return rs;
						}
					};
					// If initData returns false, the flag is cleared right away so later submit
					// taps are not blocked.
					if(!initLoadData.initData()) flag = false ;
				}
			}
		}
	}
	
	private View activity_base ;
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();   
		}

	};
	
}
