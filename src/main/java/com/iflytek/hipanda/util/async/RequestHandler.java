/*
 * Hands load outcomes to a LoadResult's callback on the given looper's thread. Message what 0
 * passes msg.obj and arg2 to onResult, and what 1 passes arg1 to onError. Messages are dropped
 * once the stored request is cancelled or has no callback.
 */
package com.iflytek.hipanda.util.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.d.f;

final class RequestHandler extends Handler {  
    
	private LoadResult request;
	
	RequestHandler(LoadResult request, Looper looper) {  
        super(looper);
        this.request = request;
    }  
	
	@Override  
    public void handleMessage(Message msg) {  
		f.a("|" + request.cancelled + "|" + request.callback);
        // The check runs when the message is handled, so a cancel made after posting still stops
        // delivery.
        if(request.cancelled || request.callback == null){
    		return;
    	}
        super.handleMessage(msg);  
        switch(msg.what) {  
        case 0:  
        	// The result comes from msg.obj, which need not be the request this handler was built
        	// with.
        	request.callback.onResult((LoadResult)msg.obj, msg.arg2);
            break;  
        case 1:
        	request.callback.onError(msg.arg1);
        	break;
        default:
        } 
    }  
}
