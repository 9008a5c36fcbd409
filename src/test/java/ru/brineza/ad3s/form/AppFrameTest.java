/*
 * Drives one AppFrame through its menu items, found by action command, and checks the register
 * tree's node texts: one root child per Regs value, in ordinal order. The frame is built once on
 * the event thread and shared by every test. Items that open modal dialogs are clicked with
 * invokeLater, and the test then polls for the dialog. Each read of the tree first runs an empty
 * invokeAndWait so that queued updates are shown. The connect test talks to BoardStandIn over a
 * socat pseudo-terminal pair.
 */
package ru.brineza.ad3s.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.brineza.ad3s.StandIn;
import ru.brineza.ad3s.model.Model;
import ru.brineza.ad3s.model.fpga.registers.Regs;

class AppFrameTest {

    private static AppFrame frame;

    @BeforeAll
    static void build() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame = new AppFrame());
    }

    @AfterEach
    void disconnect() throws Exception {
        // Restores what every test starts from: no open port and all registers marked [x].
        click("disconnect");
        click("select_all_regs");
    }

    @Test
    void selectionMenuItemsChangeTheTreeMarks() throws Exception {
        click("unselect_all_regs");
        for (String text : regNodeTexts())
            assertTrue(text.startsWith("[ ]"), text);
        click("select_all_regs");
        for (String text : regNodeTexts())
            assertTrue(text.startsWith("[x]"), text);
    }

    @Test
    void registerNodeShowsItsFieldsValues() throws Exception {
        // 0x1234 splits into the high byte 0x12 = 18 for Amp_hth and the low byte 0x34 = 52 for
        // Amp_lth; the node shows the mark, the name, a two-digit address and a four-digit value.
        Model.getMemoryModel().setRegValue(Regs.Amp_th, 0x1234);
        TreeNode node = regNode(Regs.Amp_th);
        assertEquals("[x] Amp_th 0x0B = 0x1234", node.toString());
        assertEquals("Amp_hth = 18", node.getChildAt(0).toString());
        assertEquals("Amp_lth = 52", node.getChildAt(1).toString());
    }

    @Test
    void saveThenOpenBringsBackValuesAndSelection(@TempDir Path dir) throws Exception {
        Path chosen = Files.writeString(dir.resolve("chosen.txt"), "Amp_th=0x1234\nMask=0x00FF\n");
        chooseFile("open", chosen.toFile());
        File saved = dir.resolve("saved.txt").toFile();
        // The saved file is expected to hold just the two registers that the open marked, in the
        // same form as the file that was opened.
        chooseFile("save", saved);
        assertEquals(List.of("Amp_th=0x1234", "Mask=0x00FF"), Files.readAllLines(saved.toPath()));

        click("select_all_regs");
        // Zeroing Amp_th while all registers are marked means only the second open can bring back
        // both its value and the marks.
        Model.getMemoryModel().setRegValue(Regs.Amp_th, 0);
        chooseFile("open", saved);
        assertEquals("[x] Amp_th 0x0B = 0x1234", regNode(Regs.Amp_th).toString());
        assertEquals("[x] Mask 0x15 = 0x00FF", regNode(Regs.Mask).toString());
        // PhiC is absent from the file, so opening the file leaves PhiC unmarked.
        assertTrue(regNode(Regs.PhiC).toString().startsWith("[ ]"));
    }

    @Test
    void openingAMalformedFileShowsAnErrorAndChangesNothing(@TempDir Path dir) throws Exception {
        Model.getMemoryModel().setRegValue(Regs.Amp_th, 0x1111);
        List<String> before = regNodeTexts();
        // The unknown register name on the second line must reject the whole file: Amp_th keeps
        // 0x1111 rather than taking 0x2222 from the first line.
        Path malformed = Files.writeString(dir.resolve("malformed.txt"), "Amp_th=0x2222\nNoSuchReg=0x0001\n");
        chooseFile("open", malformed.toFile());
        JOptionPane error = awaitOptionPane();
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        // Setting the value closes the error dialog, as pressing OK would.
        SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));
        assertEquals(before, regNodeTexts());
    }

    @Test
    void connectPutsTheBoardsMemoryIntoTheTree(@TempDir Path dir) throws Exception {
        Path memory = Files.writeString(dir.resolve("memory.txt"), "0x0B 0xA55A\n0x00 0x0102\n");
        try (StandIn board = new StandIn("BoardStandIn.java", memory.toString())) {
            // invokeLater is used because the connect prompt is modal and would hold invokeAndWait
            // until the prompt closed.
            SwingUtilities.invokeLater(() -> item("connect").doClick());
            JOptionPane prompt = awaitOptionPane();
            SwingUtilities.invokeAndWait(() -> {
                prompt.setInputValue(board.programEnd);
                prompt.setValue(JOptionPane.OK_OPTION);
            });
            // 0x1D is DBG_data's address; once that read is logged, the test polls isProcessing
            // for up to 5 s (100 × 50 ms) before reading the tree.
            board.awaitLine("READ_MEM address 0x001D count 1");
            for (int i = 0; i < 100 && Model.getMemoryModel().isProcessing(); i++)
                Thread.sleep(50);
            assertEquals("[x] Amp_th 0x0B = 0xA55A", regNode(Regs.Amp_th).toString());
            assertEquals("[x] PhiC 0x00 = 0x0102", regNode(Regs.PhiC).toString());
            // The memory file sets nothing at 0x1D, so the board holds zero there.
            assertEquals("[x] DBG_data 0x1D = 0x0000", regNode(Regs.DBG_data).toString());
        }
    }

    private static JMenuItem item(String command) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                // getItem gives null for a separator, hence the null check.
                if (menu.getItem(j) != null && command.equals(menu.getItem(j).getActionCommand()))
                    return menu.getItem(j);
            }
        }
        return fail("no menu item " + command);
    }

    /** Clicks the item and lets the event thread show what it changed. */
    private static void click(String command) throws Exception {
        SwingUtilities.invokeAndWait(() -> item(command).doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void chooseFile(String command, File file) throws Exception {
        SwingUtilities.invokeLater(() -> item(command).doClick());
        // Polls for up to 10 s (200 × 50 ms) until the chooser opened by the clicked item is
        // showing.
        for (int i = 0; i < 200 && !frame.fileChooser.isShowing(); i++)
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            frame.fileChooser.setSelectedFile(file);
            // approveSelection closes the chooser with the file chosen, and the empty
            // invokeAndWait that follows lets the item's handler use the file before the test
            // reads anything.
            frame.fileChooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JOptionPane awaitOptionPane() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // Looks for a showing dialog whose content pane holds a JOptionPane as its first
                // component, trying every 50 ms for up to 10 s.
                if (window instanceof JDialog dialog && dialog.isShowing()
                        && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane)
                    return pane;
            }
            Thread.sleep(50);
        }
        return fail("no dialog shown");
    }

    private static List<String> regNodeTexts() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        List<String> texts = new ArrayList<>();
        TreeNode root = (TreeNode) frame.tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            texts.add(root.getChildAt(i).toString());
        // Fails if the root does not have exactly one child per Regs value.
        assertEquals(Regs.values().length, texts.size());
        return texts;
    }

    private static TreeNode regNode(Regs reg) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        // Relies on the root's children following Regs ordinal order.
        return ((TreeNode) frame.tree.getModel().getRoot()).getChildAt(reg.ordinal());
    }
}
