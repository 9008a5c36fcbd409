/*
 * Exchanges a READ_MEM packet through Model's shared UartModel. Against BoardStandIn, the thread
 * returned by doExchangePacket yields the words read. Against BldcStandIn, which never answers, it
 * yields null, and with no open port the call throws. The port is closed after each test.
 */
package ru.brineza.ad3s.model.uart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.brineza.ad3s.StandIn;
import ru.brineza.ad3s.model.Model;
import ru.brineza.ad3s.model.uart.ic.McuCommand;
import ru.brineza.ad3s.model.uart.ic.PacketIcHelper;
import ru.brineza.ad3s.model.uart.ic.PacketToIc;

class UartModelTest {

    /**
     * READ_MEM carries no data, so the null data list is never read; the bytes are 0x01, then 0x00
     * 0x10, then 0x00 0x02.
     */
    private static final byte[] READ_0x10 = PacketIcHelper
            .getBytesFromPacketToIc(new PacketToIc(McuCommand.READ_MEM, 0x10, 2, null));

    private final UartModel uart = Model.getUartModel();

    @AfterEach
    void close() {
        uart.close();
    }

    @Test
    void exchangeReturnsTheBoardsMemoryWords(@TempDir Path dir) throws Exception {
        // 17 is 0x11, so the two words from 0x10 on are 0x1234 and 0xABCD.
        Path memory = Files.writeString(dir.resolve("memory.txt"), "0x10 0x1234\n17 0xABCD\n");
        try (StandIn board = new StandIn("BoardStandIn.java", memory.toString())) {
            assertTrue(uart.open(board.programEnd));
            UartModel.ExchangeThread exchange = uart.doExchangePacket(READ_0x10);
            // getWords is read only after join, once the exchange thread has ended.
            exchange.join();
            assertEquals(List.of(0x1234, 0xABCD), exchange.getWords());
            board.awaitLine("READ_MEM address 0x0010 count 2");
        }
    }

    @Test
    void exchangeWithoutReplyLeavesNoWords() throws Exception {
        // The BLDC stand-in reads what comes but never answers.
        try (StandIn silent = new StandIn("BldcStandIn.java")) {
            assertTrue(uart.open(silent.programEnd));
            UartModel.ExchangeThread exchange = uart.doExchangePacket(READ_0x10);
            exchange.join();
            assertNull(exchange.getWords());
        }
    }

    @Test
    void exchangeWithoutOpenPortThrows() {
        // The call throws at once instead of returning a thread.
        IOException e = assertThrows(IOException.class, () -> uart.doExchangePacket(READ_0x10));
        assertTrue(e.getMessage().contains("not open"));
    }
}
