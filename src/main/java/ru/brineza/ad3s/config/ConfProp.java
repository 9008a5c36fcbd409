package ru.brineza.ad3s.config;

/**
 * Keys of the workstation settings.
 */
public enum ConfProp {
    /** The terminal view's Adr+ field. */
    VIEW_GRAPH_DOB,
    /** The terminal view's hand-tap Range field. */
    VIEW_COMBINED_RANGE,
    /** The UART port that Connect opened last. */
    UART_PORT;
}
