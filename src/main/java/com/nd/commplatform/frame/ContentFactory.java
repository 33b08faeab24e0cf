/*
 * Builds a new page object for a numeric content ID, bound to the given activity, and is how
 * ContentNavigator.createEntry turns an ID into a ContentEntry. Each call constructs a fresh
 * instance and nothing is cached, so two calls with the same ID give two separate objects. IDs
 * with no case here fall through to the default branch and yield null. When that happens,
 * ContentNavigator's replaceAll and navigateTo leave their stack unchanged.
 */
package com.nd.commplatform.frame;

import android.app.Activity;

import com.nd.commplatform.usercenter.PersonalCenterContent;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 通过ＩＤ加载对应内容
 * */
public class ContentFactory {
	
	/**
	 * Each case label must be a compile-time constant, which the ContentIds interface fields are,
	 * and Java rejects duplicate labels. So every ID can map to at most one page class. The
	 * activity is passed straight to each constructor.
	 */
	public static NdFrameInnerContent createContent(Activity activity, int id) {
        // Stays null unless one of the cases below matches, and null is what callers use to detect
        // an ID they cannot show.
        NdFrameInnerContent content = null;
        switch (id) {
            // Most IDs go to a class named after their number, but 5, 603, 1103, 1104 and 1119 go
            // to differently named classes. Read the mapping here rather than inferring the class
            // from the number.
            case ContentIds.CONTENT_3:
                content = new  com.nd.commplatform.message.view.Content3(activity);
                break;
            case ContentIds.CONTENT_5:
                content = new PersonalCenterContent(activity);
                break;
            case ContentIds.CONTENT_125:
                content = new com.nd.commplatform.message.view.Content125(activity);
                break;
            case ContentIds.CONTENT_126:
                content = new com.nd.commplatform.message.view.Content126(activity);
                break;
            case ContentIds.CONTENT_602:
                content = new com.nd.commplatform.usercenter.Content602(activity);
                break;
            case ContentIds.CONTENT_603:
                content = new com.nd.commplatform.thirdshare.ThirdPartyShareContent(activity);
                break;
            case ContentIds.CONTENT_604:
                content = new com.nd.commplatform.group6.Content604(activity);
                break;
            case ContentIds.CONTENT_605:
                content = new com.nd.commplatform.group6.Content605(activity);
                break;
            // The 10xx pages come from one package and the 11xx pages from another. Within the
            // 1001–1013 run there is no case for 1009.
            case ContentIds.CONTENT_1001:
                content = new com.nd.commplatform.group10.view.Content1001(activity);
                break;
            case ContentIds.CONTENT_1002:
                content = new com.nd.commplatform.group10.view.Content1002(activity);
                break;
            case ContentIds.CONTENT_1003:
                content = new com.nd.commplatform.group10.view.Content1003(activity);
                break;
            case ContentIds.CONTENT_1004:
                content = new com.nd.commplatform.group10.view.Content1004(activity);
                break;
            case ContentIds.CONTENT_1005:
                content = new com.nd.commplatform.group10.view.Content1005(activity);
                break;
            case ContentIds.CONTENT_1006:
                content = new com.nd.commplatform.group10.view.Content1006(activity);
                break;
            case ContentIds.CONTENT_1007:
                content = new com.nd.commplatform.group10.view.Content1007(activity);
                break;
            case ContentIds.CONTENT_1008:
                content = new com.nd.commplatform.group10.view.Content1008(activity);
                break;
            case ContentIds.CONTENT_1010:
                content = new com.nd.commplatform.group10.view.Content1010(activity);
                break;
            case ContentIds.CONTENT_1011:
                content = new com.nd.commplatform.group10.view.Content1011(activity);
                break;
            case ContentIds.CONTENT_1012:
                content = new com.nd.commplatform.group10.view.Content1012(activity);
                break;
            case ContentIds.CONTENT_1013:
                content = new com.nd.commplatform.group10.view.Content1013(activity);
                break;
            case ContentIds.CONTENT_1102:
                content = new com.nd.commplatform.usercenter.Content1102(activity);
                break;
            case ContentIds.CONTENT_1103:
                content = new com.nd.commplatform.usercenter.PhoneNumberContent(activity);
                break;
            case ContentIds.CONTENT_1104:
                content = new com.nd.commplatform.usercenter.InputContent(activity);
                break;
            case ContentIds.CONTENT_1105:
                content = new com.nd.commplatform.usercenter.Content1105(activity);
                break;
            case ContentIds.CONTENT_1106:
                content = new com.nd.commplatform.usercenter.Content1106(activity);
                break;
            case ContentIds.CONTENT_1107:
                content = new com.nd.commplatform.usercenter.Content1107(activity);
                break;
            case ContentIds.CONTENT_1108:
                content = new com.nd.commplatform.usercenter.Content1108(activity);
                break;
            case ContentIds.CONTENT_1109:
                content = new com.nd.commplatform.usercenter.Content1109(activity);
                break;
            // 1110 is declared in ContentIds but has no case in this switch. So
            // createContent(activity, 1110) returns null.
            case ContentIds.CONTENT_1111:
                content = new com.nd.commplatform.usercenter.Content1111(activity);
                break;
            case ContentIds.CONTENT_1112:
                content = new com.nd.commplatform.usercenter.Content1112(activity);
                break;
            case ContentIds.CONTENT_1113:
                content = new com.nd.commplatform.usercenter.Content1113(activity);
                break;
            case ContentIds.CONTENT_1114:
                content = new com.nd.commplatform.usercenter.Content1114(activity);
                break;
            case ContentIds.CONTENT_1115:
                content = new com.nd.commplatform.usercenter.Content1115(activity);
                break;
            case ContentIds.CONTENT_1116:
                content = new com.nd.commplatform.usercenter.Content1116(activity);
                break;
            case ContentIds.CONTENT_1117:
                content = new com.nd.commplatform.usercenter.Content1117(activity);
                break;
            case ContentIds.CONTENT_1118:
                content = new com.nd.commplatform.usercenter.Content1118(activity);
                break;
            case ContentIds.CONTENT_1119:
                content = new com.nd.commplatform.usercenter.AboutContent(activity);
                break;
            // The 12xx group, 1201 to 1204, completes the mapped IDs. Any new page ID needs both a
            // constant in ContentIds and a case here.
            case ContentIds.CONTENT_1201:
                content = new com.nd.commplatform.group12.view.Content1201(activity);
                break;
            case ContentIds.CONTENT_1202:
                content = new com.nd.commplatform.group12.view.Content1202(activity);
                break;
            case ContentIds.CONTENT_1203:
                content = new com.nd.commplatform.group12.view.Content1203(activity);
                break;
            case ContentIds.CONTENT_1204:
                content = new com.nd.commplatform.group12.view.Content1204(activity);
                break;
    
            // Unmapped IDs, including the 501–514 constants, return null rather than throwing.
            // Every caller has to null-check the result.
            default:
                break;
        }
	    return content;
	}
}
