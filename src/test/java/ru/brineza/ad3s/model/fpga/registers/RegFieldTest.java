/*
 * Checks how RegField cuts field values out of a register value, builds a register's default
 * value, and reports descriptions and display names.
 */
package ru.brineza.ad3s.model.fpga.registers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RegFieldTest {

    @Test
    void fieldValuesComeFromTheRegisterValueAndDefaultsBuildIt() {
        // Dadc_sin is bits 13..2 of AdcS: 0xFFF there, under msb_arg_cos (15) and beside bits 1..0.
        assertEquals(0xFFF, RegField.Dadc_sin.getFieldValueFromRegValue(0xBFFF));
        // Bit 14, the one zero bit of 0xBFFF, lies outside both fields.
        assertEquals(1, RegField.msb_arg_cos.getFieldValueFromRegValue(0xBFFF));
        assertEquals(0xBB3E, RegField.getRegDefaultValue(Regs.Amp_th));
    }

    @Test
    void plainDescriptionsComeBackWholeAndFactoryFieldsAreReserved() {
        assertEquals("Опорный сигнал EX_REF", RegField.Ex_ref.getDescription());
        assertEquals("Ex_ref", RegField.Ex_ref.getDisplayName());
        // RfF1's description and RfF4's display name both read "Reserved".
        assertEquals("Reserved", RegField.RfF1.getDescription());
        assertEquals("Reserved", RegField.RfF4.getDisplayName());
    }
}
