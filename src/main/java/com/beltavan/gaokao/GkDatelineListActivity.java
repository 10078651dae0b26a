/*
 * Lists exam-schedule entries from InterApp.getGkDatelineList and lets each row open its details
 * or be subscribed to. The adapter gets the screen width, the gkday and gkyyyy extras and the
 * handler. Handler messages with what 100 open GkDatelineExpActivity for the GkDateLineSub in the
 * message. Messages with what 101 subscribe to that entry, or open LoginActivity when
 * Constants.userAccount is null. A successful subscription reloads the whole list.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.GkDateLineItemAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.GkDateLineSub;
import com.beltavan.model.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class GkDatelineListActivity extends BaseActivity{
	private LinearLayout backLayout;
	private ListView listview;
	 
	/**
	 * Shared with gkDateLineItemAdapter; initDataS clears and refills it in place rather than
	 * replacing it.
	 */
	private List resultList;
	private GkDateLineItemAdapter gkDateLineItemAdapter;
	private RelativeLayout headLayout;
	private TextView topRightTxt;
	private ImageView topRightImg;
	private TextView titleTxt;
	private boolean hasInitiated;
	private LinearLayout reflashLayout;
	private Button regBut;//注册
	/**
	 * gkyyyy and gkday come from the launching intent and are only passed to the adapter;
	 * getStringExtra gives null when an extra is absent.
	 */
	private String gkyyyy;
	private String gkday ;
	@Override
	public int getContentLayoutRes() {
		return R.layout.gk_dateline;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent();
		gkday =intent.getStringExtra("gkday");
		gkyyyy =intent.getStringExtra("gkyyyy");
		
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		// The base header is hidden; this layout supplies its own title and back button through
		// dateLinetitleTxt and datelinebackLayout.
		headLayout.setVisibility(View.GONE);
		titleTxt = (TextView) findViewById(R.id.dateLinetitleTxt);
		titleTxt.setText("高考日程");
		resultList = new ArrayList();
		backLayout = (LinearLayout) findViewById(R.id.datelinebackLayout);
		reflashLayout = (LinearLayout) findViewById(R.id.reflashLayout);
		 
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GkDatelineListActivity.this.finish();
			}
		});
		

		listview = (ListView) findViewById(R.id.list_details);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// handler is set by a field initializer, so it already exists when this constructor call
		// runs.
		gkDateLineItemAdapter = new GkDateLineItemAdapter(this,resultList,getWindowManager().getDefaultDisplay().getWidth(),gkday,gkyyyy,handler);
		listview.setAdapter(gkDateLineItemAdapter);
		initDataS();
		
	}
 
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasInitiated) {
			hasInitiated = true;
		}
	} 
 
	
	
	
	@Override
	public String getPageTitle() {
		 
		return "高考日程";
	}
	
	
	 /**
	  * Both handled codes expect the entry in the message Bundle under the key "gkDateLineSub";
	  * any other what code is ignored.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 100){  
					GkDateLineSub gkDateLineSub = (GkDateLineSub) msg.getData().get("gkDateLineSub");
					Intent intent=new Intent(GkDatelineListActivity.this, GkDatelineExpActivity.class);
					intent.putExtra("content", gkDateLineSub.getContent());
					intent.putExtra("title", gkDateLineSub.getTitle()); 
					startActivity(intent);
					
				} else if(msg.what == 101) {
					if(Constants.userAccount != null) {
						GkDateLineSub gkDateLineSub = (GkDateLineSub) msg.getData().get("gkDateLineSub");
						subscibe(gkDateLineSub);	 
					} else {
						Intent intent = new Intent(GkDatelineListActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					
				}
			}
		};
		
		private void subscibe(final GkDateLineSub gkDateLineSub) {
			final InitLoadData initLoadData = new InitLoadData(this, false, false) {
				@Override
				public void afterInitData(ResultBean rs) {
					 // Only a result code equal to Constants.succCode shows the toast and reloads;
					 // any other code leaves the list as it was.
					 if(rs.getResultCode().equals(Constants.succCode)){
						 Toast.makeText(GkDatelineListActivity.this, "订阅成功。",Toast.LENGTH_SHORT).show();
						 initDataS();
					 }
				}

				@Override
				public ResultBean befaceInitData() {

					ResultBean rs = null;

					try {
						// The entry id is a String parsed to int here; a non-numeric id throws
						// inside the try, so no request is sent and null is returned.
						rs = InterApp.subscibegkdl(Integer.parseInt(gkDateLineSub.getId()));
					} catch (Exception e) {
					}

					return rs;
				}
			};
			initLoadData.initData();
		}
		
		private void initDataS(){
			final InitLoadData initLoadData = new InitLoadData(this,false, false) {
				@Override
				public void afterInitData(ResultBean rs) {
					
					// The list is cleared before the result code is checked, so a failed load
					// empties the list instead of keeping old rows.
					resultList.clear();
					if (rs.getResultCode().equals(Constants.succCode)) {
						if (rs.getList().size() > 0) {
							resultList.addAll(rs.getList());
						}  
					}
					gkDateLineItemAdapter.notifyDataSetChanged();
					
				} 
				@Override
				public ResultBean befaceInitData() {
					return InterApp.getGkDatelineList();
				}
			};
			initLoadData.initData(); 
		}
	 
}
