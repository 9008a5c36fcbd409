/*
 * Runs CombinedView's loading against BoardStandIn with a prepared memory file. The test opens the
 * UART model on the pair's program end and clicks the loading button. It waits for the four graph
 * rows' values and the hand-tap chart, then checks the settings written to .ad3s.properties. A
 * second click stops the loading. The models come from Model and are shared, so after each test
 * any long process is stopped and awaited before the port closes.
 */
package ru.brineza.ad3s.form.terminal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.brineza.ad3s.StandIn;
import ru.brineza.ad3s.config.GraphViewProp;
import ru.brineza.ad3s.model.Model;

class CombinedViewTest {

    private CombinedView view;

    @AfterEach
    void close() throws Exception {
        Model.getMemoryModel().stopLongProcess();
        awaitProcessing(false);
        Model.getUartModel().close();
    }

    @Test
    void loadingReadsHandTapAndGraphRowsUntilStopped(@TempDir Path dir) throws Exception {
        StringBuilder memory = new StringBuilder();
        // Row 0 at 0x40: 16-bit words, 19 bits kept of 0xF1234. Row 1 at 0x4F0, a CPU address:
        // 14-bit words, 5 + (2 << 14). Rows 2 and 3 lie 512 (Adr+) above 0x42 and 0x4EC (a CPU
        // address), 28 bits signed.
        memory.append("0x40 0x1234\n0x41 0x000F\n0x4F0 5\n0x4F1 2\n");
        // Row 2 reads 0xFFFF + (0x0FFF << 16) = 0x0FFFFFFF, all 28 bits set, so -1; row 3 reads
        // 0x3FFE + (0x3FFF << 14) = 0x0FFFFFFE, so -2.
        memory.append("0x242 0xFFFF\n0x243 0x0FFF\n0x6EC 0x3FFE\n0x6ED 0x3FFF\n");
        // Capture value i holds sin = i - 100 and cos = i, in two 14-bit words from 0x8000 on.
        for (int i = 0; i < 192; i++) {
            // Cos sits above bit 11 and sin's 12-bit two's complement below it; for i = 63 the
            // value is 0x3F000 | 0xFDB = 0x3FFDB, sent as 0x3FDB (the low 14 bits) and then 0xF.
            int value = (i << 12) | ((i - 100) & 0xFFF);
            memory.append(0x8000 + 2 * i).append(' ').append(value & 0x3FFF).append('\n');
            memory.append(0x8000 + 2 * i + 1).append(' ').append(value >> 14).append('\n');
        }
        Path file = Files.writeString(dir.resolve("memory.txt"), memory);
        try (StandIn board = new StandIn("BoardStandIn.java", file.toString())) {
            SwingUtilities.invokeAndWait(() -> view = new CombinedView());
            assertTrue(Model.getUartModel().open(board.programEnd));
            SwingUtilities.invokeAndWait(() -> view.loadingDataButton.doClick());
            // Addr 1 with Trig, as the view starts.
            board.awaitLine("READ_HAND_TAP address 0x0009 count 384");
            // Row 3's field shows 0 until its value arrives; the test polls for up to 10 s.
            for (int i = 0; i < 200 && view.mapValuesTF.get("3").getText().equals("0"); i++)
                Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("463412", view.mapValuesTF.get("0").getText());
                assertEquals("32773", view.mapValuesTF.get("1").getText());
                assertEquals("-1", view.mapValuesTF.get("2").getText());
                assertEquals("-2", view.mapValuesTF.get("3").getText());
                // Values 63..0 come first, then 191..64.
                double[] sin = view.handTapChartValues.getSeriesMap().get("sin").getYData();
                double[] cos = view.handTapChartValues.getSeriesMap().get("cos").getYData();
                // Sample k holds value 63 - k for k < 64 and 255 - k after that, so sample 0 is
                // value 63 (sin -37), sample 64 is 191 (sin 91) and sample 191 is 64 (sin -36).
                assertArrayEquals(new double[] { -37, 91, -36 }, new double[] { sin[0], sin[64], sin[191] });
                assertArrayEquals(new double[] { 63, 191, 64 }, new double[] { cos[0], cos[64], cos[191] });
                assertEquals("Stop", view.loadingDataButton.getText());
            });

            Properties stored = new Properties();
            try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".ad3s.properties"))) {
                stored.load(in);
            }
            // Loading is expected to have stored the rows' settings: 28 bits for row 3 and 0x4F0 =
            // 1264 as row 1's low address.
            assertEquals("28", stored.getProperty(GraphViewProp.NUMBITS.getKey(3)));
            assertEquals(String.valueOf(0x4F0), stored.getProperty(GraphViewProp.ADDRESSLOW.getKey(1)));

            SwingUtilities.invokeAndWait(() -> view.loadingDataButton.doClick());
            awaitProcessing(false);
            SwingUtilities.invokeAndWait(() -> assertEquals("Loading...", view.loadingDataButton.getText()));
        }
    }

    @Test
    void loadingWithoutOpenPortStartsNothing() throws Exception {
        Model.getUartModel().close();
        SwingUtilities.invokeAndWait(() -> view = new CombinedView());
        // With the port closed, the click is expected to start no process and to leave the label
        // as it was.
        SwingUtilities.invokeAndWait(() -> view.loadingDataButton.doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(Model.getMemoryModel().isProcessing());
        assertEquals("Loading...", view.loadingDataButton.getText());
    }

    private static void awaitProcessing(boolean processing) throws Exception {
        // Polls for up to 5 s (100 × 50 ms), then drains the event queue so the button's label is
        // current.
        for (int i = 0; i < 100 && Model.getMemoryModel().isProcessing() != processing; i++)
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });
    }
}
