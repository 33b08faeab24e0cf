package com.nd.android.oversea.player.util;

/**
 * 对界面显示的工具类
 */
public class PageShowUtil {
	/**
	 * 格式化界面字符型的显示
	 * @param info
	 * @param replaceString
	 * @return
	 */
	public static String convertStringInfo(String info, String replaceString){
		String text = "";
		// Null, empty or whitespace-only info is replaced by replaceString. Otherwise info is
		// returned untrimmed.
		if(info != null && !info.trim().equals("")){
			text = info;
		}
		else{
			text = replaceString;
		}
		return text;
	}
	
	/**
	 * 格式化界面整型的显示
	 * @param info
	 * @param replaceString
	 * @return
	 */
	public static String convertStringInfo(int info, String replaceString){
		String text = "";
		// Only -1 is replaced. Other negative values are printed as numbers.
		if(info == -1){
			text = replaceString;
		}
		else{
			text = String.valueOf(info);
		}
		return text;
	}
	
	/**
	 * 格式化界面长整型的显示
	 * @param info
	 * @param replaceString
	 * @return
	 */
	public static String convertStringInfo(long info, String replaceString){
		String text = "";
		if(info == -1){
			text = replaceString;
		}
		else{
			text = String.valueOf(info);
		}
		return text;
	}
}
