/*
 * Generates a Triple DES key, stores it in one of two files under WORK_PATH and reads it back. One
 * route keeps the raw key bytes as Base64 text in cpsPath through creatSecretKey; readInformation
 * returns that text, and stringToByteArray turns it back into bytes. The other route serializes
 * the key object into path through creatSecretKeyByJava and deserializes it with readKeyinfo. The
 * file and key methods catch their checked exceptions, log them, and return false, null or an
 * empty string instead of throwing.
 */
package com.welbera.encrypt.util;

import com.welbera.encrypt.impi.EncryptImp;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class CommonTools implements ICommonTool{

	/**
	 * Resolved once when the class loads: the ENCRYPT_HOME system property wins, else the working
	 * directory, each followed by a config folder. The folder is not created here, so writes fail
	 * with FileNotFoundException if it is missing.
	 */
	public static String WORK_PATH = (System.getProperty("ENCRYPT_HOME") == null ? System.getProperty("user.dir") : System.getProperty("ENCRYPT_HOME")) + File.separator + "config";
	public Logger logger = Logger.getLogger(EncryptImp.class);
	
	private static final String CPSKEY = "CPSKey.dvc";
	private static final String KEY = "Key.dvc";
	
	/**
	 * Both paths are fixed when an instance is built, so a later change to the non-final WORK_PATH
	 * only affects instances created afterwards.
	 */
	private final String cpsPath = WORK_PATH + File.separator + CPSKEY;
	private final String path = WORK_PATH + File.separator + KEY;
	
	
	/**
	 * 将base64转化为Byte数组
	 * @param serializerStr
	 * @return
	 */
	public byte [] stringToByteArray(String serializerStr) {
		// 采用java.util提供的base64转码类，忽略换行符
		Base64.Decoder decoder = Base64.getMimeDecoder();
		// 缓冲字节数组
		byte[] strByte = null;
		// 开始转化
		try {
			// The MIME decoder skips line separators and other non-Base64 characters, so key text
			// with a trailing newline still decodes. Malformed padding throws instead, which
			// leaves the result null.
			strByte = decoder.decode(serializerStr);
		} catch (IllegalArgumentException e) {
			logger.error("将String转化为Byte数组"+e.getMessage());
			logger.error("IllegalArgumentException：",e);
		}
		return strByte;
		
	}

	/**
	 * 将Byte数组转化为String类型
	 * @param stream
	 * @return
	 */
	public String byteArrayToString(byte [] stream) {
		Base64.Encoder enc = Base64.getEncoder();
		// The basic encoder emits one line with no separators; a 24-byte key becomes 32 characters
		// with no padding, because 24 is a multiple of 3.
		return enc.encodeToString(stream);
	}

	
	
	public static void writeInformation(String allpath, String obj) throws IOException {
		FileOutputStream fos = new FileOutputStream(allpath);
		DataOutputStream dos = new DataOutputStream(fos);
		// writeBytes keeps only the low eight bits of each char, which is lossless only for ASCII
		// text such as Base64 output. Any existing file is overwritten.
		dos.writeBytes(obj);	
		dos.flush();
		dos.close();
		fos.close();	
	}
	
	/* (non-Javadoc)
	 * @see com.welbera.encrypt.util.ICommonTool#readInformation()
	 */
	public String readInformation() {
		//定义密文
		String keyGenerator = "";
		//定义缓存区
		byte [] buff = new byte[32];
		try {	
			//读文件
			InputStream fis = new FileInputStream(cpsPath);
			StringBuffer sb = new StringBuffer();
			int offset = 0;
			// Each chunk of up to 32 bytes is decoded separately with the platform charset; this
			// works for single-byte ASCII key text.
			while((offset = fis.read(buff)) != -1) {
				sb.append(new String(buff, 0, offset));
			}
			fis.close();
			keyGenerator = sb.toString();
		} catch (FileNotFoundException e) {
			logger.error("找不到文件："+e.getMessage());
			logger.error("FileNotFoundException：",e);
		} catch (IOException e) {
			logger.error("IO流异常："+e.getMessage());
			logger.error("IOException：",e);
		}
		// Stays empty when the file is missing or unreadable; stringToByteArray then returns an
		// empty array for it.
		return keyGenerator;
		
	}
	
	
	public boolean creatSecretKey(){
		try {
			//取得DESede算法密钥生成器
			KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede");
			//加密长度
			keyGenerator.init(168);
			//生成密钥
			SecretKey secretKey = keyGenerator.generateKey();
			// A 168-bit DESede key encodes to 24 bytes, because each of its three 8-byte DES keys
			// carries parity bits.
			byte [] arrayKey = secretKey.getEncoded();
			writeInformation(cpsPath,this.byteArrayToString(arrayKey));
			return true;
		} catch (NoSuchAlgorithmException e) {
			logger.error("创建密钥失败："+e.getMessage());
			logger.error("NoSuchAlgorithmException：",e);
			return false;
		} catch (FileNotFoundException e) {
			logger.error("创建密钥时找不到文件："+e.getMessage());
			logger.error("NoSuchAlgorithmException：",e);
			return false;
		} catch (IOException e) {
			logger.error("创建密钥文件时IO失败："+e.getMessage());
			logger.error("IOException：",e);
			return false;
		}
	}
	

	
	public static void writeInformation(String allpath, Object obj) throws IOException {
		FileOutputStream fos = new FileOutputStream(allpath);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		// Java serialization stores the whole key object, so the reader needs a compatible class
		// to read it back.
		oos.writeObject(obj);	
		oos.flush();
		oos.close();
		fos.close();	
	}
	public SecretKeySpec readKeyinfo(){
		SecretKeySpec secretKeySpec = null;
		try {
			InputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The stored object must deserialize to SecretKeySpec for this cast; any caught
			// failure leaves the result null.
			secretKeySpec = (SecretKeySpec)ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			logger.error("找不到文件："+e.getMessage());
			logger.error("FileNotFoundException：",e);
		} catch (IOException e) {
			logger.error("IO流异常："+e.getMessage());
			logger.error("IOException：",e);
		} catch (ClassNotFoundException e) {
			logger.error("找不到密钥文件："+e.getMessage());
			logger.error("IOException：",e);
		}
		return secretKeySpec;
	}
	public boolean creatSecretKeyByJava(){
		try {
			//取得DESede算法密钥生成器
			KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede");
			//加密长度
			keyGenerator.init(168);
			//生成密钥
			SecretKey secretKey = keyGenerator.generateKey();
			// Writes the object form to path, a different file from the Base64 text, so the two
			// creation methods produce independent keys.
			writeInformation(path,secretKey);
			return true;
		} catch (NoSuchAlgorithmException e) {
			logger.error("创建密钥失败："+e.getMessage());
			logger.error("NoSuchAlgorithmException：",e);
			return false;
		} catch (FileNotFoundException e) {
			logger.error("创建密钥时找不到文件："+e.getMessage());
			logger.error("NoSuchAlgorithmException：",e);
			return false;
		} catch (IOException e) {
			logger.error("创建密钥文件时IO失败："+e.getMessage());
			logger.error("IOException：",e);
			return false;
		}
	}
}
