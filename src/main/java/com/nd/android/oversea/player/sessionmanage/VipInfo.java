/*
 * Keeps the user's VIP flag, validity window, last sync time and end date in the SYSTEM_SETTING
 * preferences behind one shared instance. Setters write both the preference and a field; getters
 * read preferences until sync() runs, and after that only the fields. isVipExpire performs that
 * sync and tells whether the data must be fetched again, while changeVipState is the batch update.
 * Dates are stored as yyyyMMddHHmmss strings.
 */
package com.nd.android.oversea.player.sessionmanage;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户VIP信息，保存在系统设置中
 * 
 * 根据vipRemain字段获知信息过期时间
 * 
 */
public class VipInfo {
	public static String ISVIP="isvip";
	public static String VIPREMAIN="vipRemain";
	public static String LASTREQUESTDATE="lastRequestDate";
	public static String VIPENDDATE="vipEndDate";
	private static VipInfo vipInfo=null;
	private SharedPreferences mPreference=null;
	private DateFormat df=new SimpleDateFormat("yyyyMMddHHmmss") ;
	private boolean sync=false;
	
	private boolean isVip=false;
	/**
	 * 信息有效时长（秒），从最后同步时间算起
	 */
	private long vipRemain=0;
	
	/**
	 * 最后同步的时间
	 */
	private Date lastRequestDate;
	
	/**
	 * VIP到期时间
	 */
	private Date vipEndDate;
	
	private VipInfo(Context context) {
		mPreference=context.getSharedPreferences(
				"SYSTEM_SETTING",Context.MODE_PRIVATE);
		sync=false;
	}
	
	public static VipInfo getInstance(Context context) {
		// Only the first call's context is used. Creating the instance writes isVip false to
		// preferences, so the stored flag is reset once per process until changeVipState sets it
		// again.
		if(vipInfo==null) {
			vipInfo=new VipInfo(context);
			vipInfo.setVip(false);
		}
		return vipInfo;
	}
	
	
	/**
	 * 用户是不是VIP
	 * @return
	 */
	public boolean isVip() {
		return sync?isVip:mPreference.getBoolean(ISVIP, false);
	}
	
	/**
	 * 用户VIP
	 * @param isVip
	 */
	public void setVip(boolean isVip) {
		mPreference.edit().putBoolean(ISVIP, isVip).commit();
		this.isVip=isVip;
	}
	
	/**
	 * 服务器返回的过期时间
	 * 
	 * @see #vipRemain
	 * @return
	 */
	public long getVipRemain() {
		return sync?vipRemain:mPreference.getLong(VIPREMAIN,0);
	}
	
	/**
	 * 设置信息有效时长
	 */
	private void setVipRemain(long vipRemain) {
		mPreference.edit().putLong(VIPREMAIN, vipRemain).commit();
		this.vipRemain=vipRemain;
	}
	
	/**
	 * 最后一次更新的时间
	 * @return
	 */
	public Date getLastRequestDate() {
		if(sync) return this.lastRequestDate;
		String last=mPreference.getString(LASTREQUESTDATE, "");
		// Empty or unparsable stored text returns null.
		if(!"".equals(last)) {
			try {
				return df.parse(last);
			} catch (ParseException e) {
			}
		}
		return null;
	}
	
	/**
	 * 刷新 最后一次的更新时间 在每次更新里调用
	 */
	private void setLastRequestDate(Date lastRequestDate) {
		if(lastRequestDate!=null)
			mPreference.edit()
				.putString(LASTREQUESTDATE, df.format(lastRequestDate)).commit();
		this.lastRequestDate=lastRequestDate;
	}
	
	/**
	 * 获得VIP 服务的到期时间
	 * @return
	 */
	public Date getVipEndDate() {
		if(sync) return this.vipEndDate;
		String last=mPreference.getString(VIPENDDATE, "");
		if(!"".equals(last)) {
			try {
				return df.parse(last);
			} catch (ParseException e) {
			}
		}
		return null;
	}
	
	/**
	 * 设置服务过期时间
	 * @param vipEndDate
	 */
	private void setVipEndDate(Date vipEndDate) {
		// A null end date keeps the stored string but clears the field, so getVipEndDate can
		// answer differently before and after sync.
		if(vipEndDate!=null)
			mPreference.edit().
					putString(VIPENDDATE, df.format(vipEndDate)).commit();
		this.vipEndDate=vipEndDate;
	}
	
	/**
	 * 同步数据到内存
	 */
	private void sync() {
		if(!this.sync) {
			this.isVip=isVip();
			this.vipRemain=getVipRemain();
			this.lastRequestDate=getLastRequestDate();
			this.vipEndDate=getVipEndDate();
			this.sync=true;
		}
	}
	
	/**
	 * 批量更新内容
	 * @param isVip
	 * @param vipRemain
	 * @param vipEndDate
	 */
	public void changeVipState(boolean isVip,long vipRemain,Date vipEndDate) {
		// The request time is stamped first, with the current clock, so the validity window counts
		// from this update.
		setLastRequestDate(new Date());// 刷新最后更新时间，
		setVipRemain(vipRemain);
		setVipEndDate(vipEndDate);
		setVip(isVip);
	}
	
	/**
	 * VIP信息是否过期了，过期了就需要去服务器上更新用户信息
	 * @return
	 */
	public boolean isVipExpire() {
		sync();
		// A missing last request date or a zero window counts as expired. Otherwise, with
		// vipRemain 3600 and a last request two hours ago, 7,200,000 ms exceeds 3,600,000 ms and
		// the data is expired.
		if(lastRequestDate==null || this.vipRemain==0) return true;
		return System.currentTimeMillis() - this.lastRequestDate.getTime()> 
						this.vipRemain*1000L;
	}
}
