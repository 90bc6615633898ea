/*
 * Builds the tool's Swing window and routes its events to the two cipher classes and to the
 * key-update routines of CommonTools. getInputflag maps the mode combo box to "1" for java, "2"
 * for c# and "3" for anything else. Both the encrypt button and the key-update button branch on
 * that code. The key-update button stays disabled until the radio button is selected, and closing
 * the window exits the JVM.
 */
package com.welbera.encrypt.impi;

import com.welbera.encrypt.EncryptClient;
import com.welbera.encrypt.util.CommonTools;
import com.welbera.encrypt.util.ICommonTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EncryptPanel extends JFrame implements ActionListener {
	// 面板
	private JPanel jpanel = new JPanel();
	// 标签：输入密码
	private JLabel jlablePsd = new JLabel("输入密码：");
	// 标签：加密密码
	private JLabel jlableEncPsd = new JLabel("加密密码：");
	// 加密按钮
	private JButton jbutton = new JButton("加密");
	// 更新密钥按钮
	private JButton mdojbutton = new JButton("更新密钥");
	// 输入文本框
	private JTextField inputField = new JTextField();
	// 输出文本框
	private JTextField outputField = new JTextField();
	// 选择框标签
	private JLabel jlableBox = new JLabel("选择模式：");
	// 选择框
	private JComboBox<String> jcomboBox = new JComboBox<String>();
	// 更新密钥标签
	private JLabel jlablekey = new JLabel("更新密钥：");
	// 更新密钥选择框
	private JRadioButton jrbutton = new JRadioButton();

	/** 构造方法 */
	public EncryptPanel() {
		// With a null layout nothing is placed automatically, so every component needs
		// setBounds(x, y, width, height) to appear.
		jpanel.setLayout(null);
		jlableBox.setBounds(30, 30, 80, 30);
		jcomboBox.setBounds(120, 30, 80, 20);
		// This placeholder entry maps to "3", and in that mode neither encryption nor a key update
		// runs.
		jcomboBox.addItem("请选择---");
		jcomboBox.addItem("java");
		jcomboBox.addItem("c#");
		mdojbutton.setBounds(160, 80, 200, 20);
		jlablekey.setBounds(30, 80, 80, 30);
		jrbutton.setBounds(120, 80, 20, 20);
		jlablePsd.setBounds(30, 130, 80, 30);
		inputField.setBounds(120, 130, 200, 20);
		jbutton.setBounds(350, 130, 80, 20);
		jlableEncPsd.setBounds(30, 180, 80, 30);
		outputField.setBounds(120, 180, 200, 20);
		jpanel.add(jlablekey);
		jpanel.add(jrbutton);
		jpanel.add(jlableBox);
		jpanel.add(jcomboBox);
		jpanel.add(jlablePsd);
		jpanel.add(inputField);
		jpanel.add(jlableEncPsd);
		jpanel.add(outputField);
		jpanel.add(jbutton);
		jpanel.add(mdojbutton);
		// 按钮设为不可用
		mdojbutton.setEnabled(false);
		// 为按钮添加Action监听事件
		jrbutton.addActionListener(this);
		// The single listener (this) serves all three controls, and actionPerformed tells them
		// apart by event source.
		jbutton.addActionListener(this);
		mdojbutton.addActionListener(this);
		// 注册退出窗口事件
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole process through System.exit rather than only
				// disposing the frame.
				EncryptClient ec = new EncryptClient();
				ec.distroy();
			}
		});
		add(jpanel);
		setTitle("密码加密工具");
		setBounds(400, 200, 500, 300);
		// setVisible comes last, so the frame appears with every component already added.
		setVisible(true);
	}

	/** 监听加密方法 */
	public void actionPerformed(ActionEvent event) {
		/** 监听加密按钮 */
		if (event.getSource() == jbutton) {
			String inputStr = inputField.getText();
			// An empty field is rejected with a dialog before any cipher is created.
			if (inputStr == null || "".equals(inputStr)) {
				JOptionPane.showMessageDialog(null, "明文不能为空!", "请输入", JOptionPane.ERROR_MESSAGE);
			} else if (inputStr.length() > 25) {
				// length counts UTF-16 chars, not bytes: 25 Chinese characters pass the check even
				// though they encode to 75 UTF-8 bytes.
				JOptionPane.showMessageDialog(null, "明文长度不能超过25位!", "请重新输入", JOptionPane.ERROR_MESSAGE);
			} else if ("1".equals(getInputflag())) {
				// A new instance on each click reads the key again, so a key updated moments
				// earlier is used here.
				EncryptImp el = new EncryptImp();
				String outputEncStr = el.encrypt(inputStr);
				outputField.setText(outputEncStr);
			} else if ("2".equals(getInputflag())) {
				// With the placeholder selected (code "3") neither branch matches, so the click
				// does nothing and shows no message.
				EncryptCPSImp eCPSl = new EncryptCPSImp();
				String outputEncStr = eCPSl.encrypt(inputStr);
				outputField.setText(outputEncStr);
			}
		}
		/** 监听更新密钥选择框是否被选中 */
		if (event.getSource() == jrbutton) {
			// The update button follows the radio button: selecting it enables the button and
			// clearing it disables the button.
			boolean falg = jrbutton.isSelected();
			mdojbutton.setEnabled(falg);
		}
		/** 监听是否更新密钥 */
		if (event.getSource() == mdojbutton) {
			// 更新密钥文件
			updateKeyFile();
		}
	}

	/** 更新密钥方法 */
	public void updateKeyFile() {
		ICommonTool tool = new CommonTools();
		boolean falg = false;
		// falg stays false unless a key routine reports success, so in placeholder mode the button
		// is disabled and the failure dialog still appears.
		if ("1".equals(getInputflag())) {
			falg = tool.creatSecretKeyByJava();
		} else if ("2".equals(getInputflag())) {
			falg = tool.creatSecretKey();
		} else {
			mdojbutton.setEnabled(false);
		}
		if (falg) {
			JOptionPane.showMessageDialog(null, "密钥更新成功", "更新密钥", JOptionPane.INFORMATION_MESSAGE);
			// The radio button stays selected after a successful update, so the user must clear it
			// and select it again before another update.
			mdojbutton.setEnabled(false);

		} else {
			JOptionPane.showMessageDialog(null, "密钥更新失败", "更新密钥", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** 获取选择框的值 */
	public String getInputflag() {
		// getSelectedItem returns null for an empty box, and equalsIgnoreCase(null) is false, so
		// that case also yields "3".
		String inputStr = (String) jcomboBox.getSelectedItem();
		if ("java".equalsIgnoreCase(inputStr)) {
			return "1";
		} else if ("c#".equalsIgnoreCase(inputStr)) {
			return "2";
		} else {
			return "3";
		}
	}
}
