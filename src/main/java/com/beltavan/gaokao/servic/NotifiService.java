/*
 * Runs a background thread that, every ten seconds, asks InterApp for the device's notifications
 * and queues the first one in NotifiPool. After each attempt it messages a Handler so that
 * GkNotification.step posts it on the thread that created the handler. A first message (10001)
 * runs GkNotification.init there, and uuid stays empty until that has run. The static isStart flag
 * keeps onStart and NetworkReceiver from launching a second thread. A failure that escapes the
 * loop sends 10002 and clears the flag.
 */
package com.beltavan.gaokao.servic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UserNotification;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定义通知服务，定时获取通知并显示。
 */
public class NotifiService extends Service {
    
    private static final String TAG = "eoe";
    /** daemon启动flag */
	public static boolean isStart = false;
	public static SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy");

    /** OptRunnable内部类，用于处理线程调度的工作 */
    private class OptRunnable implements Runnable {
        private Thread thread;
        public void run() {
            try {
                try {
                    //初始化配置信息
                    Message msg = new Message();
                    // init runs on the handler's thread, so the fetch below skips work until uuid
                    // has been set.
                    msg.what = 10001;
                    handler.sendMessage(msg);
                } catch(Exception e){
                    e.printStackTrace();
                }
                // The loop only ends through an exception that reaches the outer catch.
                while(true) {
                    //===================
                    //通知处功能
                    //===================
                    try{
                        Thread.sleep(GkNotification.sleep());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try{
                        //开始真正的守灵功能
                        if(GkNotification.uuid != null && !GkNotification.uuid.equals("")){
                            //根据uuid获取通知
                            ResultBean rs= InterApp.getNotifi(GkNotification.uuid);
                            // Only a success result code with a non-empty list queues anything,
                            // and only element 0 is used. So each cycle adds at most one item, and
                            // the 10000 message below takes at most one.
                            if(rs!=null && rs.getResultCode().equals(Constants.succCode)){
                                if(rs.getList().size()>0){
                                    UserNotification userNotification = (UserNotification)rs.getList().get(0);
                                    if(userNotification != null){
                                        //将通知放到缓冲池
                                        NotifiPool.getInstance().put(userNotification);
                                    }
                                }
                            }
                        }
                    }catch(Exception e){
                        // Shown through the main-thread handler: this thread has no Looper.
                        if(GkNotification.flagToast)
                            handler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(NotifiService.this, "错误代码：102 " + e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                    }
                    try{
                        Message msg = new Message();
                        // This is sent every cycle, even when nothing was queued; step then simply
                        // finds the pool empty.
                        msg.what = 10000;
                        handler.sendMessage(msg);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } //end while
            } catch(Exception e){
                //出错处理失败时停止通知模块
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 10002;
                handler.sendMessage(msg);
                // Clearing the flag lets the next onStart or network change start a fresh thread.
                isStart = false;
            }
        } //end run
        public void start() {
            thread = new Thread(this);
            thread.start();
        }
    }//end Opt

    @Override
    public void onCreate(){
    }

    @Override
    public void onStart(Intent intent, int startid){
        // The thread is started only once per process while isStart stays true, even if the
        // service is started repeatedly.
        if(!isStart){
            OptRunnable optTask = new OptRunnable();
            optTask.start();
            isStart = true;
        }
    }

    @Override
    public void onDestroy(){
    }

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }

    /**
     * Created when the service is constructed, so these messages are handled on that thread's
     * Looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
            case 10000:
                try{
                    // The formatted date is not stored or used.
                    defaultFormat.format(new Date());
                    GkNotification.step(NotifiService.this);
                }catch(Exception e){
                	if(GkNotification.flagToast)
                    Toast.makeText(NotifiService.this, "错误代码：102", Toast.LENGTH_SHORT).show();
                }
                break;
            case 10001:
                try{//服务器联网获取参数
                    GkNotification.networkChange = false;
                    GkNotification.init(NotifiService.this);
                }catch(Exception e){
                	if(GkNotification.flagToast)
                    Toast.makeText(NotifiService.this, "错误代码：102", Toast.LENGTH_SHORT).show();
                }
                break;
            case 10002:
                try{
                    GkNotification.stop(); 
                }catch(Exception e){
                	if(GkNotification.flagToast)
                    Toast.makeText(NotifiService.this, "错误代码：102", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };
}
