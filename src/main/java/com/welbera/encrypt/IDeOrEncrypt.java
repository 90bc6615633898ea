package com.welbera.encrypt;

/**
 * 加密解密算法的接口
 * 
 */
public interface IDeOrEncrypt {

	/**
	 * 对传入的字符串进行加密，返回加密后的字符串
	 * 
	 * @param str
	 *            需要加密的字符串
	 * @return 返回加密后的字符串
	 */
	public String encrypt(String str);

	/**
	 * 对传入的字符串进行解密，返回解密后的字符串
	 * 
	 * @param str
	 *            需要解密的字符串
	 * @return 返回解密后的字符串
	 */
	public String deEncrypt(String str);
}
