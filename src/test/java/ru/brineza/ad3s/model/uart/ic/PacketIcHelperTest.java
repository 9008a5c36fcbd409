/*
 * Checks that a SET_ELEC_OFFSET request is written as its code, address and count, then its data
 * word.
 */
package ru.brineza.ad3s.model.uart.ic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class PacketIcHelperTest {

    @Test
    void elecOffsetRequestCarriesItsWordBigEndian() {
        // -12.34 degrees is -1234 hundredths, the 16-bit word 0xFB2E.
        PacketToIc packet = new PacketToIc(McuCommand.SET_ELEC_OFFSET, 0, 1, List.of(-1234 & 0xFFFF));
        // ByteArrayOutputStream.write keeps the low 8 bits, giving 0xFB and then 0x2E.
        byte[] expected = { (byte) McuCommand.SET_ELEC_OFFSET.getCode(), 0, 0, 0, 1, (byte) 0xFB, 0x2E };
        assertArrayEquals(expected, PacketIcHelper.getBytesFromPacketToIc(packet));
    }
}
