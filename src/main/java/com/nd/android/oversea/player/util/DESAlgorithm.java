/*
 * Stateless singleton; each encode or decode builds a fresh Cipher, so concurrent calls share
 * none. Any failure, including a key shorter than eight bytes or malformed Base64 or padding, is
 * rethrown as IllegalArgumentException.
 */
package com.nd.android.oversea.player.util;

import org.apache.commons.codec.binary.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（ECB/PKCS5），密文以Base64文字表示；密钥取key的UTF-8字节的前8个
 */
public class DESAlgorithm {
	private static final DESAlgorithm instance = new DESAlgorithm();

	public static DESAlgorithm getInstance() {
		return instance;
	}

	public String encode(String key, String plain) {
		try {
			// The text is turned into UTF-8 bytes before encryption and decode reverses this, so
			// encoding then decoding with the same key returns the original string.
			return Base64.encodeBase64String(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decode(String key, String cipherText) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(cipherText)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
