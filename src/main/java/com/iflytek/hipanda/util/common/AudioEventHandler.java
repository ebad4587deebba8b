/*
 * Main-looper handler bound to an AudioFileManager. It ignores every message until the owner's
 * cropState is set, and also when msg.obj is null. Otherwise it branches on msg.arg1 (1 to 4),
 * reading the item's id, arg2 or obj.
 */
package com.iflytek.hipanda.util.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.game.data.ResultItem;

final class AudioEventHandler extends Handler {  
    
	private AudioFileManager owner;
	
	AudioEventHandler(AudioFileManager owner, Looper looper) {  
        super(looper);
        this.owner = owner;
    }  
	
	@Override  
    public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            if(owner.cropState != null){
            	// msg.obj must be a ResultItem or null; any other type throws ClassCastException
            	// here.
            	ResultItem item = (ResultItem)msg.obj;
            	if(item == null)
            			return;
	            switch(msg.arg1) {  
	                case 1:  
	                	item.getId();
	                	break;  
	                case 2:
	                	item.getId();
	                	int value = msg.arg2;
	                	break;  
	                case 3:  
	                	Object result = msg.obj;
	                	break;
	                case 4:  
	                	value = msg.arg2;
	                	result = msg.obj;
	                	break;
	                // Values of arg1 outside 1 to 4 do nothing.
	                default:  
	            } 
            }
    }  
}
