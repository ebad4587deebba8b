package com.iflytek.hipanda.util.media;

public enum lePlayer$PlayState
{
    Free,
    Buffering,
    Playing,
    Pauseed
}
