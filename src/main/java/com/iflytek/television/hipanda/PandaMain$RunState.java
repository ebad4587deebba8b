package com.iflytek.television.hipanda;

/**
 * @brief 定义电视运行状态
 * 
 */
public enum PandaMain$RunState {
	Run_Foreground,	// 前台
	Run_Background,	// 后台
	Run_Not			// 不活动
}
