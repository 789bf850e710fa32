package com.oblatia.waimai.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The login password is sent as the MD5 of its bytes, written as 32 lower-case hex digits.
 */
public class PasswordEncoder {

	public static String encode(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// & 0xff turns a byte such as -1 into 255, written "ff"; %02x pads 10 to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
