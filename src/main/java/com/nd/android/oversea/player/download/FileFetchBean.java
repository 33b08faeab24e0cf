/*
 * Describes one download and keeps its state in a text info file ending in ".dat", one value per
 * line, which initBeanFromInfoFile reads back in the order writeInfo writes it. A new download
 * goes through the resource constructor, which creates the directory and info file, and then
 * initBean, which fixes the extension, creates the ".unfinished" temp file and marks the bean
 * initialized. A saved download is restored by the file constructor or resetFileFetchBean. Paths
 * are the item type's directory plus the cleaned name, "_", the cleaned id and the extension.
 * After stop is called, the next write deletes the info file instead.
 */
package com.nd.android.oversea.player.download;

import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * 文件下载的属性类
 */
public class FileFetchBean {
	
	/**
	 * Priority lives only in memory; writeInfo does not store it, so a bean restored from its info
	 * file starts at DOWNLOAD_PRIORITY_NORMAL.
	 */
	public final static int DOWNLOAD_PRIORITY_NORMAL = 0;
	public final static int DOWNLOAD_PRIORITY_HIGH   = 1;
	public final static int DOWNLOAD_PRIORITY_VIP    = 2;
	
	private final static String TAG="FileFetchBean";
	
	protected File fetchTempFile;  // 文件临时记录文件
	
	protected File fetchMainFile;  // 文件名称
	
	protected File fetchInfoFile;  // 文件信息文件
	
	private long  fetchId;		// 文件ID
	
	protected String resId; 		// 文件业务ID
	
	protected String resName;  		// 文件业务名称
	
	protected String fileUrl;    	// 可用的文件URL
	
	protected String orginFileUrl;    // 原始URL
	
	protected long loadingSize = 0;   // 载入字节数
	
	protected boolean initFlag = false;  	// 是否初始化标志
	
	protected int downloadPriority = DOWNLOAD_PRIORITY_NORMAL;  // 下载优先级
	
	protected long fileSize; 			// 文件大小

	protected ItemType itemType; 	
	
	protected long albumOrder;
	
	protected long fetchOrder;
	
	protected String extName; 	//下载文件的后缀名

	protected String cname;
	
	protected String topicId;
	
	private long speed;
	
	/**
	 * Cleared only by stop; while true writeInfo replaces the info file, and once false it deletes
	 * it.
	 */
	protected boolean startFlag = true;
	
 
	public FileFetchBean(){}
	
	/**
	 * Temp and main files are set only when the stored flag says initialized; otherwise they stay
	 * null and isInit returns false.
	 */
	public FileFetchBean(File fetchInfoFile) throws IllegalArgumentException, IOException {
		this.fetchInfoFile=fetchInfoFile;
		this.itemType = ItemType.getItemTypeByPath(fetchInfoFile.getAbsolutePath());
		initBeanFromInfoFile();
		
		if(initFlag){
			String  resNamePath = getResNamePath(extName);
			
			fetchTempFile = new File(resNamePath + ".unfinished");
			fetchMainFile = new File(resNamePath);
		}
	}
	
	/**
	 * The info file is the path without extension plus ".dat", e.g. resName "a:b" and resId "7"
	 * give "a b_7.dat"; it is written at once with initFlag false and an empty extension line.
	 */
	public FileFetchBean(String resId, String resName, String fileUrl,ItemType itemType,String cname,String topicId) throws IOException {
		resName=getFixName(resName);
		fetchId = System.currentTimeMillis();
		this.resId = resId;
		this.resName = resName;
		this.fileUrl = fileUrl;
		this.orginFileUrl = fileUrl;
		this.itemType=itemType;
		this.cname = cname;
		this.topicId = topicId;
		
		//文件保存目录
		File fileDir = new File(itemType.getFileDirPath(cname));
		if(!fileDir.exists()){
			fileDir.mkdirs();
		}
		
		fetchInfoFile = new File(this.itemType.getFileDirPath(cname)+ resName+"_"+getFixId(resId)+".dat");
		if (!fetchInfoFile.exists())
			fetchInfoFile.createNewFile();
		
		writeFetchInfoImmediately();
	}
	
	/**
	 * 判断指定ID、名称的文件是否已下载
	 */
	public static File getFileExists(String resId, String resName,
			ItemType itemType, String cname) {
		resName = getFixName(resName);
		File fileDir = new File(itemType.getFileDirPath(cname));
		if (fileDir != null && fileDir.exists()) {
			String[] fileArray = fileDir.list();
			for (String tempFile : fileArray) {
				// Entries containing "name_id." are candidates and bookkeeping suffixes are
				// skipped, so "song_7.mp3.unfinished" is passed over and "song_7.mp3" is returned;
				// null when nothing matches.
				if (tempFile.contains(resName + "_" + getFixId(resId) + ".")) {
					if (tempFile.endsWith(".unfinished") || tempFile.endsWith(".dat")||tempFile.endsWith(".img")) {
						continue;
					} else {
						return new File(itemType.getFileDirPath(cname)+ tempFile);
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}
	
	/**
	 * Reloads this instance from another info file; unlike the constructor, when the stored flag
	 * is false the previous temp and main files stay set.
	 */
	public void resetFileFetchBean(File fetchInfoFile) throws IllegalArgumentException, IOException {
		this.fetchInfoFile = fetchInfoFile;
		this.itemType = ItemType.getItemTypeByPath(fetchInfoFile.getAbsolutePath());
		initBeanFromInfoFile();
		if(initFlag){
			String  resNamePath = getResNamePath(extName);
			
			fetchTempFile = new File(resNamePath + ".unfinished");
			fetchMainFile = new File(resNamePath);
		}
	}
	
	/**
	 * Affects only later writeInfo calls: the next one deletes the info file rather than replacing
	 * it.
	 */
	public void stop() {
		this.startFlag = false;
	}
	
	/**
	 * 初始化
	 * 
	 * @param fileUrl 可用于下载的url地址
	 * @param orginUrl 原始的url地址
	 * @param fileSize 下载文件大小
	 * @throws IOException 
	 */
	public void initBean(String fileUrl, String orginUrl, long fileSize) throws IOException {
		this.fileUrl = fileUrl;
		this.fileSize = fileSize;
		this.orginFileUrl = orginUrl;
		// Progress restarts at zero bytes even when an existing temp file below is kept with its
		// content.
		this.loadingSize = 0;
		// An extension already restored from the info file wins over the one in the URL.
		this.extName = getExtName();
		String resNamePath = getResNamePath(extName);
		fetchTempFile = new File(resNamePath + ".unfinished");
			if (!fetchTempFile.exists()) {
				fetchTempFile.createNewFile();
			}
		fetchMainFile = new File(resNamePath);
		this.initFlag = true;
		// Persisted last so the saved record already has initFlag true, the size and the
		// extension.
		writeFetchInfoImmediately();
	}
	
	/**
	 * E.g. resName "song", resId "7" and ".mp3" give "<dir>song_7.mp3"; the id is cleaned through
	 * getFixId, the name is used as stored.
	 */
	public String getResNamePath(String extName){
		return this.itemType.getFileDirPath(getCname())+ resName+"_"+getFixId(resId)+extName;
	}
	
	public String getCurExtName(){
		return extName;
	}
	
	public String getExtName(){
		String extName = "";
		if(this.extName!=null&&!"".equals(this.extName)){
			extName = this.extName;
		}else{
				// Decodes the URL, keeps the text after the last '/', cuts at the last '?', then
				// takes from the last '.', so ".../a%20b.mp3?x=1" yields ".mp3" and a name without
				// a dot yields "".
				String tmpDecodeUrl = URLDecoder.decode(fileUrl);
				String fileFullName = tmpDecodeUrl.substring(tmpDecodeUrl.lastIndexOf('/') + 1);
				if (fileFullName.lastIndexOf('?') != -1) {
					fileFullName = fileFullName.substring(0, fileFullName.lastIndexOf('?'));
				}
				if (fileFullName.lastIndexOf('.') != -1) {
					extName = fileFullName.substring(fileFullName.lastIndexOf('.'), fileFullName.length());
				}
		}
		return extName;
	}
	
	/**
	 * Same path as the instance method, but the extension always comes from the URL, never from a
	 * stored extName.
	 */
	public static String getResNamePath(String resId, String resName, String fileUrl,ItemType itemType,String cname){
		resName=getFixName(resName);
		String extName = ""; // 获取URL字符串中的用于保存的文件名
		
			// As in getExtName, the query is dropped, so "x.mp3?a=1" yields ".mp3".
			String tmpDecodeUrl = URLDecoder.decode(fileUrl);
			String fileFullName = tmpDecodeUrl.substring(tmpDecodeUrl.lastIndexOf('/') + 1);
			if (fileFullName.lastIndexOf('?') != -1) {
				fileFullName = fileFullName.substring(0, fileFullName.lastIndexOf('?'));
			}
			if (fileFullName.lastIndexOf('.') != -1) {
				extName = fileFullName.substring(fileFullName.lastIndexOf('.'), fileFullName.length());
			}
		 return  itemType.getFileDirPath(cname)+ resName+"_"+getFixId(resId)+extName;
	}
	
	public static String getResName(String resId,String resName,ItemType itemType,String cname){
		resName=getFixName(resName);
		// Path without any extension, the common prefix of the main, temp and info files.
		return  itemType.getFileDirPath(cname)+ resName+"_"+getFixId(resId);
	}

	private static String getFixId(String resId){
		// A null id becomes empty, so the name ends in "_" right before the extension.
		return resId==null?"":getFixName(resId);
	}
	
	public int getDownloadPriority() {
		return downloadPriority;
	}

	public void setDownloadPriority(int downloadPriority) {
		this.downloadPriority = downloadPriority;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	/**
	 * 从文件中获取文件信息类的属性
	 */
	public void initBeanFromInfoFile() {
		BufferedReader reader = null;
		// Any read or parse error is only printed; fields read before it keep their new values and
		// later ones keep their old ones.
		try {
				reader = new BufferedReader(new FileReader(fetchInfoFile),8192);
				// Field order must match the zero-based positions written by writeInfo.
				initFlag = Boolean.parseBoolean(reader.readLine());
				fetchId = Long.parseLong(reader.readLine());
				resId = reader.readLine();
				// writeInfo stores a null id as the text "null", so it is turned back into null
				// here.
				if("null".equals(resId))resId = null;
				resName=getFixName(reader.readLine());
				fileUrl = reader.readLine();
				// Position 4 holds the original URL, so both URL fields restart from it.
				orginFileUrl = fileUrl;
				// Positions 5, 8, 9 and 10 are parsed and dropped; a non-numeric value at 5, 9 or
				// 10 still ends the read.
				Integer.parseInt(reader.readLine());
				this.itemType = ItemType.getItemTypeByPath(fetchInfoFile.getAbsolutePath());
				fileSize = Long.parseLong(reader.readLine());
				loadingSize = Long.parseLong(reader.readLine());
				Boolean.parseBoolean(reader.readLine());
				Long.parseLong(reader.readLine());
				Long.parseLong(reader.readLine());
				cname = reader.readLine();
				albumOrder = Long.parseLong(reader.readLine());
				fetchOrder = Long.parseLong(reader.readLine());
				extName = reader.readLine();
				String isVip = reader.readLine();
				// Only "1" keeps "1"; any other value, including a missing last line, becomes "0".
				if("1".equals(isVip)){
					topicId = "1";
				}else{
					topicId = "0";
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public long getFetchId() {
		return fetchId;
		
	}

	public File getFetchTempFile() {
		return fetchTempFile;
	}
	
	public File getFetchMainFile() {
		return fetchMainFile;
	}

	public File getFetchInfoFile() {
		return fetchInfoFile;
	}

	public String getFileUrl() {
		return fileUrl;
	}
		
	public String getOrginFileUrl() {
		return orginFileUrl;
	}

	public void setOrginFileUrl(String orginFileUrl) {
		this.orginFileUrl = orginFileUrl;
	}
	
	/**
	 * 判断当前文件是否已经初始化
	 * @return  如果己初始化则返回为<code>true</code>，否则为<code>false</code>
	 */
	public boolean isInit() {
		return initFlag;
	}
	
	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getResId() {
		return resId;
	}

	public String getResName() {
		return resName;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getLoadingSize() {
		return loadingSize;
	}

	public void setLoadingSize(long loadingSize) {
		this.loadingSize = loadingSize;
	}

	public int getCompletePercent() {
		// Zero size returns 0 instead of dividing by zero; otherwise the percent is truncated,
		// e.g. 150 of 400 bytes gives 37.
		if(fileSize == 0){
			return 0;
		}
		if(loadingSize == 0)
			return 0;
		return Long.valueOf((100 * (loadingSize) / (fileSize))).intValue();
	}

	public ItemType getItemType() {
		return itemType;
	}

	public void setItemType(ItemType itemType) {
		this.itemType = itemType;
	}

	public long getAlbumOrder() {
		return albumOrder;
	}

	public void setAlbumOrder(long albumOrder) {
		this.albumOrder = albumOrder;
	}
	
	public long getFetchOrder() {
		return fetchOrder;
	}

	public void setFetchOrder(long fetchOrder) {
		this.fetchOrder = fetchOrder;
	}


	
	/**
	 * Makes sure the info file exists; writeInfo then writes a temporary file and renames it onto
	 * the info file.
	 */
	public void writeFetchInfo(){
		if (fetchInfoFile!=null&&!fetchInfoFile.exists())
			try {
				fetchInfoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		writeInfo();
	}
	
	/**
	 * Same steps as writeFetchInfo.
	 */
	public void writeFetchInfoImmediately(){
			if (fetchInfoFile!=null&&!fetchInfoFile.exists())
				try {
					fetchInfoFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			writeInfo();
	}
	

	private void writeInfo() {
		File file=null;
		BufferedWriter writer = null;
		try {
			// The record is written completely into a temporary file under SystemConst.ROOT_PATH
			// before the info file is touched.
			file = File.createTempFile("91Player", ".tmp", new File(SystemConst.ROOT_PATH));
			writer = new BufferedWriter(new FileWriter(file),8192);
			// Trailing numbers are the zero-based positions initBeanFromInfoFile reads back.
			writer.write(String.valueOf(isInit()));// 0
			writer.newLine();
			writer.write(String.valueOf(getFetchId()));// 1
			writer.newLine();
			writer.write(String.valueOf(getResId()));// 2
			writer.newLine();
			writer.write(String.valueOf(getResName()));// 3
			writer.newLine();
			writer.write(String.valueOf(getOrginFileUrl()));// 4
			writer.newLine();
			// Constant values at positions 5, 8, 9 and 10 keep later positions where the reader
			// expects them.
			writer.write(String.valueOf(0));// 5
			writer.newLine();
			writer.write(String.valueOf(getFileSize()));// 6
			writer.newLine();
			writer.write(String.valueOf(getLoadingSize()));// 7
			writer.newLine();
			writer.write(String.valueOf(true));// 8
			writer.newLine();
			writer.write(String.valueOf(0));// 9
			writer.newLine();
			writer.write(String.valueOf(0));//10
			writer.newLine();
			writer.write(getCname());//11
			writer.newLine();
			writer.write(String.valueOf(getAlbumOrder()));//12
			writer.newLine();
			writer.write(String.valueOf(getFetchOrder()));//13
			writer.newLine();
			if(extName!=null){
				writer.write(extName);//14
			}else{
				writer.write("");//14
			}
			writer.newLine();
			writer.write(getTopicId());//15
			writer.newLine();
			writer.flush();
			writer.close();
			// After stop the record is removed, so a stopped download leaves no info file to be
			// restored.
			if(startFlag){
				file.renameTo(getFetchInfoFile());
			}else{
				if(getFetchInfoFile()!=null)getFetchInfoFile().delete();
				file.delete();
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "[writeFetchInfo]"+e.toString());
			e.printStackTrace();
		}finally{
			// The writer is closed on a failed write too.
			try {
				if(writer!=null)writer.close();
			} catch (IOException e) {
			}
			// Removes the temporary file only when the rename did not happen, such as after an
			// exception or a failed rename.
			if(file!=null&&file.exists())
				file.delete();
		}
	}
	

	/**
	 * 文件名规则化处理
	 */
	public static String getFixName(String resName){
		// Replaces each /, <, >, : and " with a space, e.g. "a/b: c" becomes "a b  c"; resName
		// must not be null.
		return  resName.replaceAll("/", " ")
					   .replaceAll("<", " ")
					   .replaceAll(">", " ") 
					   .replaceAll(":", " ") 
					   .replaceAll("\"", " ");
	}

	public String getCname() {
		// Null becomes empty, so writeInfo never passes null to write for position 11.
		return cname==null?"":cname;
	}
	
	public void setSpeed(long speed){
		this.speed = speed;
	}
	
	public long getSpeed(){
		return speed;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
