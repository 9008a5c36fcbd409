package ru.brineza.ad3s.model.fpga.registers;

/**
 * Hand-tap captures, by the code in the low three bits of the terminal view's Addr field.
 */
public enum AddrCpuHand {
    ADDR_1(1);

    private final int code;

    AddrCpuHand(int code) {
        this.code = code;
    }

    /**
     * @return the capture with this code, or null when no capture has it.
     */
    public static AddrCpuHand getCpuHandAddrDef(int code) {
        for (AddrCpuHand addr : values()) {
            if (addr.code == code)
                return addr;
        }
        return null;
    }
}
