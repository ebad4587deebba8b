package com.iflytek.hipanda.game.view;

public enum PandaState {
	
	STATE_FREE,//空闲状态
	STATE_LISTEN_START,//开始聆听状态
	STATE_WAIT_RESULT,//等待结果状态
	STATE_PLAY,//表演状态
	STATE_TALK,//满分说话状态
	STATE_INTO,//进场状态
	STATE_OUT,//出场状态
}
