package ru.brineza.ad3s.model.fpga.registers;

/**
 * Kind of value a register field holds: one bit, or a range of bits read as signed or unsigned.
 */
public enum FieldValueType {
    BIT,
    RANGE_SIGNED,
    RANGE_UNSIGNED;
}
