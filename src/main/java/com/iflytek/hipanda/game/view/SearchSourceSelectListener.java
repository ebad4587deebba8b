/*
 * Handles a source chosen from search results. The detail of the first item picks a subject type:
 * music gives 10, poetry gives 1, recommend gives 11, and anything else or an empty vector gives
 * 2. If the subject scene is hidden, it sends PandaMain's handler a message whose what code
 * depends on that type and then opens the scene with the results. If the scene is already visible,
 * it plays the results in the existing mSubject.
 */
package com.iflytek.hipanda.game.view;

import android.os.Message;

import com.iflytek.hipanda.control.OnSourceSelectListener;
import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.television.hipanda.PandaMain;

import java.util.Vector;

import org.cocos2d.nodes.b;

class SearchSourceSelectListener
    implements OnSourceSelectListener
{

    final LayerMain layerMain;

    public void onSourceSelect(Vector<ResultItem> vector, boolean flag)
    {
        // Type used when the vector is empty.
        int i = 2 ;
        b.h();
        PandaMain pandamain = (PandaMain)b.b();
        if(vector.size() > 0)
        {
            // Only the first item decides the type, and its detail must be non-null because equals
            // is called on it.
            String s1 = vector.get(0).getDetail();
            if(s1.equals("music"))
                i = 10;
            else
            if(s1.equals("poetry"))
                i = 1;
            else
            if(s1.equals("recommend"))
                i = 11;
            else
                i = 2;
        }
        if(!layerMain.getSubjectSceneVisible()) {
        	Message message = new Message();
            // Worked mapping: recommend 11 gives 4131, poetry 1 gives 4133, the fallback 2 gives
            // 4137, and music 10 falls to the default 4135.
            switch(i) {
            case 11:
                message.what = 4131;
                break;
            case 1:
            	message.what = 4133;
                break;
            case 2:
            	message.what = 4137;
                break;
            default:
            	message.what = 4135;
            	break;
            }
        	
            pandamain.mMessageHandler.sendMessage(message);
            // The type chosen above is passed on with the results; the second argument is null.
            layerMain.showSubjectScene(i, null, vector);
        } else if(layerMain.mSubject != null && layerMain.getSubjectSceneVisible())
        {
            // flag is used only on this path; when the scene was hidden it is dropped.
            layerMain.mSubject.playSource(vector, flag);
        }
    }

    SearchSourceSelectListener(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
