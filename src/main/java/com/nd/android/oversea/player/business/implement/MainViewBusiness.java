/*
 * Implements the main screen's business calls: login state and user name through the session
 * utilities, a greeting chosen by hour of day, display beans for the play history, and two badge
 * counts. The counts are fetched on background threads and delivered through a shared Handler,
 * with message what 1 for the update count and what 2 for the unwatched count, so the int return
 * values of those methods are not the real result. The update count is cached in
 * PlayerApplication.videoUpdateNum, and -1 there means it has not been fetched yet.
 */
package com.nd.android.oversea.player.business.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.business.interfaces.IMainViewBusiness;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.sessionmanage.NdLoginAction;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.sessionmanage.UserSessionInfo;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.VideoUtil;
import com.nd.android.oversea.player.util.ZoomImageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

public class MainViewBusiness implements IMainViewBusiness{

	/**
	 * Caps the history list returned by getHistoryShowBeanList; with 7 history items only the
	 * first 5 beans come back.
	 */
	private final static int HISTORYSHOW_NUMBER = 5 ;

	@Override
	public void autologin(Context ctx,Handler autologinHandler) {
		try{
			// Automatic login only starts when the saved settings allow it; any failure is printed
			// and ignored, so the handler may never receive a message.
			if ( NdUserSessionInfoNetUtil.isAutoLogin(ctx) )
			{
				NdLoginAction loginAction = new NdLoginAction(ctx);
				loginAction.execute(autologinHandler);
			} 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public String getUserName(Context ctx) {
		String userName = "";
		try 
		{
			// Returns the user id of the session user, or "" when there is no session user or the
			// lookup throws.
			UserSessionInfo u = SessionManage.getSessionUserInfo();
			if (u != null) 
			{
				userName = u.getUserId();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return userName;
	}


	@Override
	public String getGreetTip(Context ctx) {
		// The morning text is the fallback if the calendar lookup throws.
		String greetTip = ctx.getString(R.string.main_greet_morning);
		try 
		{
			Calendar cal = Calendar.getInstance(Locale.CHINESE);
			cal.setTime(new Date());
			
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			
			// Buckets by 24-hour clock: 6 to 10 is morning, 11 to 12 noon, 13 to 17 afternoon, and
			// 18 to 5 night; for example, hour 12 gives noon and hour 2 gives night.
			if (hour >= 6 && hour < 11) 
			{
				greetTip = ctx.getString(R.string.main_greet_morning);
			} 
			else if (hour >= 11 && hour < 13) 
			{
				greetTip = ctx.getString(R.string.main_greet_noon);
			} 
			else if (hour >= 13 && hour < 18) 
			{
				greetTip = ctx.getString(R.string.main_greet_afternoon);
			}
			else if (hour >= 18 || hour < 6) 
			{
				greetTip = ctx.getString(R.string.main_greet_night);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return greetTip;
	}

	@Override
	public void login(Context ctx,Handler loginHandler) {
		NdUserSessionInfoNetUtil.login(ctx, true, loginHandler);
	}


	@Override
	public void logout(Context ctx,Handler loginHandler) {
		NdUserSessionInfoNetUtil.logout(ctx, true, loginHandler);
	}
	
	@Override
	public String getSessionId() {
		String sessionId = "";
		try {
			sessionId = SessionManage.getSessionId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	@Override
	public boolean isLogined(Context ctx) {
		boolean islogin = false;
		try {
			islogin = NdUserSessionInfoNetUtil.isLogined(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return islogin;
	}

	@Override
	public List<MainViewActivity.HistoryShowBean> getHistoryShowBeanList(Context ctx, List<VideoItem> historyList) {
		List<MainViewActivity.HistoryShowBean> historyShowBeanList = new ArrayList<MainViewActivity.HistoryShowBean>();
		try 
		{
			for (VideoItem videoItem : historyList) 
			{
				MainViewActivity.HistoryShowBean showBean = new MainViewActivity.HistoryShowBean();
				
				String albumname = videoItem.getAlbumName();

				String name = "";
				Bitmap coverBitmap;
				// An item with no album name is a plain video, so it shows its file name and a
				// thumbnail looked up by its media id.
				if (albumname == null || "".equals(albumname))//不是专辑文件
				{//视频名
					name =videoItem.getFileName();
					coverBitmap = VideoUtil.getVideoThumb(ctx, videoItem.getID());
				} 
				else//专辑文件
				{
					// Album items show the album name, four spaces, then the formatted file name,
					// and take their cover image from the album's file path.
					name = albumname+"    "+StringUtil.formatAlbumName(videoItem.getFileName());//专辑名+Video名
					coverBitmap = VideoUtil.getCoverFileBitmap(videoItem.getFilePath());//得到封面图片
				}
				
				showBean.setName(name);
				showBean.setCoverBitmap(ZoomImageUtil.formatBitmap(coverBitmap));//转化为显示大小
				showBean.setVideoItem(videoItem);
				
				historyShowBeanList.add(showBean);
			}
		} 
		catch (Exception e) 
		{
			// An exception ends the loop early but keeps the beans built so far, so a partial list
			// is returned.
			e.printStackTrace();
		}


		//只显示5个
		if ( historyShowBeanList.size() > HISTORYSHOW_NUMBER )
		{
			// subList returns a view backed by the full list rather than a separate list.
			return historyShowBeanList.subList(0, HISTORYSHOW_NUMBER);//前五个
		}
		else
		{
			return historyShowBeanList;
		}
	}


	@Override
	public int getOrderVideoUpdateNumber(final Context context,final Handler newMsgNumberHandler) {
		try
		{
			// With no session, the handler is told 0 right away and nothing is fetched.
			if (SessionManage.getSessionId() == null)
			{
				Message msg = newMsgNumberHandler.obtainMessage(1, 0);
				msg.sendToTarget();
				return 0;
			}

			// Once a fetch has stored a value other than -1, later calls answer from this cache
			// without a request.
			if ( PlayerApplication.videoUpdateNum != -1 )
			{
				Message msg = newMsgNumberHandler.obtainMessage(1, PlayerApplication.videoUpdateNum);
				msg.sendToTarget();
				return PlayerApplication.videoUpdateNum;
			}
			//一个新的线程 获取 VIDEO更新
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

					int updateNum = 0;
					try
					{
						StringBuffer sb = new StringBuffer(SystemConst.COMMON_EXTEND_URL_ENTRY);
		
						HttpRemoteRequest.appendAttrValue(sb, "qt", "1003");
						HttpRemoteRequest.appendAttrValue(sb, "sessionId", SessionManage.getSessionId());
		
						Document doc = HttpRemoteRequest.getDocumentFromURL(context, sb.toString());
						String code = DocumentHelper.getValByTagName(doc, "code");
		
						// The count is cached only when the reply code is "0"; otherwise the
						// handler still receives 0 and the cache stays at -1, so the next call
						// fetches again.
						if ("0".equals(code))
						{
							String updateNumStr = DocumentHelper.getValByTagName(doc, "updateNum");
							updateNum = Integer.parseInt(updateNumStr);
							PlayerApplication.videoUpdateNum = updateNum;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					Message msg = newMsgNumberHandler.obtainMessage(1, updateNum);
					msg.sendToTarget();
				}
			};
			thread.start();
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// In the fetching case this 0 is returned before the thread finishes, so callers must read
		// the count from the what 1 message.
		return 0;

	}



	@Override
	public int getMyVideoUnWatchNumber(final Context context,final Handler newMsgNumberHandler) {
		
		try
		{
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

					int unwatchNumber = 0;
					try
					{
						int unwatchOrderVideoNumber = MediaDataBaseUtil.getUnWatchNumber(context ,SystemConst.ORDERVIDEO_PATH);
						int unwatchLocalVideoNumber = MediaDataBaseUtil.getUnWatchNumber(context ,SystemConst.LOCALVIDEO_PATH);
						// Unwatched videos in the ordered-video path and the local-video path are
						// summed into a single badge number.
						unwatchNumber = unwatchOrderVideoNumber + unwatchLocalVideoNumber;
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// Message what 2 separates this count from the update count that comes through
					// the same handler with what 1.
					Message msg = newMsgNumberHandler.obtainMessage(2, unwatchNumber);
					newMsgNumberHandler.sendMessage(msg);
				}
			};
			thread.start();
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return 0;

	}

}
