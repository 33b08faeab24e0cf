/*
 * Video-section WebView client that intercepts special links before the base class routing. It
 * handles download actions by fetching album XML, preparing the album directory, cover and config,
 * then starting the file download. It also handles login or registration pages by starting the
 * native login and reloading afterward, VIP prompts by showing a dialog that leads to
 * RechargeActivity, and unsupported actions by consuming them. Each call records the URL in
 * remoteURL and the WebView in centerWebView; the loginHandler and getUrl rely on these values.
 */
package com.nd.android.oversea.player.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.download.FileFetchUtil;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.thread.GetImageThread;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.URLControlUtil;
import com.nd.android.oversea.player.util.VideoUtil;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.FactoryConfigurationError;

import org.w3c.dom.Document;

public class VideoWebClient extends BaseWebClient{
	public static final String TAG="VideoWebClient";
	
	private Context mContext=null;
	
	private URLItem item =null;
	
	/**
	 * Message 0 from the login flow reloads the current page, with the session id appended by
	 * getUrl.
	 */
	private Handler loginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					centerWebView.loadUrl(getUrl());
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
 	public VideoWebClient(Context _ctx,int type)
	{
		super(_ctx,type);
		this.mContext=_ctx;
	}
	 
	// 消费了 返回 true 若是返回了页面才为false
	boolean handled= false;
	
	@Override
	protected int OverrideURLLoading(WebView view, String url) {
		
		this.centerWebView = view;
		
		// Reset on every call, so getReturnTrueOrFalse reflects only the latest URL.
		handled= false;
		
		remoteURL = url;
		
		item = URLControlUtil.getURLItem(url, ItemType.VIDEO);
		
		String lowerUrl = url.toLowerCase();
		
		//下载播放
		if(item!=null&&item.getAction().equals("download")) 
		{
			// Marking the URL handled makes the base class's fallback return true, even on the
			// non-consumed return paths below.
			handled = true;
			view.stopLoading();
			String albumUrl = getAlbumUrl(item.getAlbumId());
			
			int errorStatus = SystemConst.STATUS_DOWNLOAD_FAIL;
			try
			{
				Document doc = HttpRemoteRequest.getDocumentFromURL(ctx, albumUrl);
				String code = DocumentHelper.getValByTagName(doc, "code");

				// Only reply code "0" leads to saving the album and starting the download; any
				// other code returns the normal-loading status, and an exception returns
				// STATUS_DOWNLOAD_FAIL.
				if ("0".equals(code))
				{
					Album album = writeAlbumInfo(mContext, doc);
					item.setCname(album.getAlbumName());
					int status = FileFetchUtil.downloadFileWeb(ctx, item);
					TheUtility.doAfterWhenLoading(ctx, status);
					return LOAD_CONSUME;
				}
			} 
			catch (Exception e) 
			{
				return errorStatus;
			}
			
			return SystemConst.NORMAL_LOAGING;
			
		}
		else 
		{
			if (lowerUrl.contains("login.aspx")||lowerUrl.contains("reg.aspx")) 
			{
				// Login and registration pages are replaced by the native login flow, and
				// loginHandler reloads the page when it finishes.
				NdUserSessionInfoNetUtil.login(ctx,true,loginHandler);
				return LOAD_CONSUME;
			}
			
			if ("vipaction".equals(URLControlUtil.getValueFromUrl(url, "action"))) 
			{
				String serialtype=URLControlUtil.getValueFromUrl(url, "serialtype");
				//0.未开通过申请，1.有过会员申请但已过期,2.已开通会员即将过期没到期
				int title = 0;
				int message = 0;
				if("2".equals(serialtype))
				{
					title = R.string.vip_title_extend;
					message = R.string.vip_extend_tip;
				}
				else if("1".equals(serialtype))
				{
					title = R.string.vip_title_expired;
					message = R.string.vip_expired_tip;
				}
				else
				{
					title = R.string.vip_title_apply;
					message = R.string.vip_apply_tip;
				}
				
				// Only the positive button does something: it opens RechargeActivity with the VIP
				// page under OUTTER_HEAD.
				new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.vip_button_apply, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String vip_url = SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx";

						Intent intent = new Intent(ctx,RechargeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("URL", vip_url);
						intent.putExtras(bundle);
						ctx.startActivity(intent);
					}
				})
				.setNegativeButton(R.string.common_button_cancel, null)
				.create().show();	
				
				return LOAD_CONSUME;
			} 
			else
			{
				// A URL with an action parameter whose parsed action is not empty and not in
				// SystemConst.supportAction is swallowed without loading.
				if( lowerUrl.contains("action=")&& item!=null && item.getAction()!=null && !"".equals(item.getAction()) && !SystemConst.supportAction.contains(item.getAction()) ) 
				{
					return LOAD_CONSUME;
				}
				return SystemConst.NORMAL_LOAGING;
			}
		}  
	}

	
	/**
	 * 
	 * @param mContext
	 * @param cataDoc
	 * @throws FactoryConfigurationError 
	 */
	public static Album writeAlbumInfo(Context mContext,Document cataDoc) throws FactoryConfigurationError  {
		// Builds the album from the XML, makes sure the ordered-video root and the album folder
		// exist, records the folder on the album, downloads a missing cover on a new thread, and
		// writes the album config XML only if none exists.
		Album album = parseXMLToAlbum(mContext, cataDoc);
		//生成专辑目录及配置信息
		File orderVideoDir=new File(SystemConst.ORDERVIDEO_PATH);
		
		if(!orderVideoDir.exists())
		{
			orderVideoDir.mkdirs();
		}
		
		File albumDir=new File(SystemConst.ORDERVIDEO_PATH+album.getAlbumName());
		
		// The album name comes from the server reply, so a name whose folder resolves outside the
		// ordered-video root, for example one with "..", raises IllegalArgumentException before
		// anything is created.
		if (!isInsideDirectory(orderVideoDir, albumDir))
		{
			throw new IllegalArgumentException("Invalid album name: " + album.getAlbumName());
		}
		
		if (!albumDir.exists()) 
		{
			albumDir.mkdirs();
		}
		//专辑目录
		album.setAlbumDirectory(albumDir);
		
		String coverPath=VideoUtil.getCoverFilePath(album);
		//封面不存在时下载封面
		if (!(new File(coverPath)).exists())
		{
			new Thread(new GetImageThread(mContext, album.getAlbumURL(), coverPath)).start();
		}

		File configFile =XMLParse.getAlbumConfigFile(albumDir, "xml");
		if(!configFile.exists())
		{
			XMLParse.writeAlbum(album, albumDir.getAbsolutePath());
		}
		return album;
	}
	
	private static boolean isInsideDirectory(File baseDir, File dir)
	{
		try
		{
			String basePath = baseDir.getCanonicalPath();
			String dirPath = dir.getCanonicalPath();
			// Compares canonical paths and requires a separator after the base, so with base
			// "/sd/order", "/sd/order/a" is inside but "/sd/orderX" is not; an IOException counts
			// as outside.
			return dirPath.equals(basePath) || dirPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	/**
	 * 获取专辑信息远程连接地址
	 * @param id
	 * @return
	 */
	public static String getAlbumUrl(String id)
	{

		// Album detail request: query type 1000, plus the MT constant, the current session id,
		// product id 47 and the album id.
		StringBuffer sb = new StringBuffer(SystemConst.COMMON_EXTEND_URL_ENTRY);

		HttpRemoteRequest.appendAttrValue(sb, "qt", "1000");
		HttpRemoteRequest.appendAttrValue(sb, "mt", SystemConst.MT);
		HttpRemoteRequest.appendAttrValue(sb, "sessionId", SessionManage.getSessionId());
		HttpRemoteRequest.appendAttrValue(sb, "productId", "47");
		HttpRemoteRequest.appendAttrValue(sb, "id", id);

		return sb.toString();

	}
	
	@Override
	protected boolean getReturnTrueOrFalse() {
		// Tells the base class whether the latest URL was already handled here.
		return handled;
	}
	
	
	/**
	 * 解析XML
	 * @param doc
	 * @return
	 */
	public static Album parseXMLToAlbum(Context ctx,Document doc)
	{
		Album album = new Album();

		String albumID = DocumentHelper.getValByTagName(doc, "id");
		String albumName = DocumentHelper.getValByTagName(doc, "name");
		String actor = DocumentHelper.getValByTagName(doc, "actor");
		String aliasName = DocumentHelper.getValByTagName(doc, "aliasname");
		String cateName = DocumentHelper.getValByTagName(doc, "catename");
		String director = DocumentHelper.getValByTagName(doc, "director");
		String count = DocumentHelper.getValByTagName(doc, "count");
		String size = DocumentHelper.getValByTagName(doc, "size");
		String fileuploadnum = DocumentHelper.getValByTagName(doc, "fileuploadnum");
		String introduction = DocumentHelper.getValByTagName(doc, "introduction");
		String language = DocumentHelper.getValByTagName(doc, "language");
		String picUrl = DocumentHelper.getValByTagName(doc, "picUrl");
		String playTime = DocumentHelper.getValByTagName(doc, "playtime");

		//固定显示值 为 共有年  多少视频
		try
		{
			// The count and upload values are replaced by localized label text only when they
			// parse as integers; otherwise the raw text is kept and the exception is printed.
			int countInt = Integer.parseInt(count);
			count = ctx.getString(R.string.video_label_count ,countInt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		
		try
		{
			int fileuploadnumInt = Integer.parseInt(fileuploadnum);
			fileuploadnum = ctx.getString(R.string.video_label_update ,fileuploadnumInt);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		album.setAlbumID(albumID);
		// The trimmed name also becomes the album folder name in writeAlbumInfo.
		album.setAlbumName(albumName.trim());
		album.setActor(actor);
		album.setAliasName(aliasName);
		album.setCateName(cateName);
		album.setDirector(director);
		album.setCount(count);
		album.setSize(size);
		album.setUpdate(fileuploadnum);
		album.setIntroduce(introduction);
		album.setLanguage(language);
		album.setAlbumURL(picUrl);
		album.setPlayTime(playTime);

		return album;
	
	}
	
	public String getUrl()
	{
		
		// Starts from the URL the WebView is currently showing, so centerWebView must already have
		// been set by OverrideURLLoading.
		StringBuffer sb = new StringBuffer(this.centerWebView.getUrl());
		
		String sessionId = SessionManage.getSessionId();
		
		// The session id is appended only when a session exists; otherwise the URL is returned
		// unchanged.
		if (sessionId != null)
		{
			HttpRemoteRequest.appendAttrValue(sb, "sessionid", sessionId);
		}
		
		return sb.toString();
	}


}
