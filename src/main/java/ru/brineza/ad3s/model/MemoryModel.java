/*
 * Holds a value for each register and a set of selected registers, shows both as a tree, and runs
 * at most one background process at a time over the UART link. Every change to values or selection
 * takes the object's lock, then rebuilds the tree and queues it to the tree listener on the event
 * thread. startLongProcess refuses to start when the port is closed or a process is running. The
 * shared stopRequested flag ends a loop at its next check. Each board read goes through exchange,
 * which blocks until the reply arrives and turns a failed exchange into an IOException that ends
 * the process.
 */
package ru.brineza.ad3s.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.brineza.ad3s.form.editor.ILongProcessEventListener;
import ru.brineza.ad3s.form.terminal.ICombinedViewListener;
import ru.brineza.ad3s.form.tree.TreeViewEventListener;
import ru.brineza.ad3s.model.fpga.registers.IRegField;
import ru.brineza.ad3s.model.fpga.registers.RegField;
import ru.brineza.ad3s.model.fpga.registers.Regs;
import ru.brineza.ad3s.model.uart.UartModel;
import ru.brineza.ad3s.model.uart.ic.McuCommand;
import ru.brineza.ad3s.model.uart.ic.PacketIcHelper;
import ru.brineza.ad3s.model.uart.ic.PacketToIc;

/**
 * The registers' values and selection, and the long processes that read the board's memory over
 * the UART link: the selected registers once, or the terminal view's data until stopped.
 */
public class MemoryModel {

    private static final Logger logger = LoggerFactory.getLogger(MemoryModel.class);

    /** 192 values of 28 bits, two 14-bit words each. */
    private static final int HAND_TAP_WORDS = 384;
    /**
     * Pause between rounds of the terminal read, so rounds come no more than ten a second.
     */
    private static final int READ_PAUSE_MS = 100;
    /**
     * One to four hex digits, so a value fits 16 bits: "PhiC=0x1A3" gives PhiC and 0x1A3, that is
     * 419.
     */
    private static final Pattern REG_LINE = Pattern.compile("(\\w+)=0x([0-9A-Fa-f]{1,4})");

    private final Map<Regs, Integer> regValues = new EnumMap<>(Regs.class);
    /**
     * Every register starts selected, so the first read after connecting covers them all.
     */
    private final Set<Regs> selectedRegs = EnumSet.allOf(Regs.class);

    private TreeViewEventListener treeViewEventListener;
    private ICombinedViewListener combinedViewListener;
    private final List<ILongProcessEventListener> longProcessEventListeners = new CopyOnWriteArrayList<>();

    /**
     * Non-null while a process thread runs. It is volatile so other threads see it without taking
     * the lock.
     */
    private volatile Thread processThread;
    private volatile boolean stopRequested;

    public MemoryModel() {
        // Fills every key, so the unboxing in getRegValue and updateTreeView never meets a missing
        // value.
        for (Regs reg : Regs.values())
            regValues.put(reg, RegField.getRegDefaultValue(reg));
    }

    public void setTreeViewEventListener(TreeViewEventListener listener) {
        this.treeViewEventListener = listener;
        updateTreeView();
    }

    public synchronized int getRegValue(Regs reg) {
        return regValues.get(reg);
    }

    public void setRegValue(Regs reg, int value) {
        synchronized (this) {
            regValues.put(reg, value);
        }
        updateTreeView();
    }

    public synchronized List<Regs> getSelectedRegs() {
        // Returns a copy in the enum's declaration order, so a long process can iterate while the
        // selection changes.
        return new ArrayList<>(selectedRegs);
    }

    public void selectAllRegs() {
        synchronized (this) {
            selectedRegs.addAll(EnumSet.allOf(Regs.class));
        }
        updateTreeView();
    }

    public void unselectAllRegs() {
        synchronized (this) {
            selectedRegs.clear();
        }
        updateTreeView();
    }

    /**
     * Reads a file of lines "RegName=0xHHHH": those registers take the values and become the
     * selection. A malformed file changes nothing.
     */
    public void readRegFile(File file) throws IOException {
        Map<Regs, Integer> values = new EnumMap<>(Regs.class);
        // A later line for the same register overrides an earlier one. An empty file parses to no
        // values and so clears the selection.
        for (String line : Files.readAllLines(file.toPath())) {
            Matcher matcher = REG_LINE.matcher(line.trim());
            try {
                if (!matcher.matches())
                    throw new IllegalArgumentException();
                values.put(Regs.valueOf(matcher.group(1)), Integer.parseInt(matcher.group(2), 16));
            } catch (IllegalArgumentException e) {
                throw new IOException("Not a register line: " + line);
            }
        }
        synchronized (this) {
            regValues.putAll(values);
            selectedRegs.clear();
            selectedRegs.addAll(values.keySet());
        }
        updateTreeView();
    }

    /**
     * Writes the selected registers, one line "RegName=0xHHHH" each.
     */
    public void writeRegFile(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Regs reg : getSelectedRegs())
            lines.add(String.format("%s=0x%04X", reg.name(), getRegValue(reg)));
        Files.write(file.toPath(), lines);
    }

    /**
     * Hands the listener, on the event thread, a tree of the registers with their selection mark,
     * name, address and value, each with its fields' values under it.
     */
    private void updateTreeView() {
        TreeViewEventListener listener = treeViewEventListener;
        if (listener == null)
            return;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Registers");
        synchronized (this) {
            for (Regs reg : Regs.values()) {
                int value = regValues.get(reg);
                // A line reads like "[x] PhiC 0x00 = 0x01A3", with a blank in the brackets for an
                // unselected register.
                DefaultMutableTreeNode regNode = new DefaultMutableTreeNode(String.format("[%s] %s 0x%02X = 0x%04X",
                        selectedRegs.contains(reg) ? "x" : " ", reg.name(), reg.getAddress(), value));
                for (IRegField field : reg.getFields())
                    regNode.add(new DefaultMutableTreeNode(
                            field.getDisplayName() + " = " + field.getFieldValueFromRegValue(value)));
                root.add(regNode);
            }
        }
        TreeModel treeModel = new DefaultTreeModel(root);
        // The tree is built on the caller's thread and handed over through the event queue, since
        // Swing models are used on the event thread.
        SwingUtilities.invokeLater(() -> listener.updateTreeView(treeModel));
    }

    public boolean isProcessing() {
        return processThread != null;
    }

    public void stopLongProcess() {
        // Only sets the flag. The process ends at its next check, after the exchange in progress
        // finishes.
        stopRequested = true;
    }

    public void addLongProcessEventListener(ILongProcessEventListener listener) {
        longProcessEventListeners.add(listener);
    }

    public void setCombinedViewListener(ICombinedViewListener listener) {
        this.combinedViewListener = listener;
    }

    /**
     * Reads each selected register from the board, one word each.
     */
    public void runReadSelectedRegs() {
        startLongProcess("Register reading", () -> {
            for (Regs reg : getSelectedRegs()) {
                if (stopRequested)
                    return;
                // Issues a one-word READ_MEM at the register's address. Each value shows in the
                // tree as soon as it arrives.
                setRegValue(reg, exchange(McuCommand.READ_MEM, reg.getAddress(), 1).get(0));
            }
        });
    }

    /**
     * Until stopped, reads the hand tap and the graph rows' words for the terminal view, then
     * waits a little.
     */
    public void runCombinedReadValues() {
        ICombinedViewListener listener = combinedViewListener;
        startLongProcess("Terminal reading", () -> {
            while (!stopRequested) {
                // Reads 384 words from the first hand-tap address the view gives.
                List<Integer> tapData = exchange(McuCommand.READ_HAND_TAP, listener.getHandTapAddresses().get(0),
                        HAND_TAP_WORDS);
                // invokeAndWait lets the view take the data before the next round starts. Its
                // exceptions, like InterruptedException from sleep, end the process through
                // startLongProcess's catch.
                SwingUtilities.invokeAndWait(() -> listener.updateHandTapData(tapData));
                List<Integer> graphData = new ArrayList<>();
                for (int address : listener.getGraphAddresses())
                    graphData.addAll(exchange(McuCommand.READ_MEM, address, 1));
                SwingUtilities.invokeAndWait(() -> listener.updateGraphData(graphData));
                Thread.sleep(READ_PAUSE_MS);
            }
        });
    }

    private interface LongProcess {
        void run() throws Exception;
    }

    /**
     * Synchronized so two callers cannot both pass the isProcessing check and start two threads.
     */
    private synchronized void startLongProcess(String name, LongProcess process) {
        if (!Model.getUartModel().isOpen()) {
            logger.error("{} not started: the UART port is not open", name);
            return;
        }
        if (isProcessing()) {
            logger.error("{} not started: another process is running", name);
            return;
        }
        // Cleared before starting, so a stop asked of the previous process does not end this one.
        stopRequested = false;
        Thread thread = new Thread(() -> {
            try {
                process.run();
            } catch (Exception e) {
                logger.error("{} ended: {}", name, e.getMessage());
            } finally {
                // Runs however the process ends, so a failed exchange also frees the model for the
                // next start.
                processThread = null;
                updateStatusOfProcessing();
            }
        }, name);
        // Set before start, so a thread that ends at once writes its null after this assignment
        // and is not overwritten.
        processThread = thread;
        thread.start();
        // Listeners hear of the start here and of the end from the finally block, both on the
        // event thread.
        updateStatusOfProcessing();
    }

    private void updateStatusOfProcessing() {
        for (ILongProcessEventListener listener : longProcessEventListeners)
            SwingUtilities.invokeLater(listener::updateStatusOfProcessing);
    }

    /**
     * @return the reply's count words
     * @throws IOException when the exchange failed
     */
    private List<Integer> exchange(McuCommand command, int address, int count) throws IOException, InterruptedException {
        byte[] request = PacketIcHelper.getBytesFromPacketToIc(new PacketToIc(command, address, count, null));
        UartModel.ExchangeThread thread = Model.getUartModel().doExchangePacket(request);
        // Waits for the exchange thread, so the caller blocks until the reply arrives or the read
        // times out.
        thread.join();
        List<Integer> words = thread.getWords();
        if (words == null)
            throw new IOException(String.format("%s at 0x%04X failed", command, address));
        return words;
    }
}
