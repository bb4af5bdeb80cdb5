/*
 * Encrypts strings with AES into lowercase hex text and turns that text back into the string. The
 * AES key is the MD5 digest of the key string, which is 16 bytes and so an AES-128 key, so encode
 * and decode must get the same key string. Empty input, and any failure in either direction, gives
 * "" rather than an exception.
 */
package hongbao.app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密：AES（密钥为 key 的 MD5），密文为十六进制字符串
 */
public class CyptoUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encode(String key, String data) {
		if (StringUtils.isEmpty(data)) {
			return "";
		}
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes from sign-extending, so byte -16 becomes
				// 240 and prints as "f0", always two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 解密；null、空串或无法解密时返回 ""
	 */
	public static String decode(String key, String data) {
		if (StringUtils.isEmpty(data) || data.length() % 2 != 0) {
			return "";
		}
		try {
			byte[] bytes = new byte[data.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				// Each pair of hex digits becomes one byte, and the cast wraps values over 127, so
				// "f0" gives 240 and then -16; a non-hex pair throws and ends as "".
				bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), UTF8);
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(UTF8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		return cipher;
	}
}
