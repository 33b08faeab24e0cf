/*
 * Lists the kinds of item the player handles and maps each kind to a storage directory taken from
 * SystemConst. VIDEO is the only kind with its own directory (ORDERVIDEO_PATH); every other kind
 * falls back to ROOT_PATH. getItemTypeByPath goes the other way, from a file path to the first
 * kind whose directory is a prefix of that path.
 */
package com.nd.android.oversea.player.model.bean;

import com.nd.android.oversea.player.SystemConst;

public enum ItemType {

	VIDEO,
	DIR,
	SOFT,
	BOOK,
	PICTURE, 
	RING,
	THEME,
	WEATHER,
	STOCK,
	NEWS,
	CONSTELLATION,
	NEWSET;
	


	/**
	 * 取网页档的字符集
	 */
	public String getFetchDocCharMode() {
		String charMode = "utf-8";
		switch (this) {
			// The switch has only a default branch, so every kind returns utf-8.
			default : charMode = "utf-8";
		} 	 
		return charMode;
	}
	
	
	/**
	 * 取档名的路径,根据不同的项目取出不同的路径，如果该项目下如果分子项目，必须要复写getFileDirPath(String fileDirName)方法
	 * @return 该项目的路径
	 */
	public String getFileDirPath() {
		String path = "";
		switch (this) {
			case VIDEO : path = SystemConst.ORDERVIDEO_PATH;break; 						 					  						 		 		 					 
			default: path = SystemConst.ROOT_PATH;break;
		}
		return path;
	}
	
	/**
	 * 根据档的路径返回相应的项目的类型
	 * @param path
	 * @return
	 */
	public static ItemType getItemTypeByPath(String path){
		for(ItemType item : ItemType.values()){
			// Kinds whose directory is empty are skipped. Otherwise every path would start with ""
			// and match the first such kind.
			if(!"".equals(item.getFileDirPath())){
				// Kinds are tried in declaration order, so VIDEO is tested first. A null path
				// throws NullPointerException here.
				if(path.startsWith(item.getFileDirPath())){
					return item;
				}
			}
		}
		// Returns null when the path starts with none of the directories.
		return null;
	}
	
	/**
	 * 取档名的路径
	 * @param fileDirName 档名, 不包阔路径, null为根目录
	 */
	public String getFileDirPath(String fileDirName) {
		if(fileDirName == null) {
			return getFileDirPath();

		}else{
			String path = "";
			switch (this) {
				// For example, fileDirName "clips" gives ORDERVIDEO_PATH + "clips/", with a
				// trailing slash added.
				case VIDEO : path = new StringBuilder().append(SystemConst.ORDERVIDEO_PATH).append(fileDirName).append("/").toString();break; 						 					  						 		 		 					 
				// Kinds other than VIDEO ignore fileDirName and return ROOT_PATH.
				default: path = SystemConst.ROOT_PATH;break;
			}
			return path;
		}
	}

}
