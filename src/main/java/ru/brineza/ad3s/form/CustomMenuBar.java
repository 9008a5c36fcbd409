/*
 * Builds the application's menu bar with three menus: File (Open, Save, Exit), Action (Connect,
 * Disconnect, then select or unselect all registers) and Help (About). Each item gets a tooltip
 * and an action command string, and Open, Save and Exit also get Ctrl shortcuts. All wiring
 * happens in the constructor; the frame passed in is not used by the shown code.
 */
package ru.brineza.ad3s.form;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * The menu bar is fully built by the constructor, and its items are kept only in private fields,
 * so no other code here can reach them.
 */
public class CustomMenuBar extends JMenuBar {
	/**
	 * The Open item is created by a field initializer, which runs before the constructor body, so
	 * the constructor can configure it straight away.
	 */
	private javax.swing.JMenuItem itemOpen = new javax.swing.JMenuItem("Open...");
	private javax.swing.JMenuItem itemSave, itemExit;
	private javax.swing.JMenuItem itemConnect, itemDisconnect;
	private javax.swing.JMenuItem itemSelectAllReg, itemUnselectAllReg;
	private javax.swing.JMenuItem itemAbout;
	private javax.swing.JMenu file, action, help;

	public CustomMenuBar(AppFrame editor) {
		// Creating menuItems...
		itemOpen.setToolTipText("Open a file");
		// Ctrl+O opens the file chooser path from the keyboard; Save and Exit follow the same
		// pattern with Ctrl+S and Ctrl+Q.
		itemOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		// The action command is the text carried by the ActionEvent this item fires, so any
		// listener that tells items apart by command must match these strings exactly.
		itemOpen.setActionCommand("open");

		itemSave = new javax.swing.JMenuItem("Save");
		itemSave.setToolTipText("Save the file");
		itemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		itemSave.setActionCommand("save");

		itemExit = new javax.swing.JMenuItem("Exit");
		itemExit.setToolTipText("Exit the application");
		itemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
		itemExit.setActionCommand("exit");

		itemAbout = new javax.swing.JMenuItem("About");
		itemAbout.setToolTipText("About the program");
		itemAbout.setActionCommand("about");

		itemConnect = new javax.swing.JMenuItem("Connect");
		itemConnect.setToolTipText("Connect");
		itemConnect.setActionCommand("connect");
		
		itemDisconnect = new javax.swing.JMenuItem("Disconnect");
		itemDisconnect.setToolTipText("Disconnect");
		itemDisconnect.setActionCommand("disconnect");
		
		itemSelectAllReg = new javax.swing.JMenuItem("Select All Regs");
		itemSelectAllReg.setToolTipText("Select All Regs");
		itemSelectAllReg.setActionCommand("select_all_regs");
		
		itemUnselectAllReg = new javax.swing.JMenuItem("Unselect All Regs");
		itemUnselectAllReg.setToolTipText("Unselect All Regs");
		itemUnselectAllReg.setActionCommand("unselect_all_regs");

		// Create JMenu
		file = new javax.swing.JMenu("File");
		action = new javax.swing.JMenu("Action");
		help = new javax.swing.JMenu("Help");

		// Adding menuBar components...
		this.add(file);
		this.add(action);
		this.add(help);

		// adding menuItems
		file.add(itemOpen);
		file.add(itemSave);
		// The separator sets Exit apart from the file actions above it.
		file.addSeparator();
		file.add(itemExit);

		action.add(itemConnect);
		action.add(itemDisconnect);
		// The separator splits the connection items from the register selection items.
		action.addSeparator();
		action.add(itemSelectAllReg);
		action.add(itemUnselectAllReg);
		
		help.add(itemAbout);
		
	}
}
