/*
 * Two exchange modes: DATA_TO_BOX, and NOT_WORK.
 */
package ru.brineza.ad3s.model.fpga.Terminal;

public enum BoxExchangeMode {
    DATA_TO_BOX,
    NOT_WORK;
}
