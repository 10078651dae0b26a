/*
 * Runs the app's home screen: a fixed eight-entry feature menu, a header of day, date and status
 * texts, three forum topic panels, and grids of recommended colleges and subjects, all filled from
 * a HomeInfo object. On setup it does process-wide one-time work guarded by static flags in
 * Constants, wires click listeners that open other screens, and registers two broadcast receivers:
 * one reopens the target-college popup, the other retries the version check. initData takes
 * HomeInfo from the launching intent on the first pass and from the server after that, then hands
 * it to setHomeInfo. setHomeInfo refills the grid lists in place and notifies their adapters. The
 * square drawing area is built once the window has focus, when the frame's width is known.
 */
package com.beltavan.gaokao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.adapter.MainAdapter;
import com.beltavan.gaokao.adapter.MainMenuItem;
import com.beltavan.gaokao.adapter.SbujectListAdapter;
import com.beltavan.gaokao.adapter.bean.SubjectItem;
import com.beltavan.gaokao.help.AdvLoad;
import com.beltavan.gaokao.help.DrawView;
import com.beltavan.gaokao.help.ExitApp;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.help.MyTargetHelper;
import com.beltavan.gaokao.servic.NotifiService;
import com.beltavan.gaokao.view.SelectCollegePopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.HomeInfo;
import com.beltavan.model.MyTarget;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.CheckVersion;
import com.beltavan.util.Utils;
import com.beltavan.util.http.MySession;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */

public class HomeActivity extends HomeBaseActivity{
	
    /**
     * Rebuilt on every setHomeInfo call; updateUI only notifies it once it exists.
     */
    private MyTargetHelper myTargetHelper;
    /**
     * Holds MyTarget entries (college id and name) copied from HomeInfo's target list in
     * setHomeInfo.
     */
    private List myTargetList;
	
	/**
	 * Set from the intent extra in initChildActivity and replaced by the first list element of
	 * each successful server load; click listeners read this field at click time.
	 */
	private HomeInfo homeInfo;
	private int screenWidth;  
	private int screenHeight; 
	private Display display;
	
	private TextView gkday,thisdate,timeStatusTx;
	private TextView gkstatustitle;
	private TextView gkdatelinetitle;
	private TextView ymtopictitle;
	private ImageView ymtopicimg;
	private LinearLayout ymtopicla;
	
	private TextView newtopictitle;
	private ImageView newtopicimg;
	private LinearLayout newtopicla;
	
	private TextView lovetopictitle;
	private ImageView lovetopicimg;
	private LinearLayout lovetopicla;
	
	private LinearLayout drawLayout;
	private FrameLayout frameLayout;
	private LinearLayout memuTarget;
	private LinearLayout bbsmore;
	private LinearLayout collegemore;
	private LinearLayout zymore;
	
	private DrawView view;
	/**
	 * Grid of recommended colleges, assigned in initMenuYxItem; initMenuItem uses a local grid of
	 * the same name for the main menu.
	 */
	private GridView gridview;
	private GridView gridviewzy;
	
	/**
	 * The fixed main menu, read by position in the menu grid's click listener.
	 */
	private List mainMenuItemList;
	/**
	 * Adapter of the recommended-college grid, notified after setHomeInfo refills
	 * yx_mainMenuItemList; the main menu's adapter is a separate local.
	 */
	private MainAdapter mainadapter;
	
	private LinearLayout gkDateline;
	private SbujectListAdapter sbujectListAdapter;
	
	private CheckVersion checkVersion;
	
	private List yx_mainMenuItemList;
	private List zy_mainMenuItemList;
	
	/*我的目标*/
	private SelectCollegePopupWindow menuWindow;
	private static final int REQUEST_COLLEGE = 5;
	
	/**
	 * Passed to initData as isFirst, so only the first call may use the intent's HomeInfo.
	 */
	private boolean hasInitiated = false; // whether data have been initiated

	@Override
	public int getContentLayoutRes() {
		 return R.layout.main_activity_new;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		// Constants.isInited is static, so this block runs once per process, not once per activity
		// instance; it is set last, after session, service and image loader are ready.
		if(!Constants.isInited) {
			MySession.Instance(this);
			// Stores the screen size as width, "X", height, for example "720X1280" on a 720 by
			// 1280 display.
			MySession.Instance().setWindowSize(getWindowManager().getDefaultDisplay().getWidth() + "X" + getWindowManager().getDefaultDisplay().getHeight());
			
            // The service is started only when its static isStart flag is false, so a running
            // service is not started again.
            if(!NotifiService.isStart){
            	Intent it = new Intent(this,NotifiService.class);
            	startService(it);
            }
            
            ImageLoader.getInstance().init(getApplicationContext(),Constants.projectName);
            
            Constants.isInited = true;
		}
		
		
		initMenuItem();
		
		// The list must exist before initMenuYxItem, which reads its size to size the grid; the
		// same holds for the subject list and initMenuZyItem. The adapters keep these list
		// objects, so later code refills them in place and never replaces them.
		yx_mainMenuItemList = new ArrayList();
		initMenuYxItem();
		
		zy_mainMenuItemList = new ArrayList();
		initMenuZyItem();
		
		myTargetList = new ArrayList();
		
		Intent intent = getIntent();
		
		//重新加载我的目标
		String strReflashtarget = intent.getStringExtra("reflashtarget");
		
		// Only the exact value "Y" opens the target popup at once; null or any other value skips
		// it.
		if(strReflashtarget != null && strReflashtarget.equals("Y")) {
			initMytarget();
		}
		
		// May be null, in which case initData falls through to a server load.
		this.homeInfo = (HomeInfo)intent.getSerializableExtra("homeInfo");
		gkday = (TextView)this.findViewById(R.id.gkday);
		thisdate = (TextView)this.findViewById(R.id.thisdate);
		timeStatusTx = (TextView)this.findViewById(R.id.timeStatusTx);
		gkstatustitle = (TextView)this.findViewById(R.id.gkstatustitle);
		gkdatelinetitle = (TextView)this.findViewById(R.id.gkdatelinetitle);
		
		ymtopictitle = (TextView)this.findViewById(R.id.ymtopictitle);
		ymtopicimg = (ImageView)this.findViewById(R.id.ymtopicimg);
		ymtopicla = (LinearLayout)findViewById(R.id.ymtopicla);
		
		newtopictitle = (TextView)this.findViewById(R.id.newtopictitle);
		newtopicimg = (ImageView)this.findViewById(R.id.newtopicimg);
		newtopicla = (LinearLayout)findViewById(R.id.newtopicla);
		
		lovetopictitle = (TextView)this.findViewById(R.id.lovetopictitle);
		lovetopicimg = (ImageView)this.findViewById(R.id.lovetopicimg);
		lovetopicla = (LinearLayout)findViewById(R.id.lovetopicla);
		
		drawLayout = (LinearLayout)findViewById(R.id.drawLayout);
		frameLayout = (FrameLayout)this.findViewById(R.id.frameLayout);
		memuTarget = (LinearLayout)findViewById(R.id.memuTarget);
		// Tapping the target area opens a fresh SelectCollegePopupWindow each time.
		memuTarget.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				initMytarget();
			}
			
		});
		gkDateline = (LinearLayout)findViewById(R.id.gkDateline);
		
		bbsmore = (LinearLayout)findViewById(R.id.bbsmore);
		bbsmore.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,BbsLayoutActivity.class);
				startActivity(intent);
				
			}
			
		});
		
		collegemore = (LinearLayout)findViewById(R.id.collegemore);
		collegemore.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivity.this,YxActivity.class);
				startActivity(intent);
			}
			
		});
		
		zymore = (LinearLayout)findViewById(R.id.zymore);
		zymore.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				Intent intent = new Intent(HomeActivity.this,ZyActivity.class);
				startActivity(intent);		
			}
			
		});
		
		WindowManager windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		
		screenWidth = display.getWidth();  
        screenHeight = display.getHeight();
        
		//自动检测是否有新版本
		if(!Constants.ischeckVersion && ApnUtils.checkNetwork(this)) {
		     // Constants.ischeckVersion is set only after a check starts, and only with a network;
		     // without one the flag stays false so onResume or the network-change receiver can try
		     // again.
		     checkVersion = new CheckVersion(this);
			    checkVersion.syncStart();
			 Constants.ischeckVersion = true;
		}
		
		// Registered once per instance and unregistered in onDestroy; it listens for the app's
		// network-change broadcast.
		if(mReceiverUpdate == null){
			mReceiverUpdate = new InnerReceiverUpdate();
			IntentFilter filterUpdate = new IntentFilter();
			filterUpdate.addAction("com.beltavan.gaokao.networkchange");
			this.registerReceiver(mReceiverUpdate, filterUpdate);
		}
		
		// mReceiver must be assigned before registerBroad, which registers whatever this field
		// holds.
		mReceiver = new InnerReceiver();
		registerBroad();
		
		// On this first call hasInitiated is false, so intent data, if any, is shown without a
		// request; the flag is then set so later calls reload from the server.
		initData(hasInitiated);
		hasInitiated = true;
		new AdvLoad(this, "1").advload();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// isRegistered keeps the receiver from being registered twice.
		if(!isRegistered){
			registerBroad();
		}
		
		//自动检测是否有新版本
		if(!Constants.ischeckVersion && ApnUtils.checkNetwork(this)) {
		     checkVersion = new CheckVersion(this);
			    checkVersion.syncStart();
			 Constants.ischeckVersion = true;
		}
		
		// hasInitiated is already true here, so every resume goes to the server and redraws with
		// fresh HomeInfo.
		initData(hasInitiated);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregistering a receiver that is not registered throws IllegalArgumentException, hence
		// the flag check.
		if(isRegistered){
			unregisterReceiver(mReceiver);
			isRegistered = false;
		}
		
		if(mReceiverUpdate != null){
			unregisterReceiver(mReceiverUpdate);
		}

	}
	
	private boolean isRegistered;
	protected InnerReceiver mReceiver;
	protected InnerReceiverUpdate mReceiverUpdate;
    /**
     * Listens for broadcasts whose action matches the SelecterActivity string and routes them
     * through InnerReceiver to updateUI.
     */
    protected void registerBroad(){

    	IntentFilter filter = new IntentFilter();
        filter.addAction("com.beltavan.gaokao.SelecterActivity");
        registerReceiver(mReceiver, filter);
        isRegistered = true;
    }
    
    /**
     * Repeats the same guarded version check as initChildActivity and onResume whenever the
     * network-change broadcast arrives.
     */
    private class InnerReceiverUpdate extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	//自动检测是否有新版本
    		if(!Constants.ischeckVersion && ApnUtils.checkNetwork(HomeActivity.this)) {
    		     checkVersion = new CheckVersion(HomeActivity.this);
			    checkVersion.syncStart();
			    Constants.ischeckVersion = true;
    		}
        }
    }

    private class InnerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    }

    protected void updateUI(Intent intent){
    	String action = intent.getAction();
       
    	if("com.beltavan.gaokao.SelecterActivity".equals(action)){
    		// The sender names its target screen in "classzz"; broadcasts carrying another class
    		// or none are ignored.
    		Class classzz = (Class)intent.getSerializableExtra("classzz");
    		if(classzz != null && classzz == HomeActivity.class) {
    			// Before the home data has loaded there is no target gallery to refresh yet.
    			if(myTargetHelper != null) myTargetHelper.notifyDataSetChanged();
    			initMytarget();
    		}
    	}
    }

	
	@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			
			// Runs on every focus change, but initDrawView builds the view only the first time.
			initDrawView();
		}


		private void initDrawView() {
			if(view == null) {
				// The frame has a real width only after layout, which is why this runs on window
				// focus rather than during setup.
				int width = frameLayout.getWidth();
				
				// make the frame square
				frameLayout.getLayoutParams().height = width;

				drawLayout.removeAllViews();
				
				// The DrawView gets the frame width for both sides, matching the square frame.
				view = new DrawView(this,width,width);
				view.setMinimumHeight(100);
				view.setMinimumWidth(100);
				
				view.invalidate();
				
				drawLayout.addView(view);
			}else {
				Log.i("eoe", ">>>>>>>>>>view!=null");
			}
		}
		
		private void initMenuItem() {
			
			mainMenuItemList = new ArrayList();
			
			mainMenuItemList.add(new MainMenuItem("高考新闻",R.drawable.opt_1,NewsListActivity.class));
			mainMenuItemList.add(new MainMenuItem("院校话题",R.drawable.opt_2,NewsListActivity.class));
			mainMenuItemList.add(new MainMenuItem("备考经验",R.drawable.opt_3,NewsListActivity.class));
			mainMenuItemList.add(new MainMenuItem("成绩/录取",R.drawable.opt_4,MyGkcjActivity.class));
			mainMenuItemList.add(new MainMenuItem("分数线",R.drawable.opt_5,FsxActivity.class));
			mainMenuItemList.add(new MainMenuItem("查大学",R.drawable.opt_6,YxActivity.class));
			mainMenuItemList.add(new MainMenuItem("查专业",R.drawable.opt_7,ZyActivity.class));
			mainMenuItemList.add(new MainMenuItem("快速填报",R.drawable.opt_8,ZytbActivity.class));
			
			GridView gridview = (GridView)this.findViewById(R.id.main_gridview);
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			LayoutParams layoutParams = (LayoutParams)gridview.getLayoutParams();
			layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
			// Eight items give (8 / 4 + 1) * 50 + 20 = 170 dp; integer division adds a full extra
			// row even when the count is a multiple of four.
			layoutParams.height = Utils.dip2px(this,(mainMenuItemList.size() / 4 + 1) * 50 + 20);
			
			MainAdapter mainadapter = new MainAdapter(this,mainMenuItemList);
			gridview.setAdapter(mainadapter);
			
			gridview.setOnItemClickListener(new OnItemClickListener() {
				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					
					MainMenuItem mainMenuItem = (MainMenuItem)mainMenuItemList.get(arg2);
					
					if(mainMenuItem.getIntentClass() != null) {
						Intent intent = new Intent(HomeActivity.this,mainMenuItem.getIntentClass());
						
						// The first three entries share NewsListActivity and tell it which list to
						// show through ntype, equal to the position.
						if(arg2 == 0) {
							intent.putExtra("ntype", 0);
						} else if(arg2 == 1) {
							intent.putExtra("ntype", 1);
						} else if(arg2 == 2) {
							intent.putExtra("ntype", 2);
						} else if(arg2 == 3) {
							// The scores entry needs a logged-in user; without an account the
							// intent is swapped for the login screen.
							if (Constants.userAccount == null) {
								intent = new Intent(HomeActivity.this,
										LoginActivity.class);
							} else {

								// birth date or exam number missing: complete the profile first
								if (Constants.userAccount.getCsny() == null
										|| "".equals(Constants.userAccount
												.getCsny())
										|| Constants.userAccount.getZkzh() == null
										|| "".equals(Constants.userAccount
												.getZkzh())) {

									intent = new Intent(HomeActivity.this,
											MyInfoActivity.class);
									intent.putExtra("fromIndex", "Y");
								}
							}
						}
						// news pages need the loaded news types
						if(arg2 == 0 || arg2 == 1 || arg2 == 2 ) {
							if(Constants.newsTypeList != null && Constants.newsTypeList.size() > 0) {
								startActivity(intent);
							}
						} else {
							startActivity(intent);
						}
						
					} else {
						Toast.makeText(HomeActivity.this, "暂未开通此功能", 2000);
					}
				}
			});
		}
		
		private void initMenuYxItem() {
			
			gridview = (GridView)this.findViewById(R.id.main_yxtj_gridview);
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			LayoutParams layoutParams = (LayoutParams)gridview.getLayoutParams();
			layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
			// At this point the list is still empty, so the height is (0 / 4 + 1) * 50 + 25 = 75
			// dp until setHomeInfo resizes it.
			layoutParams.height = Utils.dip2px(this,(yx_mainMenuItemList.size() / 4 + 1) * 50 + 25);
			
			mainadapter = new MainAdapter(this,yx_mainMenuItemList);
			gridview.setAdapter(mainadapter);
			
			gridview.setOnItemClickListener(new OnItemClickListener() {
				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					MainMenuItem mainMenuItem = (MainMenuItem)yx_mainMenuItemList.get(arg2);
					Intent intent = new Intent(HomeActivity.this,YxDetailActivity.class);
					// objid is the college id passed as the third MainMenuItem argument in
					// setHomeInfo.
					intent.putExtra("id", mainMenuItem.getObjid());
					startActivity(intent);
				}
			});
			
		}
		
		private void initMenuZyItem() {
			gridviewzy = (GridView)this.findViewById(R.id.main_zytj_gridview);
			gridviewzy.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
			LayoutParams layoutParams = (LayoutParams)gridviewzy.getLayoutParams();
			layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
			// Subject rows are shorter: an empty list gives (0 / 4 + 1) * 20 + 30 = 50 dp.
			layoutParams.height = Utils.dip2px(this,(zy_mainMenuItemList.size() / 4 + 1) * 20 + 30);
			
			sbujectListAdapter = new SbujectListAdapter(this,zy_mainMenuItemList);
			gridviewzy.setAdapter(sbujectListAdapter);
			
			gridviewzy.setOnItemClickListener(new OnItemClickListener() {
				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					SubjectItem subjectItem = (SubjectItem)zy_mainMenuItemList.get(arg2);
					Intent intent = new Intent(HomeActivity.this,ZyActivity.class);
					// setHomeInfo builds each SubjectItem from the same string twice, so the "kw"
					// sent is that subject string.
					intent.putExtra("kw", subjectItem.getId());
					startActivity(intent);
				}
			});
		}
		
		private void setHomeInfo() {
			
			// gkday is shown as its decimal string.
			gkday.setText(String.valueOf(homeInfo.getGkday()));
			thisdate.setText(homeInfo.getThisdate());
			timeStatusTx.setText(homeInfo.getGkstatus());
			
			if (homeInfo.getAdv() != null) {
				gkstatustitle.setText(homeInfo.getAdv().getAdvtitle());
				
				// The listeners read the homeInfo field when clicked, not when attached, so after
				// a reload they act on the newest data, and do nothing when it has none.
				gkstatustitle.setOnClickListener(new OnClickListener(){

					public void onClick(View arg0) {
						if(homeInfo.getAdv() == null) return;
						// "0": open the link in a browser, "1": open it as a news item
						if(homeInfo.getAdv().getOpenflag().equals("0")) {
							Uri uri = Uri.parse(homeInfo.getAdv().getAdvurl());
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(intent);
						} else if(homeInfo.getAdv().getOpenflag().equals("1")){
							Intent intent = new Intent(HomeActivity.this,NewsDetailActivity.class);
							intent.putExtra("newid", homeInfo.getAdv().getAdvurl());
							startActivity(intent);
						}						
					}
						
				});
			}
			
			
			gkdatelinetitle.setText(homeInfo.getGkdatelinetitle());
            
			if (homeInfo.getYmTopic() != null) {
				ymtopictitle.setText(homeInfo.getYmTopic().getTitle());
				ImageLoader.getInstance().displayImage(homeInfo.getYmTopic().getImgurl1(),ymtopicimg,R.drawable.test_small,R.drawable.test_small);
				
				ymtopicla.setOnClickListener(new OnClickListener(){

                    public void onClick(View arg0) {
						if(homeInfo.getYmTopic() == null) return;
						Intent intent = new Intent(HomeActivity.this,BbsTopicDetailActivity.class);
						intent.putExtra("id", String.valueOf(homeInfo.getYmTopic().getId()));
						intent.putExtra("fromhome", true);
						startActivity(intent);
                     }
				}); 
				
				
				
			}
			
			if (homeInfo.getNewTopic() != null) {
				newtopictitle.setText(homeInfo.getNewTopic().getTitle());
				ImageLoader.getInstance().displayImage(homeInfo.getNewTopic().getImgurl1(),newtopicimg,R.drawable.test_small,R.drawable.test_small);
				
                newtopicla.setOnClickListener(new OnClickListener(){

                    public void onClick(View arg0) {
						if(homeInfo.getNewTopic() == null) return;
						Intent intent = new Intent(HomeActivity.this,BbsTopicDetailActivity.class);
						intent.putExtra("id", String.valueOf(homeInfo.getNewTopic().getId()));
						intent.putExtra("fromhome", true);
						startActivity(intent);
                     }
				});				
			}
			if (homeInfo.getLoveTopic() != null) {
				lovetopictitle.setText(homeInfo.getLoveTopic().getTitle());
				ImageLoader.getInstance().displayImage(homeInfo.getLoveTopic().getImgurl1(),lovetopicimg,R.drawable.test_small,R.drawable.test_small);

                lovetopicla.setOnClickListener(new OnClickListener(){

                    public void onClick(View arg0) {
						if(homeInfo.getLoveTopic() == null) return;
						Intent intent = new Intent(HomeActivity.this,BbsTopicDetailActivity.class);
						intent.putExtra("id", String.valueOf(homeInfo.getLoveTopic().getId()));
						intent.putExtra("fromhome", true);
						startActivity(intent);
                     }
				});				
			}
			
			gkDateline.setOnClickListener(new OnClickListener(){

				public void onClick(View arg0) {
                    Intent intent = new Intent(HomeActivity.this,GkDatelineListActivity.class);
                    // Passes the day count as a string along with gkyyyy, read from the current
                    // homeInfo at click time.
                    intent.putExtra("gkday",String.valueOf(homeInfo.getGkday()));
                    intent.putExtra("gkyyyy",homeInfo.getGkyyyy());
                    startActivity(intent);
        
				}
			});
			
		
			//各种参数数据初始化
			if(homeInfo.getMytargetlist() != null && homeInfo.getMytargetlist().size() > 0) {
				// Each CollegeSmall is reduced to an id and name pair in myTargetList.
				for(int i=0;i<homeInfo.getMytargetlist().size();i++) {
					CollegeSmall collegeSmall = (CollegeSmall)homeInfo.getMytargetlist().get(i);
					myTargetList.add(new MyTarget(collegeSmall.getId(), collegeSmall.getCollege_name()));	
			    }
			}
						
			myTargetHelper = new MyTargetHelper(HomeActivity.this);
			
			// Cleared rather than replaced, because mainadapter keeps this same list object.
			yx_mainMenuItemList.clear();
			
			if(homeInfo.getCommendCollegelist() != null && homeInfo.getCommendCollegelist().size() > 0) {
				for(int i=0;i<homeInfo.getCommendCollegelist().size();i++) {
					CollegeSmall collegeSmall = (CollegeSmall)homeInfo.getCommendCollegelist().get(i);
					yx_mainMenuItemList.add(new MainMenuItem(collegeSmall.getCollege_name(),collegeSmall.getPicture_addr(),collegeSmall.getId()));
				}
				
				// Height is recomputed only when colleges arrived; for example six give (6 / 4 +
				// 1) * 50 + 25 = 125 dp. An empty result keeps the previous height.
				LayoutParams layoutParams = (LayoutParams)gridview.getLayoutParams();
				layoutParams.height = Utils.dip2px(this,(yx_mainMenuItemList.size() / 4 + 1) * 50 + 25);
			} 
			
			// Runs even when the list stayed empty, so a reload without colleges clears the grid.
			mainadapter.notifyDataSetChanged();
			
			zy_mainMenuItemList.clear();
			
			if(homeInfo.getCommendZylist() != null && homeInfo.getCommendZylist().size() > 0) {
				for(int i=0;i<homeInfo.getCommendZylist().size();i++) {
					// Recommended subjects arrive as plain strings.
					String zy = (String)homeInfo.getCommendZylist().get(i);
					zy_mainMenuItemList.add(new SubjectItem(zy,zy));
				}
				
				LayoutParams layoutParams = (LayoutParams)gridviewzy.getLayoutParams();
				// For example nine subjects give (9 / 4 + 1) * 20 + 30 = 90 dp.
				layoutParams.height = Utils.dip2px(this,(zy_mainMenuItemList.size() / 4 + 1) * 20 + 30);
			} 
			
			sbujectListAdapter.notifyDataSetChanged();
			
			
		}
		
		/*
		 * Shows the passed-in homeInfo on the first run (isFirst is false);
		 * otherwise, or when there is no homeInfo, loads it from the server.
		 */
		private void initData(final boolean isFirst) {
			// Using the intent data needs both a HomeInfo and isFirst false; every other call
			// takes the server path below.
			if (homeInfo != null && !isFirst) {
				setHomeInfo();
			} else {
				InitLoadData initLoadData = new InitLoadData(HomeActivity.this,
						false, false) {

					@Override
					public void afterInitData(ResultBean rs) {
						// A null result or any non-success code leaves the screen showing the
						// previous homeInfo.
						if (rs != null
								&& rs.getResultCode()
										.equals(Constants.succCode)) {
							// Only the first list element is used as the home data.
							homeInfo = (HomeInfo) rs.getList().get(0);
							setHomeInfo();
						}
					}

					@Override
					public ResultBean befaceInitData() {
						ResultBean resultBean = null;
						try {

							resultBean = InterApp.getHomeInfo();

							// 获取我的目标
							ResultBean targetResult = InterApp.getMyTargetList();
							// The shared static target list is replaced only on success, so a
							// failed request keeps the previous targets.
							if (targetResult != null
									&& targetResult.getResultCode().equals(
											Constants.succCode)) {
								Constants.resultMytargetList.clear();
								Constants.resultMytargetList.addAll(targetResult
										.getList());
							}
						} catch (Exception e) {

							// Any exception from either request discards the home result too, so
							// afterInitData receives null.
							resultBean = null;
						}

						return resultBean;

					}
				};
				initLoadData.initData();
			}
		}
		
		
		/**
		 * 我的目标事件
		 */
		private OnClickListener itemsOnClick = 
				new OnClickListener() {
	        	public void onClick(View v) {
	        		menuWindow.dismiss();
	        	}
	        };
		
		private void initMytarget() {
	    	//实例化SelectCollegePopupWindow
			menuWindow = new SelectCollegePopupWindow(this, itemsOnClick);
			//显示窗口
			menuWindow.showAtLocation((View) HomeActivity.this.findViewById(R.id.memuTarget), 
					                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	    }
	
		/**
		 * 退出
		 */
		private void exitApp() {
			// Exiting is delegated entirely to ExitApp.
			ExitApp exitApp = new ExitApp(this);
			exitApp.exitApp();
		}

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so Back goes only through exitApp instead of simply
        // finishing this activity.
        exitApp();
    }

	@Override
	public String getPageTitle() {
		return "首页";
	}
}
