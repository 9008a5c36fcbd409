/*
 * Stand-in for the converter board (an MCU that reads the converter chip's memory), not the
 * board itself. Run as: java stubs/BoardStandIn.java PTY [MEMORY_FILE]
 *
 * It opens its end of a socat pseudo-terminal pair and keeps 65536 words of memory, zero or
 * loaded from MEMORY_FILE (lines "address value", decimal or 0x hex). Requests are the command's
 * code, the address and the count (2 bytes each, big-endian), then the data words of a command
 * that carries them; each reply repeats the 5 header bytes and carries count words.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class BoardStandIn {

    static final int READ_MEM = 0x01;
    static final int READ_HAND_TAP = 0x02;
    static final int SET_ELEC_OFFSET = 0x03;
    static final int HAND_TAP_START = 0x8000;

    public static void main(String[] args) throws IOException {
        int[] memory = new int[65536];
        if (args.length > 1) {
            for (String line : Files.readAllLines(Path.of(args[1]))) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2)
                    memory[Integer.decode(parts[0])] = Integer.decode(parts[1]) & 0xFFFF;
            }
        }
        int elecOffset = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(args[0]));
                DataOutputStream out = new DataOutputStream(new FileOutputStream(args[0]))) {
            System.out.println("Board stand-in ready on " + args[0]);
            while (true) {
                int code = in.readUnsignedByte();
                int address = in.readUnsignedShort();
                int count = in.readUnsignedShort();
                int[] reply = new int[count];
                switch (code) {
                case READ_MEM:
                    System.out.printf("READ_MEM address 0x%04X count %d%n", address, count);
                    for (int i = 0; i < count; i++)
                        reply[i] = memory[(address + i) & 0xFFFF];
                    break;
                case READ_HAND_TAP:
                    System.out.printf("READ_HAND_TAP address 0x%04X count %d trig %d h2 %d%n", address, count,
                            (address >> 3) & 1, (address >> 4) & 1);
                    for (int i = 0; i < count; i++)
                        reply[i] = memory[(HAND_TAP_START + i) & 0xFFFF];
                    break;
                case SET_ELEC_OFFSET:
                    for (int i = 0; i < count; i++)
                        elecOffset = in.readUnsignedShort();
                    System.out.printf("SET_ELEC_OFFSET address 0x%04X count %d word 0x%04X offset %.2f deg%n",
                            address, count, elecOffset, (short) elecOffset / 100.0);
                    for (int i = 0; i < count; i++)
                        reply[i] = elecOffset;
                    break;
                default:
                    System.out.printf("Unknown command 0x%02X, no reply%n", code);
                    continue;
                }
                out.writeByte(code);
                out.writeShort(address);
                out.writeShort(count);
                for (int word : reply)
                    out.writeShort(word);
                out.flush();
            }
        } catch (IOException e) {
            System.out.println("Board stand-in: the link is closed (" + e.getMessage() + ")");
        }
    }
}
