package ru.brineza.ad3s.model.fpga.registers;

/**
 * A bit field of a register: its position, kind, values and the texts shown for it.
 */
public interface IRegField {

    public int getLsb();
    public int getMsb();
    public int getMask();
    public int getNumBits();
    public int getFieldValueFromRegValue(int regValue);
    public int getRange();
    public int getAlignedDefaultValue();
    public FieldValueType getFieldValueType();
    public int[] getValidValues();
    public int getDefaultValue();
    public String getDescription();
    public String getDisplayName();

}
