package ru.brineza.ad3s.model;

import ru.brineza.ad3s.model.uart.BldcSerialModel;
import ru.brineza.ad3s.model.uart.UartModel;

/**
 * Holds the program's one memory model and its two serial links. Factory mode is off and no
 * factory key exists.
 */
public class Model {

    private static final MemoryModel memoryModel = new MemoryModel();
    private static final UartModel uartModel = new UartModel();
    private static final BldcSerialModel bldcSerialModel = new BldcSerialModel();

    public static MemoryModel getMemoryModel() {
        return memoryModel;
    }

    public static UartModel getUartModel() {
        return uartModel;
    }

    public static BldcSerialModel getBldcSerialModel() {
        return bldcSerialModel;
    }

    public static boolean isFactoryMode() {
        return false;
    }

    public static String getFactoryKey() {
        return null;
    }
}
