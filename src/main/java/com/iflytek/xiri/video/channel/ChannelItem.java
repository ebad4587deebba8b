/*
 * Serializable channel record whose name and number start empty and cache hours start at zero.
 */
package com.iflytek.xiri.video.channel;

import java.io.Serializable;

public class ChannelItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name = "";// 频道名称
       public String number = "";// 频道号
       public int cachehours = 0;// 保存多少小时
}
