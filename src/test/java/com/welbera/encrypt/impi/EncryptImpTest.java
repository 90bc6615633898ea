/*
 * Tests both encryptor implementations against key files in a temporary folder. Each test points
 * the work path at the folder and creates a key in one mode. assertRoundTrip then checks that
 * encryption repeats exactly and that a second object decrypts it.
 */
package com.welbera.encrypt.impi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welbera.encrypt.IDeOrEncrypt;
import com.welbera.encrypt.util.CommonTools;
import com.welbera.encrypt.util.ICommonTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 两种模式的密钥文件与加密解密
 */
public class EncryptImpTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ICommonTool tool;

	@Before
	public void setUp() {
		// The static work path is reset before every test to a fresh empty folder, so the first
		// assertion of newKeyIsUsedByTheNextObject finds no key file yet.
		CommonTools.WORK_PATH = folder.getRoot().getPath();
		tool = new CommonTools();
	}

	@Test
	public void javaModeEncryptsAlikeAndDecryptsBack() {
		assertTrue(tool.creatSecretKeyByJava());
		assertRoundTrip(new EncryptImp(), new EncryptImp());
	}

	@Test
	public void csModeEncryptsAlikeAndDecryptsBack() {
		assertTrue(tool.creatSecretKey());
		assertRoundTrip(new EncryptCPSImp(), new EncryptCPSImp());
	}

	@Test
	public void newKeyIsUsedByTheNextObject() {
		// 首次运行尚无密钥文件：加密失败返回空串，而不是抛出异常
		assertEquals("", new EncryptCPSImp().encrypt("password"));
		tool.creatSecretKeyByJava();
		tool.creatSecretKey();
		String java = new EncryptImp().encrypt("password");
		String cs = new EncryptCPSImp().encrypt("password");
		// Keys are regenerated and new objects are created, so the assertions below fail if a new
		// object still produces the old ciphertext.
		tool.creatSecretKeyByJava();
		tool.creatSecretKey();
		assertNotEquals(java, new EncryptImp().encrypt("password"));
		assertNotEquals(cs, new EncryptCPSImp().encrypt("password"));
	}

	/** 同一明文两次密文相同，另一个对象（另一个程序）解密得回明文，密文中的换行不影响解密 */
	private void assertRoundTrip(IDeOrEncrypt encryptor, IDeOrEncrypt other) {
		String plain = "密码Pass123";
		String enc = encryptor.encrypt(plain);
		assertNotEquals("", enc);
		assertEquals(enc, encryptor.encrypt(plain));
		assertEquals(plain, other.deEncrypt(enc));
		// This splits the ciphertext after 8 characters, so it must be at least 8 long, and
		// deEncrypt is expected to ignore the inserted CR LF.
		assertEquals(plain, other.deEncrypt(enc.substring(0, 8) + "\r\n" + enc.substring(8)));
	}
}
