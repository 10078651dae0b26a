/*
 * Turns fetched user notifications into system status-bar notifications. init must run first: it
 * stores the service as a static Context and fixes the device id in uuid, which the polling thread
 * reads. Each step call then takes one queued item from NotifiPool and, unless the user preference
 * is "N", posts it with a PendingIntent. That PendingIntent opens the screen chosen by the item's
 * openflag and objid. All state is static, so it is shared by every caller in the process.
 */
package com.beltavan.gaokao.servic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltavan.gaokao.BbsLayoutActivity;
import com.beltavan.gaokao.BbsTopicDetailActivity;
import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.FsxActivity;
import com.beltavan.gaokao.GkDatelineListActivity;
import com.beltavan.gaokao.HomeActivity;
import com.beltavan.gaokao.MyGkcjActivity;
import com.beltavan.gaokao.MynotifiActivity;
import com.beltavan.gaokao.NewsDetailActivity;
import com.beltavan.gaokao.NewsListActivity;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.YxActivity;
import com.beltavan.gaokao.YxDetailActivity;
import com.beltavan.gaokao.ZyActivity;
import com.beltavan.gaokao.ZyDetailActivity;
import com.beltavan.gaokao.ZytbActivity;
import com.beltavan.model.UserNotification;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RandomGUID;

/** 通知对象 */
public class GkNotification{
    //context
    public static Context context;
    //唯一标示
    public static String uuid;
    //是否Toast出错信息
    public static boolean flagToast = false;
    //网络状态选择，当网络状态改变时，设置为true，重新连接网络
    public static boolean networkChange = false;
    

    /**
     * Shows at most one notification per call. NotifiPool.get returns null when the queue is
     * empty, and then nothing happens.
     */
    public static void step(NotifiService ser){
        //从消息池提取信息
        UserNotification userNotification = NotifiPool.getInstance().get();
        if(userNotification != null){
            notification(userNotification);
        }
    }


    /** init */
    public static void init(NotifiService ser){
        // Later static calls (getPendingIntent, notification) rely on this Context, so init has to
        // run before step.
        context = ser;
        //初始化唯一标示
        SharedPreferences settings = ser.getSharedPreferences(Constants.loginPreferencesStr, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        //先获取imei
        uuid = ApnUtils.getImei(ser);
        //获取imei号不成功在获取IMSI号
        if(uuid == null || uuid.equals("")){
            uuid = ApnUtils.getImsi(ser);
        }
        //在获取IMSI号不成功，在全局变量中随机生成一个并保存，下次获取
        if(uuid == null || uuid.equals("")){
            // With nothing stored, the default "" leads to a new random id.
            String auto = settings.getString(Constants.uuidPreferences, "");
            // On the first run with no usable device id, a random GUID is created and committed.
            // Later runs read the same value back instead of making a new one.
            if(auto == null || auto.equals("")){
                RandomGUID myGUID=new RandomGUID();
                uuid=myGUID.valueAfterMD5;
                editor.putString(Constants.uuidPreferences, uuid);
                editor.commit();
            }else{
                uuid = auto;
            }
        }
    }

    /**
     * 根据参数,创建PendingIntent
     * @param openflag
     * @param objid
     * @return
     */
    private static PendingIntent getPendingIntent(int openflag,int objid){
        /*use PendingIntent to open the activity need to register*/
        Intent it = getIntent(context,openflag,objid);
        // Marks the launched activity as opened from a notification.
        it.putExtra("isnotifi", true);
        // The request code is 0 for every notification.
        return PendingIntent.getActivity(context, 0, it, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 根据参数，构建Intent
     * @param _context
     * @param openflag
     * @param objid
     * @return
     */
    public static Intent getIntent(Context _context,int openflag,int objid){
        // openflag picks the target screen. Flags 2–5 pass objid as a string extra, and 6–8 all
        // open NewsListActivity with ntype 0, 1 or 2.
        Intent it = null;
        if(openflag == 0){
            it = new Intent(_context, HomeActivity.class);//转到首页
        }else if(openflag == 1){//转到我的通知列表
            it = new Intent(_context,MynotifiActivity.class);
        }else if(openflag == 2){//新闻详情
            it = new Intent(_context, NewsDetailActivity.class);
            it.putExtra("newid", String.valueOf(objid));
        }else if(openflag == 3){//话题
            it = new Intent(_context, BbsTopicDetailActivity.class);
            it.putExtra("id", String.valueOf(objid));
        }else if(openflag == 4){//院校详细信息
            it = new Intent(_context, YxDetailActivity.class);
            it.putExtra("id", String.valueOf(objid));
        }else if(openflag == 5){//专业详细信息
            it = new Intent(_context, ZyDetailActivity.class);
            it.putExtra("id", String.valueOf(objid));
        }else if(openflag == 6){//新闻列表
            it = new Intent(_context, NewsListActivity.class);
            it.putExtra("ntype", 0);
        }else if(openflag == 7){//新闻列表
            it = new Intent(_context, NewsListActivity.class);
            it.putExtra("ntype", 1);
        }else if(openflag == 8){//新闻列表
            it = new Intent(_context, NewsListActivity.class);
            it.putExtra("ntype", 2);
        }else if(openflag == 9){//转到高考成绩
            it = new Intent(_context,MyGkcjActivity.class);
        }else if(openflag == 10){//转到我能读哪些学校
            it = new Intent(_context,FsxActivity.class);
        }else if(openflag == 11){//转到查院校
            it = new Intent(_context,YxActivity.class);
        }else if(openflag == 12){//转到查专业
            it = new Intent(_context,ZyActivity.class);
        }else if(openflag == 13){//转到考生填报
            it = new Intent(_context,ZytbActivity.class);
        }else if(openflag == 14){//转到社区首页
            it = new Intent(_context,BbsLayoutActivity.class);
        }else if(openflag == 1000){//转到日程列表
            it = new Intent(_context, GkDatelineListActivity.class);
        }
        // An openflag outside the listed values (for example 15) leaves it as null and returns
        // null.
        return it;
    }
 

    /**
     * Called from step on the handler's thread, and only for a non-null item taken from the pool.
     */
    private static void notification(UserNotification userNotification){
        try {
            String notifiex = null;
            SharedPreferences preferences = context.getSharedPreferences(Constants.notifiPreferencesStr, Context.MODE_PRIVATE);
            notifiex = preferences.getString(Constants.notifiPreferences, "0");
            // The preference defaults to "0". Only the exact value "N" suppresses posting, so any
            // other stored value still shows the notification.
            if(notifiex == null || (notifiex != null && !notifiex.equals("N"))){
                NotificationManager notificationManager  = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                //设置通知在状态栏显示的图标
                notification.icon= R.drawable.icon_48;
                //当我们点击状态栏的是图标的时候在状态栏，显示的内容
                notification.tickerText = userNotification.getTitle();;
                //通知时发出默认的声音
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.audioStreamType= Notification.STREAM_DEFAULT;//用默认的铃声
                // If getIntent returned null for the item's openflag, getPendingIntent throws
                // here. The catch below then drops this notification.
                PendingIntent openActivity = getPendingIntent(userNotification.getOpenflag(),userNotification.getObjid());
                //当我们点击通知时显示的内容
                notification.setLatestEventInfo(context,userNotification.getTitle(),userNotification.getTitledesc(),openActivity);
                //发动通知
                notificationManager.notify(R.string.release_to_refresh,notification);
            }
        }catch(Exception e){
        }
    }

    /** stop */
    public static void stop(){
    }


    /**
     * The polling thread sleeps this many milliseconds between fetches: 10000 ms, which is 10
     * seconds.
     */
    public static long sleep(){
        return 10000;
    }

 
}
