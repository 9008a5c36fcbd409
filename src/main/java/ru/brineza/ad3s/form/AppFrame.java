/*
 * Builds the main window and routes its commands to the shared models. Every menu item reports to
 * actionPerformed, which switches on the item's action command. Once this frame registers as the
 * memory model's tree listener, the model replaces the tree's model whenever registers change.
 * Connect opens the UART port and starts a register read, and Disconnect asks the running process
 * to stop and closes the port. Open and Save move the register values to and from a text file.
 */
package ru.brineza.ad3s.form;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import ru.brineza.ad3s.config.ConfProp;
import ru.brineza.ad3s.config.WorkstationConfig;
import ru.brineza.ad3s.form.terminal.CombinedView;
import ru.brineza.ad3s.form.terminal.MotorSettingsPanel;
import ru.brineza.ad3s.form.tree.TreeViewEventListener;
import ru.brineza.ad3s.model.Model;

/**
 * The main window: the menu commands, the register tree on the left and the terminal view in
 * the centre.
 */
public class AppFrame extends JFrame implements ActionListener, TreeViewEventListener {

    private static final String TITLE = "AD3S";

    JTree tree;
    CombinedView combinedView;
    /**
     * One chooser serves both Open and Save, so both start in the folder last used.
     */
    final JFileChooser fileChooser = new JFileChooser();

    public AppFrame() {
        super(TITLE);
        setIconImage(Icons.mainIcon.getImage());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        CustomMenuBar menuBar = new CustomMenuBar(this);
        // The bar keeps its items private and attaches no listener, so its menus are walked here.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu menu = menuBar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null) // separators have no item
                    item.addActionListener(this);
            }
        }
        setJMenuBar(menuBar);

        JToolBar toolBar = new JToolBar();
        JButton motorSettingsButton = new JButton("Motor Settings");
        motorSettingsButton.addActionListener(e -> MotorSettingsPanel.openWindow());
        toolBar.add(motorSettingsButton);
        add(toolBar, BorderLayout.NORTH);

        tree = new JTree();
        JScrollPane treeScrollPane = new JScrollPane(tree);
        // Only the width counts here, because in the west slot BorderLayout stretches the height
        // to fit the window.
        treeScrollPane.setPreferredSize(new java.awt.Dimension(320, 0));
        add(treeScrollPane, BorderLayout.WEST);

        combinedView = new CombinedView();
        add(combinedView, BorderLayout.CENTER);

        // Registering makes the memory model build the register tree right away and hand it over
        // through the event queue.
        Model.getMemoryModel().setTreeViewEventListener(this);
        setSize(1200, 700);
        setLocationRelativeTo(null);
    }

    @Override
    public void updateTreeView(TreeModel treeModel) {
        tree.setModel(treeModel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An action command that no case names falls to default and does nothing.
        switch (e.getActionCommand()) {
        case "open":
            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                try {
                    Model.getMemoryModel().readRegFile(fileChooser.getSelectedFile());
                } catch (IOException ex) {
                    showError("Open", "Cannot open " + fileChooser.getSelectedFile() + ":\n" + ex.getMessage());
                }
            }
            break;
        case "save":
            if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                try {
                    Model.getMemoryModel().writeRegFile(fileChooser.getSelectedFile());
                } catch (IOException ex) {
                    showError("Save", "Cannot save " + fileChooser.getSelectedFile() + ":\n" + ex.getMessage());
                }
            }
            break;
        case "exit":
            System.exit(0);
            break;
        case "connect":
            // The dialog starts with the last port that opened. Cancel returns null and leaves the
            // link as it is.
            String portName = JOptionPane.showInputDialog(this, "UART port:",
                    WorkstationConfig.getProperty(ConfProp.UART_PORT));
            if (portName != null)
                connect(portName.trim());
            break;
        case "disconnect":
            // The flag only ends a running process at its next check. Closing the port next makes
            // the process's next exchange fail with an IOException, which also ends it.
            Model.getMemoryModel().stopLongProcess();
            Model.getUartModel().close();
            break;
        case "select_all_regs":
            Model.getMemoryModel().selectAllRegs();
            break;
        case "unselect_all_regs":
            Model.getMemoryModel().unselectAllRegs();
            break;
        case "about":
            JOptionPane.showMessageDialog(this, TITLE + ": registers and terminal of the converter board",
                    "About", JOptionPane.INFORMATION_MESSAGE);
            break;
        default:
            break;
        }
    }

    /**
     * Opens the UART port, keeps its name once it opens, and reads the selected registers from
     * the board.
     */
    void connect(String portName) {
        // open closes any port first, so a failed connect leaves no port open. The name is stored
        // only after success, so a bad name never becomes the next default.
        if (!Model.getUartModel().open(portName)) {
            showError("Connect", "Cannot open the port " + portName);
            return;
        }
        WorkstationConfig.setProperty(ConfProp.UART_PORT, portName);
        WorkstationConfig.storeProperties();
        // Starts its own thread and returns at once. It logs and does nothing if another process
        // is running.
        Model.getMemoryModel().runReadSelectedRegs();
    }

    private void showError(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new AppFrame().setVisible(true));
    }
}
