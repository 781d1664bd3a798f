/* Stand-in for the cocos2d-x engine's activity: the engine and its renderer are not rebuilt. It only
   shows the engine's GL view. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike cocos2d-x, which wraps this view in a FrameLayout.
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
