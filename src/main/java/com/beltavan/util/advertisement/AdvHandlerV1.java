/*
 * Runs a timed slideshow with no view of its own. An AsyncTask loop sleeps 5 seconds per tick,
 * advances the shared position and posts a message to a Handler that hands the position to each
 * registered AdvScope. Posted step messages move back or forward and hold auto-advance for three
 * ticks. start() dispatches the current position and launches the task once, and kill() makes the
 * loop and the handler stop acting.
 */
package com.beltavan.util.advertisement;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdvHandlerV1 {
	
	/**
	 * Receivers are notified in the order they were added. The list stays null until the first
	 * addAdvScope.
	 */
	private List advScopes;
	
	/**
	 * 是否在停止状态，即是否不用播放图片了
	 */
	private boolean isStop;
	
	/**
	 * 是否在等待停留状态
	 */
	private boolean waitFlag;
		
	/**
	 * 停留计数，每次计数间隔5秒，计满3次后继续播放
	 */
	private int waitTotal = 0;
	
	/**
	 * Per instance: each slideshow starts its own timer task once.
	 */
	private boolean isStarted = false;
	
	/**
	 * 播放总条数
	 */
	private int totalItem = 0;
	
	/**
	 * 当前播放位置
	 */
	private int position = 0;	
	
	public AdvHandlerV1(int totalItem){
		
		this.totalItem = totalItem;
	}
	
	@SuppressWarnings("unchecked")
	public void addAdvScope(AdvScope advScope){

		if(advScopes == null){
        
			advScopes = new ArrayList();
		}
		
		advScopes.add(advScope);
	}

	/**
	 * It is built with no Looper argument, so handleMessage runs on the thread that constructs
	 * this object, and that thread must have a Looper.
	 */
	private Handler handler = new Handler(){

	    public void handleMessage(Message msg){  

	    	super.handleMessage(msg);
	    	
	    	if(isStop){
	    		
	    		return;
	    	}
	    	
	    	// The initial dispatch only passes the current position to every scope and leaves
	    	// position and the wait state untouched.
	    	if(msg.what == 10000){
				if(advScopes != null) {
	    			
					final int size = advScopes.size();
					for(int i=0;i<size;i++){
						
						AdvScope advScope = (AdvScope)advScopes.get(i);
						advScope.doScope(position);
			        }				
					
					return;
				}else{
					return;
				}
			}else if(msg.what == 10001){//返回上面的一张广告图片
				
				waitFlag = true;
				waitTotal = 0;				
				
				position--;
				if(position <= 0){
					position = 0;
				}
				
				final int size = advScopes.size();
				for(int i=0;i<size;i++){
					
					AdvScope advScope = (AdvScope)advScopes.get(i);
					// Scopes that are also BaseAdapters are skipped on manual steps, so they only
					// receive the initial and auto-advance positions.
					if(advScope instanceof BaseAdapter){
						
						continue;
					}
					advScope.doScope(position);
		        }					
				
			}else if(msg.what == 10002){//执行下一张广告图片
				
				waitFlag = true;
				waitTotal = 0;				
				
				position++;
				// Clamps at the last item: with totalItem 4, stepping forward from 3 gives 4,
				// which is set back to 3.
				if(position >= totalItem){
					position = totalItem - 1;
				}
				
				final int size = advScopes.size();
				for(int i=0;i<size;i++){
					AdvScope advScope = (AdvScope)advScopes.get(i);
					if(advScope instanceof BaseAdapter){
						
						continue;
					}
					advScope.doScope(position);
		        }					
				
			}else if(msg.what == 10003){
								
				// The task increments position before posting, so this wraps it. With totalItem 3,
				// positions run 0, 1, 2, and then 3 becomes 0.
				if(position >= totalItem){
					
					position = 0; //循环
			    }else if(position <= 0){
			    	
				    position = 0; //循环
			    }
				
				if(advScopes != null) {
					final int size = advScopes.size();
					for(int i=0;i<size;i++){
						
						AdvScope advScope = (AdvScope)advScopes.get(i);
						advScope.doScope(position);
			        }				
				}
			}
	    }
	};
	
    public Handler getHandler() {
    	
    	return handler;
	}	
	
	public void start(){
		
		Message msg = new Message();			
	    msg.what = 10000;
	    handler.sendMessage(msg);
		
		// The flag keeps a second start() from queuing another task, and the task clears it when
		// its loop ends.
		if(!isStarted){
			
			PlaybackTask playbackTask = new PlaybackTask();
			// Must be called from the main thread. The task loops until kill(), so it runs on the
			// thread pool, beside other slideshows' tasks and the app's other AsyncTasks; before
			// Android 3.0 execute already runs tasks there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				playbackTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			} else {
				playbackTask.execute("");
			}
		    
		    isStarted = true;
		}
		
		isStop = false;
		waitFlag = false;
	}
	
	public void kill(){
		
		isStop = true;
		waitFlag = false;
	}
	
	public class PlaybackTask extends AsyncTask<String, String, String>{
		
		@Override
		protected String doInBackground(String... arg0) {
			
			while(true){				
				if(isStop){
					break;
				}
				try {
					Thread.sleep(1000 * 5);
					
					boolean nextFlag = true;
					// A manual step resets waitTotal to 0, so only the third following tick
					// advances, 10 to 15 seconds after the step depending on where the sleep was.
					if(waitFlag){
						waitTotal++;
						
						if(waitTotal == 3){
							waitTotal = 0;
							waitFlag =  false;
							nextFlag = true;
						}else{
							nextFlag = false;
						}
				    }
					
					if(nextFlag){
						if(!isStop){
						
							position++;
							Message msg = new Message();			
						    msg.what = 10003; //移动到下一张
						    handler.sendMessage(msg);
						}
				    }
				} catch (Exception e) {					
					// Any exception, such as an interrupt during the sleep, ends the loop.
					break;
				}
			}
			
			// Clearing the flag lets a later start() launch a new task.
			isStarted = false;
			
			return "";
		}
	}	

}
