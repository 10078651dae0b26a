/*
 * Profile editing screen: it fills a set of labelled rows from the stored user account, lets the
 * user change each field, then checks the fields and submits them. Fields change through picker
 * activities, input popups, a birth date dialog and a photo pick-and-crop flow. Every picker
 * answers with the same broadcast action, so each row click first sets selectValueIndex, and
 * updateUI uses that index to choose which field and label the reply fills. Photo results arrive
 * in onActivityResult, which records a local file in picPath1. On submit, updateAccount uploads
 * that file if one is set and then sends all fields on a background task. The static isLoad flag
 * blocks a second submit while one is still running.
 */
package com.beltavan.gaokao;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.inter.webapp.medel.UserAccount;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.beltavan.gaokao.view.InputPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.LocationItem;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.DateUtil;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SDCardUtil;
import com.beltavan.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclass of BaseActivity that supplies the layout, the page title and the child setup hook.
 */
public class MyInfoActivity extends BaseActivity {
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog and onPrepareDialog; only
	 * DATE_DIALOG_ID_FROM is shown by any click handler here.
	 */
	static final int DATE_DIALOG_ID_FROM = 1;
	static final int DATE_DIALOG_ID_TO = 2;
	/**
	 * Static, so the submit guard is shared by all instances of this screen; only onPostExecute
	 * sets it back to false.
	 */
	private static boolean isLoad = false;
	private LinearLayout backLayout;
	private LinearLayout exitApp;
	private LinearLayout homeLayout;
	
	private ImageView imgInput1;// 图片,用于显示拍摄照片、选择相册中图片
	
	private LinearLayout myinfo;
	
	private TextView startTimeView;
	private TextView endTimeView;
	private LinearLayout myzsny;
	private String startDate = "";
	private String endDate = "";
	/**
	 * The mF* fields hold the birth date picker's year, zero-based month and day; the
	 * mYear/mMonth/mDay fields below hold the second picker's date.
	 */
	private int mFYear;
	private int mFMonth;
	private int mFDay;
	private int mYear;
	private int mMonth;
	private int mDay;

	private TextView select_value;
	private LinearLayout select_tc;
	
	private TextView select_value1;
	private LinearLayout select_tc1;
	
	private LinearLayout myzkzh;
	private LinearLayout mykspm;
	private LinearLayout myname;
	private LinearLayout myemail;
	private InputPopupWindow zkznPopup;
	private InputPopupWindow gkpmPopup;
	private String gknf;
	private String kslx;
	private String location;
	private String school;
	
	/**
	 * Which field the next broadcast reply fills: 0 exam year, 1 exam type, 2 location, 3 school,
	 * 4 zkzh, 5 gkpm, 6 name, 7 email; it must be set before the matching picker or popup opens.
	 */
	private int selectValueIndex = 0;
	/**
	 * Set to 1 by the avatar row; onActivityResult keeps a photo and starts cropping only when it
	 * is 1.
	 */
	private int selectIndex = 0;
	
	private TextView myusername;
	private TextView locationSelect;
	private TextView schoolSelect;
	/**
	 * Left and right entry lists handed to LocationSelecterActivity as serializable extras.
	 */
	private List selectListLeft;
	private List selectListRight;
	private List selectTcList;
	private List selectTcList1;
	private LinearLayout mylocation;
	private LinearLayout myjdgz;
	
	private TextView zkzhTextView;
	private TextView gkpmTextView;
	private TextView nameTextView;
	private TextView emailTextView;
	private String zkzh;
	private String gkpm;
	private String nameStr;
	private String email;
	
	private TextView agentName;
	private ImageView qqImg;
	
	private Button submitBut;
	
	private LinearLayout myResetPass;
	private RelativeLayout myInfo;
	private LinearLayout myWallet;
	private LinearLayout myNotes;
	private TextView backTxt;
	private ImageView backIImg;
	private TextView topRightTxt;
	private ImageView topRightImg;
	protected InnerReceiver mReceiver;
	private boolean isRegistered;
	
	/**
	 * Layout resource for this screen's content.
	 */
	public int getContentLayoutRes(){
		return R.layout.my_info;
	}
	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent= getIntent();
		String fromIndex = intent.getStringExtra("fromIndex");
 		// When the caller passes fromIndex "Y", a toast asks the user to finish the registration
 		// profile before querying.
 		if(fromIndex!=null && fromIndex.equals("Y")){
 			Toast.makeText(this, "请完善注册资料再进行查询。",1000).show();
 		}
 		
		// 点击头像后在选择框里选择拍照或从相册选择
		imgInput1=(ImageView)this.findViewById(R.id.ico_my);
		myinfo=(LinearLayout)this.findViewById(R.id.myinfo);
		myinfo.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		// Marks the picked photo as the avatar so onActivityResult keeps it.
		 		selectIndex = 1;
		 		 doPickPhotoAction();
		 	 }
		 }); 
		
		// 获取当前系统的年月日
		final Calendar c = Calendar.getInstance();
		// Both date pairs start at today, so a picker opens on the current date until the user
		// picks one.
		mFYear = c.get(Calendar.YEAR);
		mFMonth = c.get(Calendar.MONTH);
		mFDay = c.get(Calendar.DAY_OF_MONTH);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		startTimeView=(TextView)this.findViewById(R.id.zsny);
		myzsny=(LinearLayout)this.findViewById(R.id.myzsny);
		myzsny.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		 showDialog(DATE_DIALOG_ID_FROM);
		 	 }
		 }); 
													
		select_value=(TextView)this.findViewById(R.id.gknf_value);
		select_tc=(LinearLayout)this.findViewById(R.id.mygknf);
		select_tc.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		// Index 0 routes the picker's reply to the exam year; the classzz extra travels
		 		// back in the broadcast so updateUI can ignore replies meant for other screens.
		 		selectValueIndex = 0;
		 		Intent intent = new Intent();
			    Bundle bundle = new Bundle();  
			    intent.setClass(MyInfoActivity.this, SelecterActivity.class);
			    bundle.putSerializable("selectList", Constants.resultGknfList);
			    intent.putExtra("bundle", bundle);
			    intent.putExtra("classzz", MyInfoActivity.class);
			    startActivity(intent);
		 	 }
		 }); 
		
		select_value1=(TextView)this.findViewById(R.id.kslx_value);
		select_tc1=(LinearLayout)this.findViewById(R.id.mykslx);
		select_tc1.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		// Same flow as the exam year row, with the exam type list and index 1.
		 		selectValueIndex = 1;
		 		Intent intent = new Intent();
			    Bundle bundle = new Bundle();  
			    intent.setClass(MyInfoActivity.this, SelecterActivity.class);
			    bundle.putSerializable("selectList", Constants.resultKslxList);
			    intent.putExtra("bundle", bundle);
			    intent.putExtra("classzz", MyInfoActivity.class);
			    startActivity(intent);
		 	 }
		 }); 
		
		

		myzkzh=(LinearLayout)this.findViewById(R.id.myzkzh);
		myzkzh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Index 4 routes the popup's reply into zkzh through the same broadcast path the
				// pickers use.
				selectValueIndex = 4;
				zkznPopup = new InputPopupWindow(MyInfoActivity.this, itemsOnClick,"请输入准考证号",MyInfoActivity.class,10);
				zkznPopup.showAtLocation((View) MyInfoActivity.this.findViewById(R.id.myzkzh),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		mykspm=(LinearLayout)this.findViewById(R.id.mykspm);
		mykspm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectValueIndex = 5;
				// Ranking, name and email popups are all stored in zkznPopup, so itemsOnClick
				// always dismisses whichever popup is currently open.
				zkznPopup = new InputPopupWindow(MyInfoActivity.this, itemsOnClick,"请输入高考 排名",MyInfoActivity.class,-1);
				zkznPopup.showAtLocation((View) MyInfoActivity.this.findViewById(R.id.mykspm),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		
		myname=(LinearLayout)this.findViewById(R.id.myname);
		myname.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectValueIndex = 6;
				zkznPopup = new InputPopupWindow(MyInfoActivity.this, itemsOnClick,"请输入真实姓名",MyInfoActivity.class,-1);
				zkznPopup.showAtLocation((View) MyInfoActivity.this.findViewById(R.id.myname),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		
		myemail=(LinearLayout)this.findViewById(R.id.myemail);
		myemail.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				selectValueIndex = 7;
				zkznPopup = new InputPopupWindow(MyInfoActivity.this, itemsOnClick,"请输入电子邮箱",MyInfoActivity.class,-1);
				zkznPopup.showAtLocation((View) MyInfoActivity.this.findViewById(R.id.myemail),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		

		locationSelect=(TextView)this.findViewById(R.id.locationSelect);
		schoolSelect=(TextView)this.findViewById(R.id.schoolSelect);
		
		// Left list starts with an all-regions entry followed by the city list; right list starts
		// with a placeholder entry only.
		selectListLeft = new ArrayList();
		selectListLeft.add(new LocationItem("全部地区",true));
		selectListLeft.addAll(Constants.resultCityList);
		selectListRight = new ArrayList();
		selectListRight.add(new LocationItem("选择区域",true));
		
		
		
		mylocation=(LinearLayout)this.findViewById(R.id.mylocation);
		mylocation.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		// Changing region clears the school, because the school list is looked up by
		 		// location.
		 		selectValueIndex = 2;
		 		 schoolSelect.setText("请选择");
		 		 school = "";
		 		 Intent intent = new Intent();
				 Bundle bundle = new Bundle();
			     intent.setClass(MyInfoActivity.this, LocationSelecterActivity.class);
			     bundle.putSerializable("selectListLeft", (Serializable) selectListLeft);
			     bundle.putSerializable("selectListRight", (Serializable) selectListRight);
			     intent.putExtra("bundle", bundle);
			     intent.putExtra("classzz", MyInfoActivity.class);
			     startActivity(intent);
		 	 }
		 }); 
		
		myjdgz=(LinearLayout)this.findViewById(R.id.myjdgz);
		myjdgz.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		 // A school can only be picked after a location; if Constants.resultSchoolList has
		 		 // no list for that location, nothing opens.
		 		 if(location==null || (location!=null && location.equals(""))){
		 			 Toast.makeText(MyInfoActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
		 		 }else{
		 			selectValueIndex = 3;
		 			List selectList = (List)Constants.resultSchoolList.get(location);
		 			if(selectList!=null){
		 				Intent intent = new Intent();
					    Bundle bundle = new Bundle();  
					    intent.setClass(MyInfoActivity.this, SelecterActivity.class);
					    bundle.putSerializable("selectList", (Serializable) selectList);
					    intent.putExtra("bundle", bundle);
					    intent.putExtra("classzz", MyInfoActivity.class);
					    startActivity(intent);
		 			}
		 		 } 
		 	 }
		});
		
		
		myusername=(TextView)this.findViewById(R.id.myusername);
		zkzhTextView=(TextView)this.findViewById(R.id.zkzhTextView);
		gkpmTextView=(TextView)this.findViewById(R.id.gkpmTextView);
		nameTextView=(TextView)this.findViewById(R.id.nameTextView);
		emailTextView=(TextView)this.findViewById(R.id.emailTextView);
		
		
		
		submitBut=(Button)this.findViewById(R.id.submitBut);
		submitBut.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		 // All checks and the network call run in updateAccount.
		 		 updateAccount();
		 	 }
		 }); 
		
		myResetPass=(LinearLayout)this.findViewById(R.id.myResetPass);
		myResetPass.setOnClickListener(new OnClickListener(){
		 	 public void onClick(View arg0) {
		 		 Intent intent = new Intent(MyInfoActivity.this,MyResetpassActivity.class);
				 startActivity(intent);
		 	 }
		 }); 
		 
		
		//注册广播接收器
		 mReceiver = new InnerReceiver();
		 // Registered before any picker can be opened, so no reply broadcast is missed;
		 // isRegistered records it for onResume and onDestroy.
		 registerBroad();
		 //初始化数据
		 initData();
	}
	
	 @Override  
     protected void onResume() {  
		 super.onResume();
		 // onResume also runs right after creation, so the flag keeps the same receiver from being
		 // registered twice.
		 if(!isRegistered){
			 registerBroad();
		 }
     } 
	
	@Override  
    protected  void onDestroy() {  
		super.onDestroy();
		// Unregistering a receiver that is not registered throws, so the flag guards the call and
		// is cleared afterwards.
		if(isRegistered){
			unregisterReceiver(mReceiver);  
			isRegistered = false;
		}
    } 
	
	
	/**
	 * Listens for the single action that all pickers and popups broadcast their reply on.
	 */
	protected void registerBroad(){
		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.beltavan.gaokao.SelecterActivity");  
		registerReceiver(mReceiver, filter); 
		isRegistered = true;
	}

	/**
	 * Ignores broadcasts whose classzz is not this screen. For the matching field, an empty id
	 * resets the label to its prompt text; otherwise the label shows the name. For example,
	 * location id "x" with name "y" shows "y" and stores "x".
	 */
	protected void updateUI(Intent intent) {

		// 获取Action  
		String action = intent.getAction();
		
		if("com.beltavan.gaokao.SelecterActivity".equals(action)){
		    Class classzz = (Class) intent.getSerializableExtra("classzz"); 
		    if(classzz!=null && classzz==MyInfoActivity.class){
		    	String value = intent.getStringExtra("id"); 
		    	String name = intent.getStringExtra("name"); 
		    	if(selectValueIndex==0){
		    		 if(value.equals("")){
		    			 select_value.setText("请选择");
		    		 }else{
		    			 select_value.setText(name);
		    		 }
		    		 // The exam year stores the display name, while every other field stores the
		    		 // id; updateAccount sends these stored values.
		    		 gknf = name;
			    }else if(selectValueIndex==1){
			    	 if(value.equals("")){
		    			 select_value1.setText("请选择");
		    		 }else{
		    			 select_value1.setText(name);
		    		 }
			    	 kslx = value;
			    }else if(selectValueIndex==2){
					 if(value.equals("")){
						 locationSelect.setText("请选择");
		    		 }else{
		    			 locationSelect.setText(name);
		    		 }
					 location = value;
			    }else if(selectValueIndex==3){
					 if(value.equals("")){
		    			 schoolSelect.setText("请选择");
		    		 }else{
		    			 schoolSelect.setText(name);
		    		 }
					 school = value;
			    }else if(selectValueIndex==4){
					 if(value.equals("")){
		    			 zkzhTextView.setText("请填写");
		    		 }else{
		    			 zkzhTextView.setText(name);
		    		 }
					 zkzh = value;
			    }else if(selectValueIndex==5){
					 if(value.equals("")){
		    			 gkpmTextView.setText("请填写");
		    		 }else{
		    			 gkpmTextView.setText(name);
		    		 }
					 gkpm = value;
			    }else if(selectValueIndex==6){
					 if(value.equals("")){
		    			 nameTextView.setText("请填写");
		    		 }else{
		    			 nameTextView.setText(name);
		    		 }
					 nameStr= value;
			    }else if(selectValueIndex==7){
					 if(value.equals("")){
		    			 emailTextView.setText("请填写");
		    		 }else{
		    			 emailTextView.setText(name);
		    		 }
					 email = value;
			    }
		    }
		}
	}
	
	
	
	
	/**
	 * Copies each filled field of Constants.userAccount into its label and backing field. The text
	 * "null" counts as missing, like null and empty. Fields that are skipped stay null, so
	 * updateAccount will later ask the user for them.
	 */
	private void initData() {
		if (Constants.userAccount != null) {
			if(Constants.userAccount.getPortrait()!=null && !Constants.userAccount.getPortrait().equals("") && !Constants.userAccount.getPortrait().equals("null")){
				
				// The portrait loads asynchronously; every callback forces the view to 38 dp
				// square, showing the default icon while loading and on failure.
				ImageLoader.getInstance().loadImage(Constants.userAccount.getPortrait(),new ImageLoadingListener(){
					public void onLoadingStarted(String imageUri, View view) {
						imgInput1.getLayoutParams().width  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.getLayoutParams().height  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.setImageResource(R.drawable.ico_my);
					}
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						imgInput1.getLayoutParams().width  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.getLayoutParams().height  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.setImageResource(R.drawable.ico_my);
					}
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { 
						imgInput1.getLayoutParams().width  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.getLayoutParams().height  = Utils.dip2px(MyInfoActivity.this,38);
						imgInput1.setImageBitmap(loadedImage);
					}
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
			// The phone number is always shown and has no editor on this screen.
			myusername.setText(Constants.userAccount.getPhone());
			if(Constants.userAccount.getName()!=null && !Constants.userAccount.getName().equals("") && !Constants.userAccount.getName().equals("null")){
				nameTextView.setText(Constants.userAccount.getName());
				nameStr = Constants.userAccount.getName();
			}
			if(Constants.userAccount.getEmail()!=null && !Constants.userAccount.getEmail().equals("") && !Constants.userAccount.getEmail().equals("null")){
				emailTextView.setText(Constants.userAccount.getEmail());
				email = Constants.userAccount.getEmail();
			}
			if(Constants.userAccount.getArea()!=null && !Constants.userAccount.getArea().equals("") && !Constants.userAccount.getArea().equals("null")){
				locationSelect.setText(Constants.userAccount.getArea());
				location = Constants.userAccount.getArea();
			}
			if(Constants.userAccount.getJdgz()!=null && !Constants.userAccount.getJdgz().equals("") && !Constants.userAccount.getJdgz().equals("null")){
				schoolSelect.setText(Constants.userAccount.getJdgz());
				school = Constants.userAccount.getJdgz();
			}
			if(Constants.userAccount.getGknf()!=null && !Constants.userAccount.getGknf().equals("") && !Constants.userAccount.getGknf().equals("null")){
				select_value.setText(Constants.userAccount.getGknf());
				gknf = Constants.userAccount.getGknf();
			}
			if(Constants.userAccount.getZkzh()!=null && !Constants.userAccount.getZkzh().equals("") && !Constants.userAccount.getZkzh().equals("null")){
				zkzhTextView.setText(Constants.userAccount.getZkzh());
				zkzh = Constants.userAccount.getZkzh();
			}
			// The stored birth date goes into startDate, the same field the date picker writes.
			if(Constants.userAccount.getCsny()!=null && !Constants.userAccount.getCsny().equals("") && !Constants.userAccount.getCsny().equals("null")){
				startTimeView.setText(Constants.userAccount.getCsny());
				startDate = Constants.userAccount.getCsny();
			}
			if(Constants.userAccount.getKslx()!=null && !Constants.userAccount.getKslx().equals("") && !Constants.userAccount.getKslx().equals("null")){
				select_value1.setText(Constants.userAccount.getKslx());
				kslx = Constants.userAccount.getKslx();
			}
			if(Constants.userAccount.getKgpm()!=null && !Constants.userAccount.getKgpm().equals("") && !Constants.userAccount.getKgpm().equals("null")){
				gkpmTextView.setText(Constants.userAccount.getKgpm());
				gkpm = Constants.userAccount.getKgpm();
			}
		} 
	}
	
	/**
	 * Checks run in a fixed order, and the first failure shows a message dialog and stops. For
	 * example, a Chinese name, email "a@b" and zkzh "123" pass the first checks and stop at the
	 * ten-digit rule.
	 */
	private void updateAccount(){
		 //验证
		 boolean flag = true;
		 if(nameStr==null || nameStr.trim().equals("")){
 			Utils.showMsgDialog(this, "请输入真实姓名");
		 }else{
			 // Accepts only characters in the CJK unified ideograph range, so names with Latin
			 // letters, digits or spaces fail.
			 String regexStr="^[\u4e00-\u9fa5]+$";   
			 Pattern p = Pattern.compile(regexStr);
			 Matcher m = p.matcher(nameStr);
			 if(!m.matches()){   
				 Utils.showMsgDialog(this,"请输入中文的真实姓名");
			 }else if(email==null || (email!=null && email.trim().equals(""))){
				 Utils.showMsgDialog(this, "请输入电子邮箱");
			 }else if(email!=null && email.trim().indexOf("@")<1){
					 Utils.showMsgDialog(this, "请输入正确的电子邮箱");
				 
			 }else if(location==null || (location!=null && location.trim().equals(""))){
				 Utils.showMsgDialog(this, "请选择所在地区");
			 }else if(school==null || (school!=null && school.trim().equals(""))){
				 Utils.showMsgDialog(this, "请选择就读高中");
			 }else if(gknf==null || (gknf!=null && gknf.trim().equals(""))){
				 Utils.showMsgDialog(this, "请选择高考年份");
			 }else if(zkzh==null || (zkzh!=null && zkzh.trim().equals(""))){
				 Utils.showMsgDialog(this, "请填写准考证号");
			 }else if(!(p = Pattern.compile("^[0-9]*$")).matcher(zkzh).find() || zkzh.length()!=10){
				 Utils.showMsgDialog(this, "请填写10位数字的准考证号");
			 }else if(startDate==null || (startDate!=null && startDate.trim().equals(""))){
				 Utils.showMsgDialog(this, "请填写出生年月");
			 }else if(kslx==null || (kslx!=null && kslx.trim().equals(""))){
				 Utils.showMsgDialog(this, "请填写考试类型");
			 }else if(gkpm!=null && (!(m=p.matcher(gkpm)).find() || gkpm.length()>6)){
				 Utils.showMsgDialog(this, "请填写不大于6位数字的高考排名");
			 }else if(flag){
				 if (ApnUtils.checkNetwork(MyInfoActivity.this)) {
						// isLoad is set before the task starts, so a second tap while the request
						// runs does nothing.
						if(!isLoad){
						    final ProgressDialog progressDialog=ProgressDialog.show(this, "", "提交中，请稍候...");
							progressDialog.show(); 
					 		isLoad = true;
					 		new RequestTaskUtil(new RequestTaskCallBack() {
					 		    // Starts from the existing portrait URL. If a new local picture
					 		    // was chosen, it is uploaded first and its operid becomes the
					 		    // portrait value. A failed upload dismisses the dialog, shows a
					 		    // toast on the UI thread and returns null.
					 		    public ResultBean doInBackground() {
					 		       //此处调用后台服务接口
					 		       isLoad = true;
					 		       String picUrl1 ="";
					 		       if(Constants.userAccount.getPortrait()!=null && !Constants.userAccount.getPortrait().equals("") && !Constants.userAccount.getPortrait().equals("null")){
									    	picUrl1 = Constants.userAccount.getPortrait();
							       }
						 			// picPath1 stays empty until the photo flow stores a file, so
						 			// without a new photo the upload is skipped.
						 			if(!picPath1.trim().equals("")){
						 				ResultBean rs = uploadImg(picPath1,picPathExt1,Constants.userAccount.getUserkey(),Constants.userAccount.getUuid());
							 			 if(rs==null || !rs.getResultCode().equals(Constants.succCode)){
							 				 if(progressDialog!=null){progressDialog.dismiss();}
							 				 runOnUiThread(new Runnable() { public void run() { Toast.makeText(MyInfoActivity.this, "图片上传失败,请稍后再试。",Toast.LENGTH_SHORT).show(); } });
							 				 return null;
							 			 }else{
							 				 picUrl1 = rs.getOperid(); 
							 			 }
							 		 }
						 			
						 			return InterApp.updateAccount(Constants.userAccount.getUserkey(),Constants.userAccount.getUuid(),Constants.userAccount.getPhone(),location,school,gknf,zkzh,startDate,kslx,gkpm,picUrl1,nameStr,email) ;
					 		    }
					 		    // On success, the first returned account replaces
					 		    // Constants.userAccount, a toast confirms, and after 2000 ms the
					 		    // screen opens MyActivity and finishes itself.
					 		    public void onPostExecute(ResultBean rs) {
					 		    		try{
					 		    			// A failed upload has already dismissed the dialog and shown its own message.
						 		    		if(rs!=null || progressDialog.isShowing()){
							 		    		if(progressDialog!=null){progressDialog.dismiss();}
							 		    		if(rs!=null && rs.getResultCode().equals(Constants.succCode)){
							 		    		     if(rs.getList()!=null && rs.getList().size()>0){
							 		    		    	 Constants.userAccount = (UserAccount)rs.getList().get(0);
							 		    		     }
							 		    			Toast.makeText(MyInfoActivity.this, "修改成功。", Toast.LENGTH_SHORT).show();
							 		    			new Handler().postDelayed(new Runnable() {
							 		    			    public void run() {
							 		    			    	Intent intent = new Intent(MyInfoActivity.this,MyActivity.class);
									                    	startActivity(intent);
									                    	finish();
							 		    			    }
							 		    			}, 2000L);
							 		    		 }else if(rs == null){ 
							 		    			// A null result with the dialog still showing means
							 		    			// the update call itself returned nothing, so a
							 		    			// network error is shown.
							 		    			Utils.showMsgDialog(MyInfoActivity.this, R.string.neterror) ;
							 		    	     }else{  
							 		    	    	Utils.showMsgDialog(MyInfoActivity.this,rs.getReason()) ;
							 		    		 }
									    } 
					 		    	}catch(Exception e){	
					 		    	}
					 		    	// Placed after the try block, so even when an exception was
					 		    	// swallowed the submit button works again.
					 		    	isLoad = false;
					 		    }
					 		}).start();   
						}	
				 }else{
				 	 Utils.showMsgDialog(this, R.string.neterror);
				 }
			 }
		 }
    }
	
	
	 /**
	  * Names the upload with the current milliseconds plus the given extension, for example
	  * "1234.png"; returns null when picPath is empty.
	  */
	 public ResultBean uploadImg(String picPath,String ext,String userKey, String uuid){
		    ResultBean bean = null;
		    Log.i("eoe", "uploadImg>>> picPath" + picPath);
		    Log.i("eoe", "uploadImg>>> ext" + ext);
			if(!picPath.equals("")){
				String newName = System.currentTimeMillis()+"."+ext;
			    bean = InterApp.uploadFile(newName, picPath,userKey, uuid);
			}
			return	bean;		
	}
	 
	/**
	 * @annotation 拍照或选择照片的选择框
	 */
	private void doPickPhotoAction() {
		// Themed wrapper so the choice dialog and its list use the light platform theme.
		Context dialogContext = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices;
		choices = new String[2];
		choices[0] = "拍照 "; // 拍照
		choices[1] = "从相册中选择  "; // 从相册中选择
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("选择相册");
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Choice 0 needs mounted external storage, because the camera result is
						// saved there. Choice 1 opens a content picker for any image type.
						switch (which) {
						case 0:
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intent, TAKE_PICTURE);
							} else {
								Utils.showMsgDialog(MyInfoActivity.this,
										"没有SD卡");
							}

							break;
						case 1:
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, selectCode);
							break;
						}
					}
				});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	 // 以下是拍照的信息
	final int TAKE_PICTURE = 2;
	final int PIC_CROP = 11;
	private int selectCode = 1;
	private String TAG = "eoe";
	
	/**
	 * Local file to upload as the new avatar, with its extension in picPathExt1; both are filled
	 * by onActivityResult.
	 */
	private String picPath1 = ""; 
	private long picPath1Size = 0;
	private String picPathExt1 = "";
	
	 /**
	  * Camera results are saved as a JPEG and sent to crop. Gallery results are resolved to a file
	  * path through the MediaStore DATA column and also sent to crop. Crop results are shown in
	  * the avatar and saved as a PNG, and picPath1 is pointed at that PNG. The crop request asks
	  * for a 1:1 image at 256×256, returned as data.
	  */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 if (requestCode == TAKE_PICTURE) {// 拍照获取的id，里面的数据是bitmap类型
				// 获取用户选择的操作的标识
				if (resultCode == RESULT_OK) {
					// 获取摄像头返回的数据，并将其转换为图片格式
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");

					// The camera thumbnail is written to the SD card root under a millisecond name
					// at JPEG quality 80.
					String newName = System.currentTimeMillis() + ".jpg";
					File myCaptureFile = new File(SDCardUtil.getSDPATH() + newName);
					BufferedOutputStream bos;
					try {
						bos = new BufferedOutputStream(new FileOutputStream(
								myCaptureFile));

						// 采用压缩的方法去保存这幅image
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
						// picPath1 points at the uncropped capture until the crop result replaces
						// it.
						if(selectIndex==1){  
							picPath1 = myCaptureFile.getAbsolutePath();
							picPathExt1 = "jpg";
							Uri uri = Uri.fromFile(new File(picPath1));
							Intent intent = new Intent("com.android.camera.action.CROP");
				            intent.setDataAndType(uri,"image/*");
				            intent.putExtra("crop","true");
				            intent.putExtra("aspectX", 1); 
				            intent.putExtra("aspectY", 1); 
				            intent.putExtra("outputX", 256); 
				            intent.putExtra("outputY", 256); 
				            intent.putExtra("return-data", true);
				            startActivityForResult(intent,PIC_CROP);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (selectCode == requestCode) {// 选择已有图片的时候
				if (data != null) {
					Uri uri = data.getData();
					Log.i(TAG, "uri = " + uri);
					try {
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(uri, projection, null, null, null);
						if (cursor != null) {
							this.getContentResolver();
							int colunm_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(colunm_index);
							// Only paths ending in jpg or png are accepted; the last three
							// characters become the extension, so "a/b.png" gives "png", and a
							// ".jpeg" file is ignored.
							if (path.endsWith("jpg") || path.endsWith("png")) {
								if(selectIndex==1){
									picPath1 = path;
									picPathExt1 = path.substring(path.length() - 3);
									Intent intent = new Intent("com.android.camera.action.CROP");
						            intent.setDataAndType(uri,"image/*");
						            intent.putExtra("crop","true");
						            intent.putExtra("aspectX", 1); 
						            intent.putExtra("aspectY", 1); 
						            intent.putExtra("outputX", 256); 
						            intent.putExtra("outputY", 256); 
						            intent.putExtra("return-data", true);
						            startActivityForResult(intent,PIC_CROP);
								}
							}
						}
					} catch (Exception e) {
					}
					// Note that super.onActivityResult was already called at the top of the
					// method.
					super.onActivityResult(requestCode, resultCode, data);
				}
			}else if(PIC_CROP==requestCode && resultCode==RESULT_OK){
				try{
					// The cropped bitmap comes back in the "data" extra because the crop request
					// set return-data to true.
					Bitmap bitmap = data.getParcelableExtra("data");
				    imgInput1.getLayoutParams().width  = Utils.dip2px(MyInfoActivity.this,38);
					imgInput1.getLayoutParams().height  = Utils.dip2px(MyInfoActivity.this,38);
					imgInput1.setImageBitmap(bitmap);
					/* 缓存到SDCard */
				    String[] weekDirs = DateUtil.getThisWeek("yyyyMMdd");
					File directory = new File(SDCardUtil.getSDPATH() + Constants.imageCachePath + weekDirs[0] +"/");
						  directory.mkdirs();
					// The file is written only if the directory exists after mkdirs.
					if (directory.exists()) {
						FileOutputStream fileOut;
						picPath1 = SDCardUtil.getSDPATH() + Constants.imageCachePath + weekDirs[0] +"/"+System.currentTimeMillis()+".png";
					    fileOut = null;
					    try
					      {
					        fileOut = new FileOutputStream(picPath1);
					        // Lossless PNG at quality 100; the extension is switched to png so the
					        // upload name matches the file.
					        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
					        picPath1Size = new File(picPath1).length();
					        picPathExt1 = "png";
					      }
					      catch (FileNotFoundException e)
					      {
					        e.printStackTrace();
					        if (fileOut != null)
					          try
					          {
					            fileOut.close();
					          }
					          catch (IOException ioe)
					          {
					            ioe.printStackTrace();
					          }
					      }
					      finally
					      {
					        if (fileOut != null)
					          try
					          {
					            fileOut.close();
					          }
					          catch (IOException e)
					          {
					            e.printStackTrace();
					          }
					      }
					      
					    
					}
				}catch(Exception e){}
		    }
		}

	 private void updateDisplay() {
		 // DatePicker months are zero-based, hence +1, and there is no zero padding: year 2001,
		 // month index 2, day 5 gives "2001-3-5".
		 startDate = (mFYear) + "-" + (mFMonth + 1) + "-" + (mFDay);
		 startTimeView.setText(startDate);
	}
	private void updateDisplayTo() {
		endDate = (mYear) + "-" + (mMonth + 1) + "-" + (mDay);
		endTimeView.setText(endDate);
	}
	/**
	 * showDialog builds each dialog once per id through this method; onPrepareDialog then resets
	 * the picker to the stored date every time it is shown.
	 */
	protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case DATE_DIALOG_ID_FROM:
	            // 在构造DatePickerDialog汶串中，mDateSetListener参数是作为监听器将被调用，当用户设置了日期的时。
	            // 最后三个参数设置对话款年，月，日的初始值
	            return new DatePickerDialog(this, mDateSetListener, mFYear, mFMonth,
	                    mFDay);
	        case DATE_DIALOG_ID_TO:
	             // 在构造DatePickerDialog汶串中，mDateSetListenerTo参数是作为监听器将被调用，当用户设置了日期的时。
	             // 最后三个参数设置对话款年，月，日的初始值
	            return new DatePickerDialog(this, mDateSetListenerTo, mYear, mMonth,
	            		mDay);
	        }
	        return null;
	}
	    
	 protected void onPrepareDialog(int id, Dialog dialog) {
	        switch (id) {
	        case DATE_DIALOG_ID_FROM:
	            ((DatePickerDialog) dialog).updateDate(mFYear, mFMonth, mFDay);
	            break;
	        case DATE_DIALOG_ID_TO:
	        	((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	            break;
	        } 
    }

	 // 当用户设置了日期的时候被调用的回句
	 private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		        public void onDateSet(DatePicker view, int year, int monthOfYear,
		                int dayOfMonth) {
		             mFYear = year;
		             mFMonth = monthOfYear;
		             mFDay = dayOfMonth;
		             updateDisplay();
		        }
	 };
	 // 当用户设置了日期的时候被调用的回句
	 private DatePickerDialog.OnDateSetListener mDateSetListenerTo =  new DatePickerDialog.OnDateSetListener() {
		        public void onDateSet(DatePicker view, int year, int monthOfYear,
		        int dayOfMonth) {
		             mYear = year;
		             mMonth = monthOfYear;
		             mDay = dayOfMonth;
		             updateDisplayTo();
		        }
	};
	
	
	// 无边框popWindow浮框
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			zkznPopup.dismiss();
			if(gkpmPopup!=null){gkpmPopup.dismiss();}
		}
	};
	

	/**
	 * Registered without a handler, so onReceive runs on the main thread and updateUI can change
	 * views directly.
	 */
	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateUI(intent);
		}
	}
	
	/**
	 * Title shown for this page.
	 */
	public String getPageTitle(){
    	return "我的资料";
    }
}
