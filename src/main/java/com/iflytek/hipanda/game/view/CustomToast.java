package com.iflytek.hipanda.game.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.television.hipanda.R;

public class CustomToast extends Toast {

	/**
	 * One toast is shared across calls, and each call cancels the previous one so they do not
	 * queue up.
	 */
	private static Toast result = null;
	
	public CustomToast(Context context) {
		super(context);
	}
	
	/**
	 * Make a toast that shows an image for "MAX" or "MIN" text, cancelling any
	 * toast made before.
	 *
	 * @param context  The context to use.  Usually your
	 * {@link android.app.Application} or {@link android.app.Activity} object.
	 * @param text     "MAX" or "MIN" selects the image to show.
	 * @param duration How long to display the message.  Either {@link #LENGTH_SHORT} or
	 * {@link #LENGTH_LONG}
	 * @param x the x position for display.
	 * @param y the y position for display.
	 * @return the new toast
	 */
    public static Toast makeText(Context context, CharSequence text, int duration, int x, int y) {
        
    	if(result!=null)
        	result.cancel();
    	
		result = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View mView = inflater.inflate(R.layout.custom_toast, null);
	    ImageView iv = (ImageView) mView.findViewById(R.id.iv);
	    // String.equals matches only a String argument, so a non-String CharSequence reading "MAX"
	    // selects no image.
	    if("MAX".equals(text)){
	    	iv.setBackgroundResource(R.drawable.btn_volume_max_normal);
	    	result.setGravity(Gravity.CENTER_VERTICAL, x, y);
	    }
	    if("MIN".equals(text)){
	    	iv.setBackgroundResource(R.drawable.btn_volume_min_normal);
	    	result.setGravity(Gravity.CENTER_VERTICAL, x, y);
	    }
        result.setView(mView);
        // This applies to every text, including values other than "MAX" or "MIN", which get no
        // background image.
        result.setGravity(Gravity.CENTER_VERTICAL, x, y);
        result.setDuration(duration);

        return result;
    }

}
