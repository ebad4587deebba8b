/*
 * Handles both stages of a background image download for LayerMain, and the second argument of
 * onResult selects the stage. In stage 1 the result is a version string. If it is newer than the
 * stored version, the callback keeps it in LayerMain.mLoad_Bg_Version and calls layerMain.request
 * with the image URL built from it and 2. In stage 2 the bytes are decoded and saved. The stored
 * version is advanced only after a bitmap was decoded, and the layer field is what carries the
 * version from one stage to the other.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

class LoadBgCallback
    implements LoadCallback
{

    final LayerMain layerMain;

    /**
     * Errors are ignored, so the stored version and saved image stay as they were.
     */
    public void onError(int i)
    {
    }

    public void onResult(LoadResult loadResult, int i)
    {
        // A null result or null content ends handling for both stages.
        if(loadResult != null && loadResult.getContent() != null)
        {
            f.a("LayerMain", (new StringBuilder()).append("load bg onResult = ").append(loadResult.getContent()).toString());
            if(i == 1)
            {
                // Quotes and surrounding whitespace are stripped, so a quoted 12 becomes 12 before
                // the numeric comparison. The under-10 length keeps it to at most 9 digits, which
                // always fits in an int.
                String s = loadResult.getContent().replace("\"", "").trim();
                // only fetch the background when the server version is newer than the stored one
                if(!TextUtils.isEmpty(s) && s.length() < 10
                        && Integer.valueOf(s).intValue() > Integer.valueOf(PandaApp.getGameManager().getLoadBgVersion()).intValue())
                {
                    f.a("Load_Bg_Version", s);
                    // Kept on the layer because the stage 2 call reads it to record the version
                    // once the image is saved.
                    layerMain.mLoad_Bg_Version = s;
                    f.a("LayerMain", (new StringBuilder()).append("Load_Bg_url = ").append(UserInfo.loadingBgUrl(s)).toString());
                    layerMain.request(UserInfo.loadingBgUrl(s), 2);
                }
            } else
            if(i == 2 && loadResult.getResultBytes() != null)
            {
                // Decoding can yield null; saveBgImage is still called with that result.
                Bitmap bitmap = ScreenScale.decodeBitmap(loadResult.getResultBytes());
                PandaApp.getGameManager().saveBgImage(bitmap);
                // The version is written only for a non-null bitmap, so after a failed decode a
                // later check still finds the server version newer and downloads again.
                if(bitmap != null)
                    PandaApp.getGameManager().setLoadBgVersion(layerMain.mLoad_Bg_Version);
                // Recycled right after saving, so this bitmap must not be used past this point.
                if(bitmap != null)
                    bitmap.recycle();
            }
        }
    }

    LoadBgCallback(LayerMain layermain)
    {
    	layerMain = layermain;
    }
}
