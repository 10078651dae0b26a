/*
 * Calls the callback's doInBackground on a new thread launched by start(), then sends an empty
 * message so the Handler calls onPostExecute with the result on the Handler's thread.
 */
package com.beltavan.util;

import android.os.Handler;
import android.os.Message;

import com.beltavan.model.ResultBean;

public class RequestTaskUtil implements Runnable {
	private Thread thread;
	private RequestTaskCallBack callBack;
	private ResultBean resultBean;
	
	public RequestTaskUtil(RequestTaskCallBack callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void run() {
		try {
			resultBean = callBack.doInBackground();
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * The Handler is created with the Looper of the constructing thread, so construct this object
	 * on a thread that has one, usually the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			callBack.onPostExecute(resultBean);
		};
	};
	public void start(){
		thread = new Thread(this);
		thread.start();
	}
}
