/*
 * Launches XmsActivity and checks that the engine's GL view is the content's first child, that
 * PluginWrapper was handed the same instance, that it holds focus, and the package name.
 */
package net.elririo.xms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmsActivityTest {
	@Test
	public void launcherShowsTheEngineViewAndHandsItToThePlugins() {
		XmsActivity activity = Robolectric.buildActivity(XmsActivity.class).setup().get();
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Cocos2dxGLSurfaceView keeps the last instance constructed, which is the one the activity
		// created.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content);
		assertSame(content, PluginWrapper.getGLSurfaceView());
		assertTrue(content.isFocused());
		assertEquals("net.elririo.xms", activity.getPackageName());
	}
}
