/*
 * Drives the Swing client end to end. It writes both keys and a log4j config into a temporary work
 * folder, launches EncryptClient.main and finds the frame by its title. Widgets are picked from
 * the frame's first panel by type and order, and encrypt is clicked on the event thread in each
 * mode. The output field is compared with a direct encryptor call. A 26-character input must raise
 * a dialog and leave the previous output unchanged.
 */
package com.welbera.encrypt.impi;

import static org.junit.Assert.assertEquals;

import com.welbera.encrypt.EncryptClient;
import com.welbera.encrypt.util.CommonTools;
import com.welbera.encrypt.util.ICommonTool;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 窗口：选择模式，输入密码，点击加密
 */
public class EncryptPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 30000)
	public void encryptsInBothModesUpToTwentyFiveCharacters() throws Exception {
		CommonTools.WORK_PATH = folder.getRoot().getPath();
		ICommonTool tool = new CommonTools();
		tool.creatSecretKeyByJava();
		tool.creatSecretKey();
		// The source path is resolved against the process working directory, and Files.copy throws
		// if that file is missing.
		Files.copy(Paths.get("config", "log4j.properties"), folder.getRoot().toPath().resolve("log4j.properties"));
		EncryptClient.main(new String[0]);
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if ("密码加密工具".equals(f.getTitle()) && f.isShowing()) {
				frame = (JFrame) f;
			}
		}
		JComboBox<?> mode = null;
		JTextField input = null;
		JTextField output = null;
		JButton encrypt = null;
		// The first JTextField met becomes the input and the second the output, so this depends on
		// the order in which the panel holds its components.
		for (Component c : ((JPanel) frame.getContentPane().getComponent(0)).getComponents()) {
			if (c instanceof JComboBox) {
				mode = (JComboBox<?>) c;
			} else if (c instanceof JTextField && input == null) {
				input = (JTextField) c;
			} else if (c instanceof JTextField) {
				output = (JTextField) c;
			} else if (c instanceof JButton && "加密".equals(((JButton) c).getText())) {
				encrypt = (JButton) c;
			}
		}
		try {
			mode.setSelectedItem("java");
			input.setText("密码Pass");
			// invokeAndWait returns only after the click handler has run on the event thread, so
			// the output field is read after it is updated.
			SwingUtilities.invokeAndWait(encrypt::doClick);
			assertEquals(new EncryptImp().encrypt("密码Pass"), output.getText());

			// This input is 25 characters, and adding "z" below makes 26, one past the length that
			// still encrypts.
			String max = "abcdefghijklmnopqrstuvwxy";
			mode.setSelectedItem("c#");
			input.setText(max);
			SwingUtilities.invokeAndWait(encrypt::doClick);
			assertEquals(new EncryptCPSImp().encrypt(max), output.getText());

			input.setText(max + "z");
			// invokeLater is used because the click shows a dialog, and waiting on the click could
			// block until that dialog closes. Instead the loop polls every 50 ms, bounded by the
			// 30 s timeout.
			SwingUtilities.invokeLater(encrypt::doClick);
			JDialog dialog = null;
			while (dialog == null) {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						dialog = (JDialog) w;
					}
				}
			}
			SwingUtilities.invokeAndWait(dialog::dispose);
			// This empty task runs only after events queued before it, so the check below sees any
			// handler work left after dispose.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(new EncryptCPSImp().encrypt(max), output.getText());
		} finally {
			// The frame is disposed even when an assertion fails, so the window does not stay open
			// after the test.
			frame.dispose();
		}
	}
}
