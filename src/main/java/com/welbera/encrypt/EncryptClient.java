/*
 * Starts the tool: configures log4j from log4j.properties under CommonTools.WORK_PATH, then opens
 * the EncryptPanel window; distroy ends the JVM through System.exit(0).
 */
package com.welbera.encrypt;

import com.welbera.encrypt.impi.EncryptPanel;
import com.welbera.encrypt.util.CommonTools;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

public class EncryptClient {

	public static void main(String[] args) {
		String path = CommonTools.WORK_PATH + File.separator
				+ "log4j.properties";
		PropertyConfigurator.configure(path);
		new EncryptPanel();
	}

	public void distroy() {
		System.exit(0);
	}

}
