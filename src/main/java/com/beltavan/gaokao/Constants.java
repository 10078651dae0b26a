/*
 * Holds app-wide state as public static fields: server result codes, object type ids, server URLs,
 * preference file and key names, form option lists, and cached result lists. Other classes read
 * and write these fields directly. Fields are initialised in declaration order when the class
 * loads, so values built from other fields, such as the URLs and imageCachePath, are fixed at that
 * point. clearCache empties the search-result lists and resets the version-check and DrawView
 * drawn flags.
 */
package com.beltavan.gaokao;

import com.torbedex.inter.webapp.medel.UserAccount;
import com.beltavan.gaokao.help.DrawView;
import com.beltavan.model.KsSubject;
import com.beltavan.model.MenuOpt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Constants {
	// -----------后台常量--------------------
	public final static int OBJTYPE_NEW = 1; // 新闻
	public final static int OBJTYPE_TOPIC = 2; // 话题
	public final static int OBJTYPE_COLLEGE = 3;
	public final static int OBJTYPE_COLLEGEplan = 4;
	
	public final static String ACTION_NETWORKCHANGE = "com.beltavan.gaokao.networkchange";
	/**
	 * Integer version number, kept alongside the display string versionName.
	 */
	public static int version = 13;					//版本号
	public static String versionDownload = "";				//下载地址
	public static String versionApkName = "gkV2.0.apk";		//APK存放名字
	public static String versionName = "V2.0";				//版本号
	// -----------静态变量和固定变量---------
	public static String BASE_URL = System.getProperty("gaokao.server", "http://203.0.113.10:8091");
	/**
	 * Computed once from BASE_URL when the class loads; assigning BASE_URL later changes neither
	 * this URL nor the two below.
	 */
	public static String UPLOADFILE_URL = BASE_URL + "/uploadImg";
	public static String DOWNLOADAPP_URL = BASE_URL + "/download.html?r=2";
	public static String APPDETAIL_URL = BASE_URL + "/h5/getnew.do";

	/**
	 * Null means no user is logged in; BbsTopicsActivity sends such a user to LoginActivity before
	 * subscribing.
	 */
	public static UserAccount userAccount;				// 用户基础信息
	public static boolean isFirstStart=false;			// 是否第一次启动
	public static boolean isCtWap = false;
	public static String projectNamec = "代理充值";		// 应用名称
	public static String projectName = "youdian";		// 应用名称
	public static String apkFileName = "/download/";					// 安装包文件存放路径
	public static String apkName = "代理充值.apk";	// 安装包文件名称
	public static String interHost = "";
	/**
	 * Built from projectName when the class loads, which works only because projectName is
	 * declared above it; with the current values it is youdian/cache/images/.
	 */
	public static String imageCachePath = Constants.projectName
			+ "/cache/images/";							// 图片存放路径
	
	//后台返回CODE
	public static String succCode = "1000";
	/**
	 * These codes and succCode above are compared as strings with equals, so a server code must
	 * match the text exactly, for example "1000" for success.
	 */
	public static String operateingCode = "1001";
	public static String timeoutCode = "-3";
	public static String failCode = "-1";
	
	// SharedPreferences--------------------------------------
	public static int timeoutM = 60 * 1000;
	public static boolean isInited = false;

	public static String ACCOUNTNAME = "";
	public static String USERPASSWORD = "";
	public static String USERKEY = "";
	public static String NIKENAME = "";
	public static String USERPHONE = "";
	public static String USEREXMANO = "";
	public static String SECUREQUESTIONCODE = "";
	public static String QUESTIONANSWER = "";

	
	public static String uuidPreferencesStr = "GunFun_Uuid";
	public static String uuidPreferences = "uuid";

	public static String notifiPreferencesStr = "GunFun_notifi";
	public static String notifiPreferences = "notifiset";
	public static String intuuidPreferences = "intuuid";
	
	public static String loginPreferencesStr = "GunFun_Login";
	public static String mainPreferencesStr = "GunFun_Main";
	public static String weiboPreferencesStr = "GunFun_Weibo";
	
	public static String loginPreferencesSaveusername = "saveusername";
	public static String loginPreferencesSavepass = "savepass";
	public static String loginPreferencesAutoLogin = "autoLogin";
	public static String mainPreferencesisClicked = "isClicked";
	public static String loginPreferencesLastLogin = "lastLogin";
	
	/**
	 * These key strings equal the login keys, so they stay separate only while they are stored
	 * under weiboPreferencesStr rather than loginPreferencesStr.
	 */
	public static String weiboPreferencesSaveusername = "saveusername";
	public static String weiboPreferencesSavepass = "savepass";
	public static String weiboPreferencesAutoLogin = "autoLogin";
	
	public static String testscores_tip_status = "1";
	//System-----------------------------------------------
	public static SimpleDateFormat birthdayFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static List yearItem = new ArrayList();
	public static List monthItem = new ArrayList();
	public static List dayItem = new ArrayList();
	public static List yearItemCollege = new ArrayList();
	public static List secureQuestion = new ArrayList();
	/**
	 * Starts as null, unlike secureQuestion above, which starts as an empty list; the same holds
	 * for userTypeStr.
	 */
	public static String[] secureQuestionStr = null;
	public static List userType = new ArrayList();
	public static String[] userTypeStr = null;
	
	//email
	public static String emainSender = "sender@mail.example";
	public static String emainPassword = "YOUR_EMAIL_PASSWORD";
	
	public static String aboutInfo="联系我们:\n" +
			"客服电话：000-00000000";
	//application-------------------------------------------------
	public static String defaultAdvImgCode = "A3";
	public static boolean isCloseMainAdv = false;
	public static boolean isCloseModel1 = false;//是否关闭模块A1
	/**
	 * closeAdv records a layout id here as a key mapped to an empty string.
	 */
	public static Map closeIndexAdvMap = new HashMap();

	// 用户基础资料
	public static ArrayList resultCityList = new ArrayList();//城市名称列表

	public static Map resultAreaList = new HashMap();
	public static Map resultSchoolList = new HashMap();//学校名称列表
	public static ArrayList resultGknfList = new ArrayList();
	public static ArrayList resultFsxgknfList = new ArrayList();
	public static ArrayList resultKslxList = new ArrayList();
	public static Map newsTypeList = new HashMap();
	public static ArrayList resultLocationList = new ArrayList();

	public static ArrayList resultScoreTypeList = new ArrayList();
	public static ArrayList resultKindTypeList = new ArrayList();
	public static ArrayList resultKindMajorClassList = new ArrayList();
	public static ArrayList resultMytargetList = new ArrayList();
	public static ArrayList hotKwList = new ArrayList();
	
	public static Map resultKindTypeMajorClassList = new HashMap();
	public static String KXKM_VALUE = "";
	
	//搜索结果队列
	public static ArrayList<MenuOpt> menuOptList = new ArrayList();
	public static ArrayList<MenuOpt> menuOptGxList = new ArrayList();//高校名称列表
	public static ArrayList<KsSubject> ksSubjectList = new ArrayList();
	public static ArrayList favResultListKs = new ArrayList();//收藏结果队列
	public static ArrayList favResultListNews = new ArrayList();
	public static ArrayList resultRechargeDetailList = new ArrayList();
	public static ArrayList resultGxNewsList = new ArrayList();	//高校结果队列
	public static ArrayList searchResultNewsList = new ArrayList();
	
	public static ArrayList resultSjNewsList = new ArrayList();
	public static ArrayList<MenuOpt> menuOptSjList = new ArrayList();
	public static ArrayList resultShptNewsList = new ArrayList();
	public static ArrayList<MenuOpt> menuOptShptList = new ArrayList();
	public static ArrayList resultTxNewsList = new ArrayList();
	public static ArrayList<MenuOpt> menuOptTxList = new ArrayList();
	
	public static List hotSearchlist = new ArrayList();
	
	public static List hylist = new ArrayList();//就业前景列表
	public static List advImageList = new ArrayList();

	public static boolean ischeckVersion=false;

	public  static ArrayList resultNewsList = new ArrayList();

	//高校列表默认表示
	public static String DEFAULT_TYPENAME= "全部";
	//项目------------------------------------------------
	public static Vector imageQueue = new Vector();
	//cache
	public static Map imageCache = new HashMap();
	//note
	public static Map noteMap = new HashMap();	
	public static boolean newstatus = false;
	//-----------------------------------------------------------
	public static void closeAdv(int layoutid) {
		// The int id is autoboxed to an Integer key, so closing the same id twice still leaves one
		// entry.
		closeIndexAdvMap.put(layoutid, "");
	}
	public static boolean isCloseAdv(int layoutid) {
		return false;
	}
	//clear cache------------------------------------------------------------
	public static void clearCache() {
		//----------------------查询结果缓存--------------------------
		menuOptList.clear();
		ksSubjectList.clear();
		favResultListKs.clear();
		favResultListNews.clear();
		resultRechargeDetailList.clear();
		resultGxNewsList.clear();

		// Lists outside this method, such as resultNewsList, menuOptGxList, advImageList and the
		// lookup data like resultCityList and resultAreaList, keep their contents.
		searchResultNewsList.clear();
		
		hotSearchlist.clear();
		hylist.clear();

		resultSjNewsList.clear();
		menuOptSjList.clear();
		resultShptNewsList.clear();
		menuOptShptList.clear();
		resultTxNewsList.clear();
		menuOptTxList.clear();
		ischeckVersion=false;
		DrawView.isDrawed = false;
	}
	public static String areacode=null;
	public static boolean isUpdateAreacode=false;
	
	public static String clientQQ = "100000000";
}
