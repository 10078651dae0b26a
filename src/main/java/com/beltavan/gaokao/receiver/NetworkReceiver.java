/*
 * Runs on each connectivity-change broadcast: it sends the app's own network-change broadcast,
 * then starts NotifiService unless that service's static flag says its polling thread is already
 * running.
 */
package com.beltavan.gaokao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltavan.gaokao.servic.NotifiService;

/**
 * 启动service服务
 */
public class NetworkReceiver extends BroadcastReceiver {

    public static final String TAG = "SystemBootReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
            Log.d("mylog", "网络状态已经改变");
            Intent intentb = new Intent("com.beltavan.gaokao.networkchange");//要发送的内容
            context.sendBroadcast(intentb);//发送广播
            // NotifiService sets isStart only after its onStart launches the polling thread, so
            // repeated network changes do not start it again.
            if(!NotifiService.isStart){
                //启动服务
                Intent it = new Intent(context, NotifiService.class);
                context.startService(it);
            }
        } 
        
        
    }
}
