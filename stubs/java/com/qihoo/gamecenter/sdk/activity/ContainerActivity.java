/* Stand-in for the 360 SDK's screen: the SDK's pages are not rebuilt. */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
