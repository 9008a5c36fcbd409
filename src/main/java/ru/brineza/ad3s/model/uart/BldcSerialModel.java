/*
 * Sends text commands to the BLDC controller over its own serial port, separate from the board
 * link. The port name is set first, and reOpen opens it with UartModel's settings. sendSpeed and
 * sendHallMode then write ASCII lines such as "SPEED 1500\n". A send with no open port is only
 * logged.
 */
package ru.brineza.ad3s.model.uart;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fazecast.jSerialComm.SerialPort;

/**
 * The serial link to the BLDC motor controller, 115200 baud 8N1, which takes text commands, one
 * a line.
 */
public class BldcSerialModel {

    private static final Logger logger = LoggerFactory.getLogger(BldcSerialModel.class);

    private String portName;
    private SerialPort port;

    public String[] getPortList() {
        SerialPort[] ports = SerialPort.getCommPorts();
        String[] names = new String[ports.length];
        for (int i = 0; i < ports.length; i++)
            names[i] = ports[i].getSystemPortName();
        return names;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }

    /**
     * Closes the port if it is open, then opens the named one.
     */
    public synchronized void reOpen() {
        // The old port closes first, so a missing name or a failed open leaves no port open.
        if (port != null) {
            port.closePort();
            port = null;
        }
        if (portName == null) {
            logger.error("No BLDC port chosen");
            return;
        }
        port = UartModel.openPort(portName);
    }

    public void sendSpeed(int speed) {
        send("SPEED " + speed + "\n");
    }

    public void sendHallMode() {
        send("HALL\n");
    }

    private synchronized void send(String command) {
        if (port == null) {
            logger.error("BLDC port is not open, {} not sent", command.trim());
            return;
        }
        byte[] bytes = command.getBytes(StandardCharsets.US_ASCII);
        // A short write is logged, not retried.
        if (port.writeBytes(bytes, bytes.length) != bytes.length)
            logger.error("Cannot send {} to the BLDC port", command.trim());
    }
}
