package com.iflytek.hipanda.subject.help;

import com.iflytek.hipanda.game.net.Marker;

final class SoftwareGuideCallback implements Marker {

	SoftwareGuideCallback(final SoftwareActivity activity) {
	}
}
