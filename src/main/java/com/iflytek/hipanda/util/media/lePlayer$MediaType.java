package com.iflytek.hipanda.util.media;

public enum lePlayer$MediaType
{
    tts,
    online,
    local,
    local_pcm,
    sd_mp3
}
