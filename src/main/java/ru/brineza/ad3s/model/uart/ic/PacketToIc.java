package ru.brineza.ad3s.model.uart.ic;

import java.util.List;

/**
 * A request to the board's MCU, or its reply: command, word address, word count and data words.
 */
public class PacketToIc {

    private final McuCommand command;
    private final int address;
    private final int count;
    private final List<Integer> data;

    public PacketToIc(McuCommand command, int address, int count, List<Integer> data) {
        this.command = command;
        this.address = address;
        this.count = count;
        this.data = data;
    }

    public McuCommand getCommand() {
        return command;
    }

    public int getAddress() {
        return address;
    }

    public int getCount() {
        return count;
    }

    public List<Integer> getData() {
        return data;
    }
}
