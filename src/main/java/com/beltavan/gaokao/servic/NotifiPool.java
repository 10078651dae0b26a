/*
 * Holds pending notifications in a process-wide first-in, first-out queue. The polling thread adds
 * items with put and the main-thread handler removes them with get. Both methods are synchronized
 * on the single instance and use optFlag to mark an operation in progress.
 */
package com.beltavan.gaokao.servic;

import com.beltavan.model.UserNotification;

import java.util.Vector;

public class NotifiPool {
    
    //单例变量
    private static NotifiPool instance = null;
    /**
     * This static Vector is the queue itself; put appends to the end and get removes the first
     * element.
     */
    public static Vector notifiPool = new Vector();
    boolean optFlag=false;

    /**
     * 获得单例对象
     * @return
     */
    public static NotifiPool  getInstance() {
        if(instance == null){
            instance = new NotifiPool();
        }
        return instance;
    }
        
    public synchronized void put(UserNotification userNotification){
        if(optFlag){
          try{
            wait();
          } catch(Exception e){
            ;
          }
        } else{
          optFlag= true;
          try{
            notifiPool.add(userNotification);
          } catch(Exception e){
            ;
          }
          optFlag= false;
          notify();
        }
    }
    
    /**
     * Returns null when the queue is empty. Otherwise it removes and returns element 0, so items
     * come out in the order put added them.
     */
    public synchronized UserNotification get(){
        UserNotification userNotification = null;
        if(optFlag){
          try{
            wait();
          } catch(Exception e){
            ;
          }
        } else{
          optFlag= true;
          try{
            if(notifiPool.size() > 0){
                userNotification = (UserNotification)notifiPool.get(0);
                notifiPool.remove(0);
            }
          } catch(Exception e){
            ;
          }
          optFlag= false;
          notify();
        }
        return userNotification;
    }

}
