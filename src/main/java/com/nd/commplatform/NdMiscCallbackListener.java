/*
 * Holds one static login listener and one static pay listener, and hands a result code to
 * whichever is registered when its flow ends.
 */
package com.nd.commplatform;

import com.nd.commplatform.util.ResultCodeMapper;

public class NdMiscCallbackListener  {

    private static OnLoginProcessListener mOnLoginProcessListener;
    
    public static void setOnLoginProcessListener(OnLoginProcessListener aListener) {
        mOnLoginProcessListener = aListener;
    }

    /**
     * Login codes are converted by ResultCodeMapper before delivery, and the listener stays
     * registered for later calls.
     */
    public static void finishLoginProcess(int aResultCode) {
        if (mOnLoginProcessListener != null) {
        	mOnLoginProcessListener.finishLoginProcess(ResultCodeMapper.toResultCode(aResultCode));
        }
    }

    private static OnPayProcessListener mOnPayProcessListener;

    public static void setOnPayProcessListener(OnPayProcessListener aListener) {
        mOnPayProcessListener = aListener;
    }


    /**
     * Pay codes are passed on unconverted, and the listener is cleared after one delivery, so a
     * repeat call does nothing until a new one is set.
     */
    public static void finishPayProcess(int aResultCode) {
        if (mOnPayProcessListener != null) {
            mOnPayProcessListener.finishPayProcess(aResultCode);
            mOnPayProcessListener = null;
        }
    }

    /**
     * 回调接口，登录流程结束时接收结果码
     */
    public interface OnLoginProcessListener {
        public void finishLoginProcess(int aResultCode);
    }
    
    /**
     * 回调接口，支付流程结束时接收结果码
     */
    public interface OnPayProcessListener {
        public void finishPayProcess(int aResultCode);
    }
    
    /**
     * 回调接口，平台转入后台时通知
     */
    public interface OnPlatformBackground {
        public void onPlatformBackground();
    }
}
