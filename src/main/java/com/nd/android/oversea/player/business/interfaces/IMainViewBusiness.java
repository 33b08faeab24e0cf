/*
 * Declares the main screen's business operations; the two count methods report their real values
 * asynchronously through the given Handler rather than through their return values.
 */
package com.nd.android.oversea.player.business.interfaces;

import android.content.Context;
import android.os.Handler;

import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.model.bean.VideoItem;

import java.util.List;

public interface IMainViewBusiness {
	
	
	void autologin(Context ctx,Handler autologinHandler);
	
	String getUserName(Context ctx);
	
	String getGreetTip(Context ctx);

	void login(Context ctx,Handler loginHandler);

	void logout(Context ctx,Handler loginHandler);

	String getSessionId();

	boolean isLogined(Context ctx);
	
	List<MainViewActivity.HistoryShowBean> getHistoryShowBeanList(Context ctx,List<VideoItem> historyShowList);

	int getOrderVideoUpdateNumber(Context context,Handler newMsgNumberHandler);

	int getMyVideoUnWatchNumber(Context context,Handler newMsgNumberHandler);

}
