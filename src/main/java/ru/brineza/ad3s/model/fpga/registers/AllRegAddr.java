package ru.brineza.ad3s.model.fpga.registers;

/**
 * Word addresses of values that span two words, the low word at the address and the high word
 * at address + 1.
 */
public enum AllRegAddr {
    C1Coord(0x40),
    C1Vel(0x42);

    private final int address;

    AllRegAddr(int address) {
        this.address = address;
    }

    public int getAddress() {
        return this.address;
    }
}
