/*
 * Shows a two-button tip dialog built from the speak_dialog_view layout. One button only closes
 * it. The other calls dismissTips(false) on the game manager, saves, and then closes.
 */
package com.iflytek.hipanda.game.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import org.cocos2d.nodes.b;

public class SpeakDialogView extends Dialog
{
	private PandaMain main;
	private Context context;
	private ImageButton sure,no_tishi;
	
	public SpeakDialogView(Context context) {
		// Applies the dialog theme through the two-argument constructor.
		this(context, R.style.dialog);
		this.context = context;
	}

	public SpeakDialogView(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.speak_dialog_view);
        
        b gd =  b.h();
        // The object returned by gd.b() is cast to PandaMain, which throws ClassCastException if
        // it is of another type.
        main = (PandaMain)gd.b();
        
        // Both lookups depend on setContentView having run first, because findViewById searches
        // the layout set above.
        sure = (ImageButton)findViewById(R.id.speak_sure_button);
        no_tishi = (ImageButton)findViewById(R.id.speak_no_tishi_button);
        
        
        sure.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				dismiss();
			}
		});
        
        //不再提示：更新设置并保存后关闭
        no_tishi.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) {
				PandaApp.getGameManager().dismissTips(false);
				// save runs after dismissTips and before dismiss, so the updated tip setting is
				// already in place when saving.
				PandaApp.getGameManager().save();
				dismiss();
			}
        });
        

	}
}
