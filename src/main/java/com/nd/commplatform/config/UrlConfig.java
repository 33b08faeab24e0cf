/*
 * Holds service addresses in static fields, all null until assigned.
 */
package com.nd.commplatform.config;

/** 平台服务地址，可由 debugUrl.xml 覆盖 */
public class UrlConfig {
	public static String userCenterUrl, payUrl, payUrlTest, rechargeUrl, fpUrl, messageUrl,
			webRechargeUrl, rankUrl, shopUrl, analystUrl;
}
