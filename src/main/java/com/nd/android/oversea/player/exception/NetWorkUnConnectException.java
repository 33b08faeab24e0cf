package com.nd.android.oversea.player.exception;

/**
 * 网络不可达时 抛出的异常
 * 
 * @ClassName: NetWorkUnConnectException
 */
public class NetWorkUnConnectException extends Exception {

}
