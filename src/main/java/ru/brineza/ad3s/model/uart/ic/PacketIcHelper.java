package ru.brineza.ad3s.model.uart.ic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The packets' bytes on the UART link, big-endian: the command's code, the address in 2 bytes and
 * the count in 2 bytes, then 2 bytes for each data word. A request carries data words only for a
 * command that carries data; the reply repeats the request's 5 header bytes and carries count
 * words.
 */
public class PacketIcHelper {

    public static final int HEADER_SIZE = 5;

    public static byte[] getBytesFromPacketToIc(PacketToIc packet) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(packet.getCommand().getCode());
        writeWord(out, packet.getAddress());
        writeWord(out, packet.getCount());
        if (packet.getCommand().carriesData()) {
            for (int word : packet.getData())
                writeWord(out, word);
        }
        return out.toByteArray();
    }

    /**
     * Reads a packet back: the header, then every word that follows it as data.
     */
    public static PacketToIc getPacketToIcFromBytes(byte[] bytes) throws IOException {
        McuCommand command = bytes.length < HEADER_SIZE ? null : McuCommand.fromCode(bytes[0] & 0xFF);
        if (command == null)
            throw new IOException("Not a packet of a known command");
        List<Integer> data = new ArrayList<>();
        for (int i = HEADER_SIZE; i + 1 < bytes.length; i += 2)
            data.add(readWord(bytes, i));
        return new PacketToIc(command, readWord(bytes, 1), readWord(bytes, 3), data);
    }

    private static void writeWord(ByteArrayOutputStream out, int word) {
        out.write(word >> 8);
        out.write(word);
    }

    private static int readWord(byte[] bytes, int index) {
        return ((bytes[index] & 0xFF) << 8) | (bytes[index + 1] & 0xFF);
    }
}
