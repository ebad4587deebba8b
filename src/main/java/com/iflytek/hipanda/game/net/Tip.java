/*
 * Holds one tip's text, empty until TipsProc fills it.
 */
package com.iflytek.hipanda.game.net;

public final class Tip
{
    public String text = "";
}
