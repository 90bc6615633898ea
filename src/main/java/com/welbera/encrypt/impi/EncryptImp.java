/*
 * Encrypts and decrypts strings with Triple DES, using a Key object that CommonTools.readKeyinfo
 * supplies ready-made rather than one assembled from bytes. Construction loads that key and
 * replaces the class-wide Cipher. Encrypt and deEncrypt re-initialize the shared Cipher in their
 * own mode on each call, log the caught exceptions, and return an empty string when a call fails.
 */
package com.welbera.encrypt.impi;

import com.welbera.encrypt.IDeOrEncrypt;
import com.welbera.encrypt.util.CommonTools;
import com.welbera.encrypt.util.ICommonTool;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Logger;

/**
 * 解密与加密的实现类
 * 
 */
public class EncryptImp implements IDeOrEncrypt {
	/** key 密钥 */
	private Key key = null;
	/** Cipher 对象 */
	private static Cipher cipher;
	/** ct 工具类导入 */
	private ICommonTool ct = new CommonTools();

	/** 私钥算法 */
	public static final String KEY_NAME = "DESede";
	/** 定义 logger */
	public Logger logger = Logger.getLogger(EncryptImp.class);

	/** 实例化密钥与加解密对象 */
	public EncryptImp() {
		// key starts null, so every new instance reloads it; EncryptPanel builds a fresh instance
		// for each click, so a newly written key applies on the next encryption.
		if (key == null) {
			key = ct.readKeyinfo();
		}
		try {
			// The field is static, so this replaces the Cipher held by every instance; its mode
			// and padding are the provider's defaults for the bare algorithm name.
			cipher = Cipher.getInstance(KEY_NAME);
		} catch (NoSuchAlgorithmException e) {
			logger.error("实例化对称密钥对象失败：" + e.getMessage());
			logger.error("NoSuchAlgorithmException：", e);
		} catch (NoSuchPaddingException e) {
			logger.error("实例化加密解密对象失败：" + e.getMessage());
			logger.error("NoSuchPaddingException：", e);
		}
	}

	/**
	 * 完成对数据加密的操作 将明文加密为密文并转换为字符串，每次密文都一样
	 */
	public String encrypt(String str) {
		String encStr = "";
		byte[] encryptArray = new byte[0];
		try {
			// The Cipher is shared with deEncrypt, so it must be switched to encrypt mode before
			// every doFinal.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] arrayStr = str.getBytes("UTF-8");
			encryptArray = cipher.doFinal(arrayStr);
			// Text produced by byteArrayToString is the form deEncrypt later turns back into
			// bytes.
			encStr = ct.byteArrayToString(encryptArray);
		} catch (InvalidKeyException e) {
			logger.error("加密算法|密钥无效：" + e.getMessage());
			logger.error("InvalidKeyException：", e);
		} catch (IllegalBlockSizeException e) {
			logger.error("加密算法：" + e.getMessage());
			logger.error("IllegalBlockSizeException：", e);
		} catch (BadPaddingException e) {
			logger.error("加密算法：" + e.getMessage());
			logger.error("BadPaddingException：", e);
		} catch (UnsupportedEncodingException e) {
			logger.error("加密算法|字符集编码不支持：" + e.getMessage());
			logger.error("UnsupportedEncodingException：", e);
		}
		// Stays empty when any caught exception fires before the conversion completes.
		return encStr;
	}

	/** 完成对数据解密的操作 * 将密文解密为明文 */
	public String deEncrypt(String obj) {
		byte[] dencryptArray = new byte[0];
		try {
			// Decoding without a charset uses the platform default, so the text is unchanged only
			// for ASCII text or a UTF-8 default.
			String value = new String(obj.getBytes("UTF-8"));
			byte[] dencStr = ct.stringToByteArray(value);
			cipher.init(Cipher.DECRYPT_MODE, key);
			// On a wrong key or damaged input, doFinal can throw one of the caught exceptions,
			// which leaves the empty array and yields an empty string.
			dencryptArray = cipher.doFinal(dencStr);
		} catch (InvalidKeyException e) {
			logger.error("解密算法|密钥无效：" + e.getMessage());
			logger.error("InvalidKeyException：", e);
		} catch (IllegalBlockSizeException e) {
			logger.error("解密算法：" + e.getMessage());
			logger.error("IllegalBlockSizeException：", e);
		} catch (BadPaddingException e) {
			logger.error("解密算法：" + e.getMessage());
			logger.error("BadPaddingException：", e);
		} catch (UnsupportedEncodingException e) {
			logger.error("解密算法|字符集编码不支持：" + e.getMessage());
			logger.error("UnsupportedEncodingException：", e);
		}
		// 明文加密前按 UTF-8 编码，解密后同样按 UTF-8 还原
		return new String(dencryptArray, StandardCharsets.UTF_8);
	}
}
