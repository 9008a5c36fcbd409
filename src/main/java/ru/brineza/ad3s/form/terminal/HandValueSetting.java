package ru.brineza.ad3s.form.terminal;

import java.util.ArrayList;
import java.util.List;

import ru.brineza.ad3s.model.fpga.registers.AddrCpuHand;

/**
 * The values packed into each 28-bit hand-tap value of a capture. The constants' names are the
 * chart's series names.
 */
public enum HandValueSetting {
    sin(AddrCpuHand.ADDR_1, 0, 11, true),
    cos(AddrCpuHand.ADDR_1, 12, 23, true),
    exi(AddrCpuHand.ADDR_1, 24, 24, false),
    exi_recovered(AddrCpuHand.ADDR_1, 25, 25, false);

    private final AddrCpuHand addr;
    private final int lsb;
    private final int msb;
    private final boolean signed;

    HandValueSetting(AddrCpuHand addr, int lsb, int msb, boolean signed) {
        this.addr = addr;
        this.lsb = lsb;
        this.msb = msb;
        this.signed = signed;
    }

    public int getLsb() {
        return lsb;
    }

    public int getMsb() {
        return msb;
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * @return the values of that capture, none for null
     */
    public static List<HandValueSetting> getHandValueSettings(AddrCpuHand addr) {
        List<HandValueSetting> list = new ArrayList<>();
        for (HandValueSetting setting : values()) {
            if (setting.addr == addr)
                list.add(setting);
        }
        return list;
    }
}
