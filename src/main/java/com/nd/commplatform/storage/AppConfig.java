/*
 * Static app settings. screenOrientation starts at the auto value and is used as an index into
 * SNSControlCenterActivity's orientation table.
 */
package com.nd.commplatform.storage;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

/** 应用级配置：可覆盖的地址、屏幕方向、转入后台的监听 */
public class AppConfig {
	public static String appCenterUrl, bbsUrl, secretSetUrl, secretFindUrl;
	/** 屏幕方向，取值见 NdCommplatform.SCREEN_ORIENTATION_* */
	public static int screenOrientation = NdCommplatform.SCREEN_ORIENTATION_AUTO;
	public static NdMiscCallbackListener.OnPlatformBackground platformBackground;
}
