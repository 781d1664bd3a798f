package net.elririo.xms;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * Hosts the cocos2d-x game; the static block loads the native game library when the class is first
 * loaded, and onCreate sets up the plugin wrapper and the payment SDK after the base activity.
 */
public class XmsActivity extends Cocos2dxActivity {
    /* 渠道类型 */
	public static String channel = "s360";
    /* 充值渠道ID */
	public static int cztype = 1006;

    static {
        /*此处为cocos2dx项目编译后的so库名*/
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        Matrix.init(this);
    }

    @Override
    protected void onResume() {
        // Gives the GL view input focus again each time the activity resumes.
        Cocos2dxGLSurfaceView.getInstance().requestFocus();
        super.onResume();
    }
}
