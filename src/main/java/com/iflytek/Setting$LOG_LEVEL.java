package com.iflytek;

public enum Setting$LOG_LEVEL {
	all,
	detail,
	normal,
	low,
	none,
}
