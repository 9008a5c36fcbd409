package ru.brineza.ad3s.model.uart.ic;

/**
 * Commands of the board's MCU, each with its one-byte code.
 */
public enum McuCommand {
    /** Reads count words of memory from the address on. */
    READ_MEM(0x01, false),
    /** Reads count words of the hand-tap capture that the address selects (bit 3 Trig, bit 4 H2). */
    READ_HAND_TAP(0x02, false),
    /** Sets the motor's electrical angle offset: one data word in 0.01 degree, two's complement. */
    SET_ELEC_OFFSET(0x03, true);

    private final int code;
    private final boolean carriesData;

    McuCommand(int code, boolean carriesData) {
        this.code = code;
        this.carriesData = carriesData;
    }

    public int getCode() {
        return this.code;
    }

    public boolean carriesData() {
        return this.carriesData;
    }

    public static McuCommand fromCode(int code) {
        for (McuCommand command : values()) {
            if (command.code == code)
                return command;
        }
        return null;
    }
}
