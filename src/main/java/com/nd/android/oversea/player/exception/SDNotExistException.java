package com.nd.android.oversea.player.exception;

/**
 * SD卡不存在时 抛出的异常
 * 
 * @ClassName: SDNotExistException
 */
public class SDNotExistException extends Exception {

}
