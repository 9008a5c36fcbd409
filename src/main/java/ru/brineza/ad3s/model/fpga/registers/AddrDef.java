package ru.brineza.ad3s.model.fpga.registers;

/**
 * Word address areas of the two CPUs. The second lies 512 words above the first, the step of
 * the terminal view's Adr+ default.
 */
public enum AddrDef {
    A_GLOBAL_CPU1(0x400, 0x5FF),
    A_GLOBAL_CPU2(0x600, 0x7FF);

    private final int first;
    private final int last;

    AddrDef(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public int getAbsoluteAddr(int offset) {
        return this.first + offset;
    }

    /**
     * @return true when the address lies inside one of the CPU areas, whose words hold 14 bits.
     */
    public static boolean isCPUaddress(int address) {
        for (AddrDef area : values()) {
            if (address >= area.first && address <= area.last)
                return true;
        }
        return false;
    }
}
