// Stand-in for cocos2d-android's CCScrollView: a layer with a view size and a content offset (not drawn).
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.d;
import org.cocos2d.types.e;

public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction;
	private boolean clipToBounds;
	private e viewSize;
	private d contentOffset = d.b();

	private CCScrollView(e size) {
		viewSize = size;
	}

	public static CCScrollView view(e size) {
		return new CCScrollView(size);
	}

	public void setClipToBounds(boolean clip) {
		clipToBounds = clip;
	}

	public void setViewSize(e size) {
		viewSize = size;
	}

	/** the lowest offset: the content's top at the view's top */
	public d minContainerOffset() {
		return d.c(viewSize.a - getContentSize().a, viewSize.b - getContentSize().b);
	}

	public void setContentOffset(d offset, boolean animated) {
		contentOffset = offset;
	}
}
