/*
 * Turns a voice-command intent that PandaService receives into a start of PandaMain. It reads the
 * token and logs the intent. It then uses the _command extra to pick a content type, sends a
 * spoken feedback text, and starts the activity with the same intent object.
 */
package com.iflytek.television.hipanda;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.xiri.IntentHandler;

final class CommandIntentHandler implements IntentHandler {
    private PandaService service;

    CommandIntentHandler(PandaService service)
    {
        this.service = service;
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        this.service.xiriHelper.readToken(intent);
        Log.d("awww", intent.toString());
        Log.d("awww", "onExecute " + Uri.decode(intent.toURI()));
        Log.d(PandaService.TAG, "onExecute " + Uri.decode(intent.toURI()));
        // cmdBase only retargets the intent to PandaMain. cmdSong, cmdStory and cmdPoetry also add
        // a type extra of music, story or poem. Any other command keeps the intent's existing
        // target and is still started.
        if ("cmdBase".equals(intent.getStringExtra("_command")))
        {
            intent.setClass(this.service, PandaMain.class);
        }
        else if ("cmdSong".equals(intent.getStringExtra("_command")))
        {
            intent.setClass(this.service, PandaMain.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "music");
            intent.putExtras(bundle);
        }
        else if ("cmdStory".equals(intent.getStringExtra("_command")))
        {
            intent.setClass(this.service, PandaMain.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "story");
            intent.putExtras(bundle);
        }
        else
        {     if ("cmdPoetry".equals(intent.getStringExtra("_command")))
            {
                intent.setClass(this.service, PandaMain.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "poem");
                intent.putExtras(bundle);
            }

        }

        // Feedback is sent for every command, including unrecognised ones, and always before
        // startActivity.
        this.service.xiriHelper.sendFeedback("正在打开应用开心熊宝", 1);

        // addFlags combines this flag with the flags the intent already carries instead of
        // replacing them.
        intent.addFlags(268435456);
        this.service.startActivity(intent);
    }
}
