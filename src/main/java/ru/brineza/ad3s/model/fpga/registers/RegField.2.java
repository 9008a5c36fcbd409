package ru.brineza.ad3s.model.fpga.registers;

import java.util.ArrayList;
import java.util.List;

import ru.brineza.ad3s.config.FactoryCrypto;
import ru.brineza.ad3s.model.Model;

public enum RegField implements IRegField {
	
	
	;

	int msb;

	int lsb;

	FieldValueType fieldValueType;

	Regs reg;

	String description;

	int[] validValues;
	
	int defaultValue;
	
	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType, int defaultValue, int[] validValues) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = defaultValue;
		this.validValues = validValues;
	}
	
	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType, int defaultValue) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = defaultValue;
		this.validValues = null;
	}

	RegField(String description, Regs reg, int msb, int lsb,
			 FieldValueType fieldValueType) {
		this.description = description;
		this.reg = reg;
		this.msb = msb;
		this.lsb = lsb;
		this.fieldValueType = fieldValueType;
		this.defaultValue = 0;		
	}
		
	RegField(String description, Regs reg, int index, int defaultValue) {
		this.description = description;
		this.reg = reg;
		this.msb = index;
		this.lsb = index;
		this.defaultValue = defaultValue;
		this.fieldValueType = FieldValueType.BIT;		
	}
	
	RegField(String description, Regs reg, int index) {
		this.description = description;
		this.reg = reg;
		this.msb = index;
		this.lsb = index;
		this.defaultValue = 0;
		this.fieldValueType = FieldValueType.BIT;
	}
	
	@Override
	public int getLsb() {
		return this.lsb;
	}

	@Override
	public int getMsb() {
		return this.msb;
	}

	public Regs getReg() {
		return this.reg;
	}
	
	@Override
	public int getMask() {
		int mask = 0;
		for (int i = this.lsb; i <= this.msb; i++)
			mask |= (int) Math.pow(2, i);
		return mask;
	}
	
	@Override
	public int getNumBits() {
		return this.msb - this.lsb + 1;
	}
	
	/**
	 * Extracts field value from register value with field offset and mask taken into account. 
	 * @param regValue -- value of whole register
	 * @return extracted field value
	 */
	@Override
	public int getFieldValueFromRegValue (int regValue) {
		return (regValue & this.getMask()) >> lsb;
	}
	
	/**
	 * @return Number of values the field can hold (2 to the power of the field's bit count).
	 */	
	@Override
	public int getRange() {
		return (int)Math.pow(2, this.msb - this.lsb + 1);
	}

	/**
	 * Calculates the default value shifted to the field's LSB position.
	 */
	@Override
	public int getAlignedDefaultValue() {
		return (int)(defaultValue * Math.pow(2, this.lsb));
	}

	@Override
	public FieldValueType getFieldValueType() {
		return this.fieldValueType;
	}

	@Override
	public int[] getValidValues() {
		return this.validValues;
	}

	@Override
	public int getDefaultValue() {
		return this.defaultValue;
	}

	@Override
	public String getDescription() {
		if (isFactoryOnly() && !Model.isFactoryMode())
			return "Reserved";
		if (this.description.startsWith(""))
			return FactoryCrypto.decrypt(this.description.substring(4), Model.getFactoryKey());
		else 
			return this.description;
	}
	
	/**
	 * Check whether the field is intended to be edited by factory only. 
	 * @return true if field should be edited by factory only.
	 */
	private boolean isFactoryOnly() {
		return (this.reg == Regs.RegF1 || this.reg == Regs.RegF2  || this.reg == Regs.RegF3);
	} 

	@Override
	public String getDisplayName() {
		if (this == RfF1)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";
		if (this == RfF2)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";
		if (this == RfF3)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";		
		if (this == RfF4)
			return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF5)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF6)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF7)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF8)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		if (this == RfF9)
		return Model.isFactoryMode()?FactoryCrypto.decrypt("", 
			Model.getFactoryKey()):"Reserved";			
		return this.name();
	}
	
	public List<IRegField> getFields() {
		List<IRegField> list = new ArrayList<IRegField>();
		for (RegField field: RegField.values()) {
			if (field.reg.equals(this.reg))
				list.add(field);
		}
		return list;
	}
	
	public static int getRegDefaultValue(Regs reg) {
		List<IRegField> list = reg.getFields();
		int result = 0;
		for (IRegField rf : list) {
			result += rf.getAlignedDefaultValue();
		}		
		return result;
	} 

}
