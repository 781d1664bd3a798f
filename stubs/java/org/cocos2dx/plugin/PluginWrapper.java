/* Stand-in for the cocos2d-x plugin framework's wrapper: keeps what the game hands it and runs the
   plug-ins' work on the main thread. */
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	private static Context sContext;
	private static Handler sMainThreadHandler;
	private static GLSurfaceView sGLSurfaceView;

	public static void init(Context context) {
		sContext = context;
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static GLSurfaceView getGLSurfaceView() {
		return sGLSurfaceView;
	}

	public static void runOnMainThread(Runnable r) {
		sMainThreadHandler.post(r);
	}
}
