// Stand-in for cocos2d-android's CCGLSurfaceView: a plain View that draws nothing and hands touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.b;

/**
 * Unlike cocos2d's GLSurfaceView, this renders nothing.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return b.h().touch(event);
	}
}
