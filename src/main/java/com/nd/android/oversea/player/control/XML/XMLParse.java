/*
 * Reads and writes the player's small XML files: the latest and recommended video lists, the
 * recent-play history and per-album config files. Parsing goes through DOM, and each field is
 * pulled with getDataFormTag, which falls back to a default when a tag is absent or blank. History
 * is kept in memory as a list of VideoItem. addHistoryList reorders and trims that list, and
 * writeHistoryFile rebuilds the file from it using getStringFromNode. Most methods catch every
 * exception, print it and return a default value instead of throwing.
 */
package com.nd.android.oversea.player.control.XML;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.model.bean.MainVideoInfo;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.util.FileUtil;
import com.nd.android.oversea.player.util.FileUtility;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.ZoomImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * xml解析类
 */
public class XMLParse {
	
	 /**
	  * Log tag used by the LogUtil calls in this class.
	  */
	 public static final String TAG = "XMLParse";
	
	//经典配置各标签--记录本地的专辑视频信息xml
	public static final String ITEM = "item";
	
	/**
	 * Tag names of the history file: a history root holding item elements. Both addHistoryByFile
	 * and writeHistoryFile use these, so renaming one changes both the read and the write format.
	 */
	private static final String _HISTORY = "history";
	private static final String _ITEM = "item";
	private static final String _ID = "ID";
	private static final String _PLAYTIME = "updateTime";
	private static final String _DURATION = "duration";
	private static final String _BOOKMARK = "bookmark";
	private static final String _ALBUMNAME = "albumName";
	private static final String _FILENAME = "fileName";
	private static final String _FILEPATH = "filePath";
	
	//下载专辑相关
	public static final String ALBUMURL = "albumURL";
	
	/**
	 * Tag names of the album config file written by writeAlbum, public so other code can read the
	 * same file.
	 */
	public static final String ALBUMID = "albumID";
	public static final String ALBUMNAME = "albumName";
	public static final String COUNT = "count";
	public static final String UPDATE = "update";
	public static final String TYPE = "type";
	public static final String SHOWINGTIME = "showingTime";
	public static final String DIRECTOR = "director";
	public static final String ACTOR = "actor";
	public static final String INTRODUCE = "introduce";
	public static final String FILEURL = "fileURL";
	public static final String FILEORDER = "fileOrder";
	public static final String FILEID = "fileID";
	public static final String FILENAME = "fileName";
	public static final String FILEPATH = "filePath";
	public static final String FILETYPE = "fileType";
	public static final String FILESIZE = "fileSize";
	private static final String ALBUM = "album";
	
	/**
	 * 新闻和推荐文件获取
	 * @param flag 1:最新 2:推荐
	 * @return 固定返回10
	 */
	public static int getMainVideoInfoListByDir(int flag){
	    // Picks the shared list in MainViewActivity, the cached XML file and the cover image
	    // directory from the flag; 1 selects the newest list and 2 the recommended list.
	    List<MainVideoInfo> mainVideoInfoList = null;
	    String fileName = "";
	    String imageDir = "";
	    if (flag == 1) {
	        mainVideoInfoList = MainViewActivity.newestVideoList;
	        fileName = SystemConst.NEWESTVIDEOFILE;
	        imageDir = SystemConst.LOCALNEWESTVIDEO_PATH;
        } else if (flag == 2){
            mainVideoInfoList = MainViewActivity.hotRecommentList;
            fileName = SystemConst.HOTRECOMMENDFILE;
            imageDir = SystemConst.LOCALHOTRECOMMEND_PATH;
        }
        try {
            // The shared list is emptied before reading, so callers see only what this file holds;
            // if parsing fails partway, the list keeps the items added so far.
            mainVideoInfoList.clear();
            File file = new File(fileName);
            //判断是否是目录，这里忽略该文件
            if (!file.exists() || !file.isDirectory()) {
                if (!file.exists() && FileUtility.isFileExistOrCreate(file)) {
                    FileUtility.stringWriteToFile(file, "<result>\n</result>");
                } else {
                    addMainVideoByFile(mainVideoInfoList, file, imageDir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return value is the constant 10 whatever happened, so callers cannot use it to
        // detect failure.
        return 10;
    }
	
	/**
	 * 将文件file解析成MainVideoInfo的集合,存入mainVideoInfoList中
	 * @param mainVideoInfoList
	 * @param file 解析成MainVideoInfo的文件
	 * @param imageDir 封面图片所在的本地目录
	 */
	public static void addMainVideoByFile(List<MainVideoInfo> mainVideoInfoList, File file, String imageDir){
		try {
			 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			 DocumentBuilder db = dbf.newDocumentBuilder();
			 
			 // Throws if the file is not well-formed XML; the catch below then leaves the list
			 // with whatever was added before the failure.
			 Document document = db.parse(file);
			 // Every item element anywhere in the document becomes one MainVideoInfo, in document
			 // order.
			 NodeList items = document.getElementsByTagName("item");
			 
			 //一个标签ITEM一个info.id,name,url
			 for(int idx = 0; idx < items.getLength(); idx++){
				 MainVideoInfo mainVideoInfo = new MainVideoInfo();
				 Element node = (Element) items.item(idx);
				 // A missing id falls back to -1, which later means "no cover". Non-numeric text
				 // makes parseLong throw, which ends the loop through the outer catch.
				 mainVideoInfo.setId(Long.parseLong(getDataFormTag(node,"id","-1")));
				 mainVideoInfo.setName(getDataFormTag(node, "name", "[未知]"));
				 mainVideoInfo.setCover(getDataFormTag(node, "cover", ""));
				 mainVideoInfo.setSmallCover(getDataFormTag(node, "smallCover", ""));
				 // Turns each encoded "%26" back into "&", so a stored URL such as a=1%26b=2
				 // becomes a=1&b=2.
				 mainVideoInfo.setUrl(getDataFormTag(node, "url", "").replaceAll("%26", "&"));
				 mainVideoInfo.setFileUploadNum(Integer.parseInt(getDataFormTag(node,
				         "fileUploadNum", "0")));
				 mainVideoInfo.setFileCount(Integer.parseInt(getDataFormTag(node,
                         "fileCount", "0")));
				 
				 if(mainVideoInfo.getId() == -1){
				     mainVideoInfo.setBitmap(null);
				 }else{
				     // The cover is looked up as imageDir + id + "." + image extension; for id 42
				     // with extension jpg that is imageDir + "42.jpg". A missing file gives a null
				     // bitmap from getBitmapFormPath before it is formatted.
				     mainVideoInfo.setBitmap(ZoomImageUtil.formatBitmap(getBitmapFormPath(imageDir + mainVideoInfo.getId() + "." + mainVideoInfo.getImageExt())));
				 }
				 
				 mainVideoInfoList.add(mainVideoInfo);
			 }
			 LogUtil.d(TAG, "History File has " + mainVideoInfoList.size() +" records");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把最近播放记录xml文件对应的每个播放记录里放入list中
	 * @param dirPath播放记录xml文件绝对路径
	 * @param historyList 接受记录的返回list
	 * @return 固定返回10
	 */
	public static int getHistoryListByDir(String dirPath, List<VideoItem> historyList)
	{
        try {
            // Cleared first so the caller's list reflects only the file; a missing file leaves it
            // empty.
            historyList.clear();
            File file = new File(dirPath);
            if(!file.exists()){
                //文件不存在，那么新建立一个
                FileUtility.stringWriteToFile(file, "<history>\n</history>");
            }else{
                addHistoryByFile(historyList, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 10;
    }
	
	/**
	 * file文件对应的历史记录里放入list中
	 * @param historyList 接受记录的list
	 * @param file 历史记录文件
	 */
	public static void addHistoryByFile(List<VideoItem> historyList, File file)
	{
	    try {
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document document = db.parse(file);
	        // Each item element becomes one VideoItem in file order. writeHistoryFile stores the
	        // newest entry first, so index 0 is the most recent play.
	        NodeList items = document.getElementsByTagName(_ITEM);
	        for(int i = 0; i < items.getLength(); i++){
	            VideoItem videoItem = new VideoItem();
	            Element item = (Element)items.item(i); 
	            // Numeric fields fall back to -1 when empty, matching writeHistoryFile, which
	            // leaves an element empty for -1 (and for non-positive updateTime or bookmark). A
	            // malformed number aborts the rest of the loop through the catch.
	            videoItem.setID(Integer.parseInt(getDataFormTag(item, _ID, "-1")));
	            videoItem.setUpdateTime(Long.parseLong(getDataFormTag(item, _PLAYTIME, "-1")));
	            videoItem.setDuration(Long.parseLong(getDataFormTag(item, _DURATION, "-1")));
	            videoItem.setBookMark(Long.parseLong(getDataFormTag(item, _BOOKMARK, "-1")));
	            // Text fields default to null, which writeHistoryFile also writes back as an empty
	            // element.
	            videoItem.setAlbumName(getDataFormTag(item, _ALBUMNAME, null));
	            videoItem.setFileName(getDataFormTag(item, _FILENAME, null));
	            videoItem.setFilePath(getDataFormTag(item, _FILEPATH, null));
	            historyList.add(videoItem);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 添加一个新的历史记录
	 * @param mSave 已存在的记录
	 * @param mNewVideoItem 要添加的新记录
	 * @return 是否成功
	 */
    public static boolean addHistoryList(List<VideoItem> mSave, VideoItem mNewVideoItem) {
        try {
            List<VideoItem> toRemove = new ArrayList<VideoItem>();
            // With no album name, an entry counts as a duplicate only when its file path matches
            // the new item's path.
            if (mNewVideoItem.getAlbumName() == null
                    || "".equals(mNewVideoItem.getAlbumName())) {
                for (VideoItem videoItem : mSave) {
                    if (mNewVideoItem.getFilePath() != null
                            && mNewVideoItem.getFilePath().equals(
                                    videoItem.getFilePath())) {
                        toRemove.add(videoItem);
                    }
                }
            } else {
                // With an album name, an entry with the same album name or the same file path is
                // dropped, so one album keeps a single history entry for its most recent episode.
                for (VideoItem videoItem : mSave) {
                    if (mNewVideoItem.getAlbumName() != null
                            && mNewVideoItem.getAlbumName().equals(
                                    videoItem.getAlbumName())) {
                        toRemove.add(videoItem);
                    } else if (mNewVideoItem.getFilePath() != null
                            && mNewVideoItem.getFilePath().equals(
                                    videoItem.getFilePath())) {
                        toRemove.add(videoItem);
                    }
                }
            }
            if (toRemove.size() != 0) {
                // Duplicates are removed before the new item goes in, so the new item itself is
                // never removed here.
                mSave.removeAll(toRemove);
            }
            // The new entry always goes to the front, making the list newest first.
            mSave.add(0, mNewVideoItem);
            toRemove.clear();
            // Trims to the limit by dropping the tail; with a limit of 20 and 21 entries after the
            // insert, only the entry at index 20 is removed.
            if (mSave.size() > SystemConst.HISTORY_ITEM_LIMIT) {
                for (int i = SystemConst.HISTORY_ITEM_LIMIT; i < mSave.size(); i++) {
                    toRemove.add(mSave.get(i));
                }
                mSave.removeAll(toRemove);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
	}

    /**
     * 将历史记录保存到xml文件里
     * @param file xml文件
     * @param mSave 历史记录列表
     * @return 是否成功
     */
	public static boolean writeHistoryFile(File file, List<VideoItem> mSave){
	    try {
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            
            // The existing file is parsed rather than built from scratch, so it must already
            // contain a history element, as getHistoryListByDir seeds it; otherwise history is
            // null and the method returns false.
            Document document = builder.parse(file);
            NodeList historyList = document.getElementsByTagName(_HISTORY);
            Element history = (Element) historyList.item(0);
            //把子节点都清空掉
            for(int i = history.getChildNodes().getLength() - 1; i >= 0; i--){
                history.removeChild(history.getChildNodes().item(i));
            }
            for(VideoItem videoItem : mSave){
                // Newline and tab text nodes only indent the output; readers ignore them because
                // getDataFormTag reads element contents.
                history.appendChild(document.createTextNode("\n\t"));
                Element newItem = document.createElement(_ITEM);
                Element id = document.createElement(_ID);
                // A -1 ID is left empty so that reading it back yields the default -1 again.
                if (videoItem.getID() != -1) {
                    id.appendChild(document.createTextNode(String.valueOf(videoItem.getID())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(id);
                Element updateTime = document.createElement(_PLAYTIME);
                if (videoItem.getUpdateTime() > 0) {
                    updateTime.appendChild(document.createTextNode(String.valueOf(videoItem.getUpdateTime())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(updateTime);
                Element duration = document.createElement(_DURATION);
                if (videoItem.getDuration() != -1) {
                    duration.appendChild(document.createTextNode(String.valueOf(videoItem.getDuration())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(duration);
                Element bookmark = document.createElement(_BOOKMARK);
                if (videoItem.getBookMark() > 0) {
                    bookmark.appendChild(document.createTextNode(String.valueOf(videoItem.getBookMark())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(bookmark);
                Element albumName = document.createElement(_ALBUMNAME);
                if (videoItem.getAlbumName() != null) {
                    // The CDATA markers go in as plain text. getStringFromNode writes text values
                    // without escaping, so the markers appear literally in the file and the next
                    // parse reads the content as a CDATA section.
                    albumName.appendChild(document.createTextNode(wrapInCData(videoItem.getAlbumName())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(albumName);
                Element fileName = document.createElement(_FILENAME);
                if (videoItem.getFileName() != null) {
                    fileName.appendChild(document.createTextNode(wrapInCData(videoItem.getFileName())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(fileName);
                Element filePath = document.createElement(_FILEPATH);
                if (videoItem.getFilePath() != null) {
                    filePath.appendChild(document.createTextNode(wrapInCData(videoItem.getFilePath())));
                }
                newItem.appendChild(document.createTextNode("\n\t\t"));
                newItem.appendChild(filePath);

                newItem.appendChild(document.createTextNode("\n\t"));

                history.appendChild(newItem);
            }
            history.appendChild(document.createTextNode("\n"));
            // Serializes from the root element, so the written file has no XML declaration and no
            // attributes; only elements and text are kept.
            String result = getStringFromNode(document.getDocumentElement());
            FileUtility.stringWriteToFile(file, result);
            LogUtil.d(TAG,
                    "History size " + document.getElementsByTagName("history").getLength());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
	}
	
	/**
	 * 获取专辑目录下与目录同名的配置文件
	 */
	public static File getAlbumConfigFile(File file, String fileType){
		// Builds the path of a config file named after its own directory; for directory /x/Movie
		// and type "XML" this gives /x/Movie/Movie.xml. The file is not checked for existence.
		File configFile = null;
		try{
			configFile = new File(file + File.separator + file.getName() + "." + fileType.toLowerCase());
		}catch(Exception e){
			e.printStackTrace();
			configFile = null;
		}
		return configFile;
	}
	
	/**
     * 获得ImageView显示用图片
     * @param path 图片绝对路径
     * @return Bitmap
     */
    public static Bitmap getBitmapFormPath(String path){
        Bitmap bitmap = null;
        if(path == null){
            bitmap = null;
        } else{
            try{
                File file = new File(path);
                // Decodes only when the file exists and returns null otherwise; BitmapFactory can
                // also return null for data it cannot decode.
                bitmap = file.exists() ? BitmapFactory.decodeFile(path) : null;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * 从规定的xml文件属性中得到相应文件的值
     * @param mainNode 上层节点
     * @param tag 文件属性标签
     * @return String值 
     */
    public static String getDataFormTag(Element mainNode, String tag, String defaltValue){
        // Returns the text of the first child of the first element with this tag anywhere below
        // mainNode. The default is returned when the tag is absent, has no child or holds only
        // whitespace; otherwise the untrimmed text is returned, so " 5 " comes back with its
        // spaces.
        return (mainNode.getElementsByTagName(tag).item(0) == null ||
                mainNode.getElementsByTagName(tag).item(0).getFirstChild() == null ||
                mainNode.getElementsByTagName(tag).item(0).getFirstChild().getNodeValue() == null ||
                mainNode.getElementsByTagName(tag).item(0).getFirstChild()
                        .getNodeValue().trim().equals(""))? defaltValue : mainNode
                        .getElementsByTagName(tag).item(0).getFirstChild().getNodeValue();
    }
    
    /**
     * 从规定的xml文件属性中得到相应文件的值
     * @param doc 文件
     * @param tag 文件属性标签
     * @return String值 
     */
    public static String getDataFormTag(Document doc, String tag, String defaltValue){
        // Same lookup as the Element version, searched from the whole document.
        return (doc.getElementsByTagName(tag).item(0) == null ||
                doc.getElementsByTagName(tag).item(0).getFirstChild() == null ||
                doc.getElementsByTagName(tag).item(0).getFirstChild()
                        .getNodeValue() == null || doc.getElementsByTagName(tag)
                .item(0).getFirstChild().getNodeValue().trim().equals(""))? defaltValue
                :doc.getElementsByTagName(tag)
                        .item(0).getFirstChild().getNodeValue();
    }
    
    /**
     * Converts a Node to a string
     *
     * @param node
     *            W3C Node
     * @return String of XML
     */
    public static String getStringFromNode(Node node) throws IOException {
        StringBuilder result = new StringBuilder();
        // Text nodes are written as their raw value with no escaping, which is what lets
        // wrapInCData's markers survive into the output.
        if (node.getNodeType() == Node.TEXT_NODE) {
            result.append(node.getNodeValue());
        } else {
            if (node.getNodeType() != Node.DOCUMENT_NODE) {
                // Elements are written as bare open and close tags with their children between
                // them; attributes are not written.
                result.append("<").append(node.getNodeName()).append(">");
            } else {
                // Only a Document node gets the XML declaration; it has no tag of its own, so none
                // is written around its children.
                result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            }
            // recurse
            NodeList nodes = node.getChildNodes();
            int j = nodes.getLength();
            for (int i = 0; i < j; i++) {
                Node tNode = nodes.item(i);
                result.append(getStringFromNode(tNode));
            }
            if (node.getNodeType() != Node.DOCUMENT_NODE) {
                result.append("</").append(node.getNodeName()).append(">");
            }
        }
        return result.toString();
    }
    
    /**
     * 数据库删除项，数据文件删除项
     * @param context
     * @param videoItem
     * @param where
     * @return 固定返回0
     */
    public static int deleteDbRecord(Context context, VideoItem videoItem, String where){
        try {
            // Without an item, rows matching the where clause under the base media URI are
            // deleted.
            Uri uri = PlayerApplication.MEDIA_URL;
            if (videoItem != null) {
                // Only a positive ID deletes a single row, at the media URI with the ID appended
                // (ID 7 gives MEDIA_URL/7). The file at the item's path is deleted either way.
                if(videoItem.getID() > 0){
                    uri = ContentUris.withAppendedId(PlayerApplication.MEDIA_URL, videoItem.getID());
                    context.getContentResolver().delete(uri, where, null);
                }
                File f = new File(videoItem.getFilePath());
                f.delete();
            } else {
                context.getContentResolver().delete(uri, where, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    // Always returns 0, including when an exception was caught.
    return 0;
    }
    
    /**
     * 保存Album文件
     */
    public static boolean writeAlbum(Album album, String filePath){
        boolean flag = false;
        try {
            File dirFile = new File(filePath);
            // Nothing is written unless the path is an existing directory; the config file goes
            // inside it, named after the directory.
            if(dirFile.exists() && dirFile.isDirectory()){
                File xmlFile = XMLParse.getAlbumConfigFile(dirFile, "xml");
                // Overwrites any earlier config with an empty album root, so the file holds only
                // the fields written below.
                FileUtil.stringWriteToFile(xmlFile, "<" + ALBUM + ">\n</" + ALBUM + ">");
                
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                
                Document document = builder.parse(xmlFile);
                NodeList albumList = document.getElementsByTagName(ALBUM);
                Element albumNode = (Element) albumList.item(0);

                createElement(document, albumNode, ALBUMID, album.getAlbumID(), "\n\t");
                // Text fields are wrapped in CDATA so special characters in names or descriptions
                // stay readable after the file is parsed again.
                createElement(document, albumNode, ALBUMNAME, wrapInCData(album.getAlbumName()), "\n\t");
                createElement(document, albumNode, COUNT, wrapInCData(album.getCount()), "\n\t");
                createElement(document, albumNode, UPDATE, wrapInCData(album.getUpdate()), "\n\t");
                createElement(document, albumNode, TYPE, album.getType(), "\n\t");
                createElement(document, albumNode, SHOWINGTIME, wrapInCData(album.getShowingTime()), "\n\t");
                createElement(document, albumNode, DIRECTOR, wrapInCData(album.getDirector()), "\n\t");
                createElement(document, albumNode, ACTOR, wrapInCData(album.getActor()), "\n\t");
                
                createElement(document, albumNode, INTRODUCE, wrapInCData(album.getIntroduce()), "\n\t");
                createElement(document, albumNode, ALBUMURL, wrapInCData(album.getAlbumURL()), "\n\t");
                
                // Closing newline, so the end tag sits on its own line.
                albumList.item(0).appendChild(document.createTextNode("\n"));
                
                String result = HttpRemoteRequest.getStringFromNode(document.getDocumentElement());
                FileUtil.stringWriteToFile(xmlFile, result);
                flag = true;
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    
    /**
     * 为了防止从.xml文件读取字符串时，出现特殊字符，则加上防护
     * @param string 源字符串
     * @return 返回加上防护的字串
     */
    public static String wrapInCData(String string){
        // Null stays null, which createElement turns into an empty element; an empty string is
        // returned without markers.
        if(string == null){
            return null;
        }else if (string.equals("")) {
            return "";
        } else {
            return "<![CDATA[" + string +"]]>";
        }
    }
    
    /**
     * Appends one child element after an indentation text node; a null value leaves the element
     * empty.
     */
    private static void createElement(Document document, Element albumNode, String tag, String value, String nextLine){
        Element element = document.createElement(tag);
        if (value != null) {
            element.appendChild(document.createTextNode(value));
        }
        albumNode.appendChild(document.createTextNode(nextLine));
        albumNode.appendChild(element);
    }
    
    /**
     * Integer version; -1 means "no value" and leaves the element empty, as writeHistoryFile does
     * for IDs.
     */
    private static void createElement(Document document, Element albumNode, String tag, int value, String nextLine){
        Element element = document.createElement(tag);
        if (value != -1) {
            element.appendChild(document.createTextNode(String.valueOf(value)));
        }
        albumNode.appendChild(document.createTextNode(nextLine));
        albumNode.appendChild(element);
    }
}
