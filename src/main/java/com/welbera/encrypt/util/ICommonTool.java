package com.welbera.encrypt.util;

import javax.crypto.spec.SecretKeySpec;

/**
 *  操作以下文件
 *  
 * CPSkey.dvc :采用3des算法生成秘钥，并且已经byte数组方式已经base64编码存储在这个文件中。
 * key.dvc ：密钥文件采用对象流写入文件，使用时流方式读出
 *
 */
public interface ICommonTool {
	/**
	 * 将base64类型的数组转换成Byte类型的数组
	 */

	public abstract byte[] stringToByteArray(String serializerStr);

	/**
	 * 将byte类型的数组转换成base64类型的数组
	 */

	public abstract String byteArrayToString(byte[] stream);

	/**
	 * 读取CPSkey.dvc文件内容
	 */

	public abstract String readInformation();

	/**
	 * 生成秘钥  
	 */

	public abstract boolean creatSecretKey();

	/**
	 * 读取秘钥 
	 */

	public abstract SecretKeySpec readKeyinfo();

	/**
	 * 利用java键生成秘钥
	 */

	public abstract boolean creatSecretKeyByJava();

}
