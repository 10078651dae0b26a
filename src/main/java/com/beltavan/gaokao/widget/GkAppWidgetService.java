/*
 * Runs a background loop while the service is alive. Every 20 seconds it asks InterApp for the
 * home-page info and broadcasts the update action, attaching the first returned HomeInfo as a
 * Serializable extra when the request succeeded. onCreate starts the one UpdateThread and
 * onDestroy interrupts it. It works only as a started service, since onBind returns null.
 */
package com.beltavan.gaokao.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.HomeInfo;
import com.beltavan.model.ResultBean;

/**
 * 高考widget的service
 *
 * 作用：定期获取首页信息，并将信息广播给widget
 */
public class GkAppWidgetService extends Service {

    // TAG
    private static final String TAG = "GkAppWidgetService";

    // Action:更新widget
    private final String ACTION_UPDATE_ALL = "com.widgetdemo.widget.UPDATE_ALL";
    // 更新widget的时间间隔
    private static final int UPDATE_TIME = 20000;
    // context
    private Context mContext;
    // 更新线程
    private UpdateThread mUpdateThread;
    /**
     * Used only in the debug log; it is reset to 0 each time a thread's run starts and raised once
     * per cycle.
     */
    private int count=0;

    @Override
    public void onCreate() {
        // The context is set before the thread that broadcasts with it starts.
        mContext = getApplicationContext() ;
        // 创建线程，并且启动该线程。
        mUpdateThread = new UpdateThread();
        mUpdateThread.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Interrupting makes the pending Thread.sleep throw InterruptedException, which ends run.
        if (mUpdateThread!=null)
            mUpdateThread.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and starts a fresh update thread.
        return START_STICKY;
    }

    // 更新线程
    private class UpdateThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The outer try wraps the whole loop, so an interrupt ends the thread rather than
            // skipping one cycle.
            try {
                count = 0;
                while (true) {
                    Log.d(TAG, "run ... count:" + count);
                    ++count;
                    // 获取首页信息，失败时只发送不带数据的广播
                    HomeInfo homeInfo = null;
                    try{
                        ResultBean rs = InterApp.getHomeInfo();
                        // Any exception here is swallowed and leaves homeInfo null; that includes
                        // a null result code, an empty list making get(0) fail, or a failed cast.
                        if (rs!=null && rs.getResultCode().equals(Constants.succCode)) {
                            homeInfo = (HomeInfo)rs.getList().get(0);
                        }
                    } catch(Exception e){
                    }

                    // 发送更新广播
                    Intent updateIntent = new Intent(ACTION_UPDATE_ALL);
                    if (homeInfo!=null) {
                        updateIntent.putExtra("homeInfo", homeInfo);
                    }
                    // A broadcast goes out every cycle, with or without data, so receivers must
                    // cope with a missing homeInfo extra.
                    mContext.sendBroadcast(updateIntent);
                    // 休眠20秒
                    Thread.sleep(UPDATE_TIME);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
