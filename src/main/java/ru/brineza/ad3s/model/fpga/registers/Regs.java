/*
 * Lists the converter chip's 30 registers in address order, 0x00 to 0x1D without gaps, each with
 * its word address.
 */
package ru.brineza.ad3s.model.fpga.registers;

import java.util.ArrayList;
import java.util.List;

/**
 * The converter chip's registers with their word addresses; their bit fields are the RegFields
 * that name them.
 */
public enum Regs {
    PhiC(0x00),
    PhiS(0x01),
    VirtualC(0x02),
    OutC(0x03),
    VirtualS(0x04),
    OutS(0x05),
    AdcC(0x06),
    AdcS(0x07),
    ADC_config(0x08),
    PLL_config(0x09),
    InputStngs(0x0A),
    Amp_th(0x0B),
    AFE_config(0x0C),
    Mode_config(0x0D),
    NOCLK_stat(0x0E),
    Stat_main(0x0F),
    Mask_Stat(0x10),
    KonturStngs(0x11),
    ResCntrl(0x12),
    ExoStngs(0x13),
    Stat(0x14),
    Mask(0x15),
    UOTP_ctrl(0x16),
    RegF3(0x17),
    BOTP_ctrl(0x18),
    INIT_conf(0x19),
    RegF1(0x1A),
    RegF2(0x1B),
    DBG_ctrl(0x1C),
    DBG_data(0x1D);

    private final int address;

    Regs(int address) {
        this.address = address;
    }

    public int getAddress() {
        return this.address;
    }

    /**
     * Scans every RegField on each call and keeps those whose getReg is this register, in
     * RegField's declaration order. A register with no fields gets an empty list.
     */
    public List<IRegField> getFields() {
        List<IRegField> list = new ArrayList<>();
        for (RegField field : RegField.values()) {
            if (field.getReg() == this)
                list.add(field);
        }
        return list;
    }
}
