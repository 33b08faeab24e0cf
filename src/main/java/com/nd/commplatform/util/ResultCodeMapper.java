/*
 * Maps internal result codes to public ones: 5 becomes the server-error code, while 0 and -3 pass
 * through unchanged.
 */
package com.nd.commplatform.util;

import com.nd.commplatform.NdErrorCode;

/** 把内部结果码转换为对外公开的结果码 */
public class ResultCodeMapper {
	public static int toResultCode(int code) {
		// 服务端返回的正数错误码对外统一为服务端错误
		return code > 0 ? NdErrorCode.ND_COM_PLATFORM_ERROR_SERVER_RETURN_ERROR : code;
	}
}
