/*
 * Report form for a forum post. It needs a logged-in account, and without one it goes to
 * LoginActivity and closes. It reads the post's ids and titles from the starting Intent and offers
 * six fixed report types through SelecterActivity. The choice comes back as a broadcast, which
 * InnerReceiver passes to updateUI; updateUI accepts it only when the classzz extra names this
 * class. submitContent checks that a type was chosen and sends the report through InitLoadData. It
 * then shows a toast and closes the screen after two seconds. isRegistered keeps the receiver's
 * register and unregister calls paired.
 */
package com.beltavan.gaokao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.SelectImgAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.model.SelectImg;
import com.beltavan.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BbsJbSubmitActivity  extends BaseActivity 
{
	private GridView gridview;
	private SelectImgAdapter mainadapter;
	private SelectImg selectImgAdd ;
	
	private TextView typenameValue;
	private LinearLayout typenameLa;
	private String typename;
	private List jbTypeList;

	
	private EditText titleInput;
	private String cid;
	private String ctitle;
	private String c_id;
	private String c_name;
	
	private String content;
	private Button submitBut;
	private EditText contentInput;
	protected InnerReceiver mReceiver;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.bbs_jb;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// Without a logged-in account the screen hands over to LoginActivity and closes before any
		// view or receiver is set up.
		if(Constants.userAccount==null)
		{
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent = getIntent();
			cid = intent.getStringExtra("cid");
			ctitle = intent.getStringExtra("ctitle");
			c_id = intent.getStringExtra("c_id");
			c_name = intent.getStringExtra("c_name");
			contentInput = (EditText) findViewById(R.id.etContent);
			
			submitBut = (Button) findViewById(R.id.submitBut);
			submitBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					submitContent();
				}
			});
			
			// Each type uses the same text as its id and its name, so the id that comes back from
			// the selector is the label itself.
			jbTypeList = new ArrayList();
			jbTypeList.add(new BaseItem("个人攻击", "个人攻击"));
			jbTypeList.add(new BaseItem("企业诽谤", "企业诽谤"));
			jbTypeList.add(new BaseItem("广告", "广告"));
			jbTypeList.add(new BaseItem("色情、反动", "色情、反动"));
			jbTypeList.add(new BaseItem("个人签名、头像、版权", "个人签名、头像、版权"));
			jbTypeList.add(new BaseItem("其它", "其它"));
						
			
			typenameValue = (TextView)findViewById(R.id.typenameValue);
			typenameLa = (LinearLayout) findViewById(R.id.typenameLa);
			typenameLa.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(BbsJbSubmitActivity.this,SelecterActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("selectList", (Serializable) jbTypeList);
					intent.putExtra("bundle", bundle);
					// Tags the request with this class, so updateUI can ignore selector results
					// meant for other screens.
					intent.putExtra("classzz", BbsJbSubmitActivity.class);
					startActivity(intent);
				}
			});
			
			mReceiver = new InnerReceiver();
			registerBroad();
			
		}
	}
	
	

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers again only when no receiver is registered at the moment, so onResume never
		// adds a second registration on top of the one made in initChildActivity.
		if(!isRegistered)
		{
			registerBroad();
		}
	}
	
	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		if(isRegistered)
		{
			unregisterReceiver(mReceiver);
			isRegistered = false;
		}
	}
	protected void registerBroad()
	{
		IntentFilter filter = new IntentFilter();
	    filter.addAction("com.beltavan.gaokao.SelecterActivity");	   
		registerReceiver(mReceiver, filter);
		isRegistered = true;
	}
	protected void updateUI(Intent intent)
	{
		if ("com.beltavan.gaokao.SelecterActivity".equals(intent.getAction()))
		{
			Class classzz = (Class) intent.getSerializableExtra("classzz");
			if(classzz!=null&&classzz==BbsJbSubmitActivity.class)
			{
				String value = intent.getStringExtra("id");
				String name = intent.getStringExtra("name");
				// An empty id resets the label to the prompt; typename takes the id in both cases,
				// and submitContent rejects it while it is blank.
				if(value.equals(""))
				{
					typenameValue.setText("请选择");
				}
				else
				{
					typenameValue.setText(name);
				}
				typename = value;
			}
		} 
	};
	private static boolean isLoad = false;
	/**
	 * Static, so it is shared across instances: while one report is being sent, submit taps on any
	 * instance are ignored until afterInitData clears the flag.
	 */
	private static boolean submitflag = false;
	private void submitContent()
	{
		String contentStr = contentInput.getText().toString();
		if(typename==null)
		{
			typename = "";
		}
		boolean flag = true;
		// A type made only of spaces counts as no type chosen.
		if(typename.trim().equals(""))
		{
			flag = false;
			Utils.showMsgDialog(BbsJbSubmitActivity.this, "请选择举报类型");
		}
		if(flag&&!submitflag)
		{
			submitflag = true;
			// befaceInitData builds the request and afterInitData receives its ResultBean; nothing
			// happens until initData() is called.
			new InitLoadData(this,false,false) {
				@Override
				public void afterInitData(ResultBean rs) {
					submitflag = false;
					if(rs.getResultCode().equals(Constants.succCode))
					{
						Toast.makeText(BbsJbSubmitActivity.this, "举报成功。", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(BbsJbSubmitActivity.this, "操作失败,请稍后再试。", Toast.LENGTH_SHORT).show();
					}
					// Closes the screen 2000 ms after either toast, whether the report succeeded
					// or failed.
					new Handler().postDelayed(new Runnable() {  
			            public void run() {  
			            	BbsJbSubmitActivity.this.finish();
			            }  
			        }, 2000);  
				}
				@Override
				public ResultBean befaceInitData() {
					// Sends the report with the ids and titles taken from the starting
					// Intent, plus the chosen type and the text.
					return InterApp.submitJbTopic(cid,ctitle,typename,contentStr,c_id,c_name);
				}
			}.initData();
			
		}
	}
	
	private boolean isRegistered;
	/**
	 * The receiver is registered only for the selector action, and each broadcast it receives goes
	 * to updateUI for the class check.
	 */
	private class InnerReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			updateUI(intent);
		}
	}
	
	@Override
	public String getPageTitle()
	{
		return "举报";
	}
	
}
