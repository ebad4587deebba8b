package com.iflytek.hipanda.game.net;

public interface Marker {
}
