/*
 * Opens and closes the board's serial port and runs request–reply exchanges on it, each on its own
 * thread. doExchangePacket starts an ExchangeThread and returns. The thread takes exchangeLock for
 * the whole write and read, so replies never interleave, and stores the reply's words for the
 * caller to fetch after join. A reply counts only when its full length arrives within one second
 * and its header matches the request's.
 */
package ru.brineza.ad3s.model.uart;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import ru.brineza.ad3s.model.uart.ic.PacketIcHelper;
import ru.brineza.ad3s.model.uart.ic.PacketToIc;

/**
 * The UART link to the board: 115200 baud 8N1. Each exchange writes one request and reads its
 * reply; exchanges from several threads take turns.
 */
public class UartModel {

    private static final Logger logger = LoggerFactory.getLogger(UartModel.class);

    private static final int BAUD_RATE = 115200;
    private static final int REPLY_TIMEOUT_MS = 1000;

    private final Object exchangeLock = new Object();

    private SerialPort port;

    public synchronized boolean open(String portName) {
        // Closing first means a failed open leaves the link closed, and isOpen then reports false.
        close();
        port = openPort(portName);
        return port != null;
    }

    /**
     * Opens a serial port at 115200 baud 8N1; null, with the reason logged, when it does not open.
     */
    static SerialPort openPort(String portName) {
        try {
            SerialPort newPort = SerialPort.getCommPort(portName);
            newPort.setComPortParameters(BAUD_RATE, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            // Semi-blocking reads return as soon as any bytes arrive, or after 1000 ms with none.
            newPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, REPLY_TIMEOUT_MS, 0);
            if (newPort.openPort())
                return newPort;
            logger.error("Cannot open port {}", portName);
        } catch (SerialPortInvalidPortException e) {
            logger.error("No port {}: {}", portName, e.getMessage());
        }
        return null;
    }

    public synchronized void close() {
        if (port != null) {
            port.closePort();
            port = null;
        }
    }

    public synchronized boolean isOpen() {
        return port != null;
    }

    /**
     * Starts the exchange of one request. After join() the thread's getWords() holds the reply's
     * words, or null when the exchange failed.
     */
    public synchronized ExchangeThread doExchangePacket(byte[] bytes) throws IOException {
        if (port == null)
            throw new IOException("UART port is not open");
        // The thread keeps this port object, so a later open does not change which port object it
        // uses.
        ExchangeThread thread = new ExchangeThread(port, bytes);
        thread.start();
        return thread;
    }

    public class ExchangeThread extends Thread {

        private final SerialPort serialPort;
        private final byte[] request;
        private volatile List<Integer> words;

        ExchangeThread(SerialPort serialPort, byte[] request) {
            this.serialPort = serialPort;
            this.request = request;
        }

        public List<Integer> getWords() {
            return words;
        }

        @Override
        public void run() {
            synchronized (exchangeLock) {
                try {
                    PacketToIc sent = PacketIcHelper.getPacketToIcFromBytes(request);
                    // Drops bytes left from an earlier reply that came too late, so they are not
                    // read as this reply.
                    serialPort.flushIOBuffers();
                    if (serialPort.writeBytes(request, request.length) != request.length)
                        throw new IOException("cannot write the request");
                    // A header plus two bytes per word: a 384-word request expects HEADER_SIZE +
                    // 768 bytes.
                    byte[] reply = new byte[PacketIcHelper.HEADER_SIZE + 2 * sent.getCount()];
                    int got = 0;
                    long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
                    while (got < reply.length && System.currentTimeMillis() < deadline) {
                        // Reads into the rest of the buffer from offset got, so partial reads add
                        // up until the buffer is full or the deadline passes.
                        int n = serialPort.readBytes(reply, reply.length - got, got);
                        if (n < 0)
                            throw new IOException("cannot read the reply");
                        got += n;
                    }
                    if (got < reply.length)
                        throw new IOException("no reply within " + REPLY_TIMEOUT_MS + " ms");
                    // The reply's header must equal the request's, byte for byte.
                    if (!Arrays.equals(reply, 0, PacketIcHelper.HEADER_SIZE, request, 0, PacketIcHelper.HEADER_SIZE))
                        throw new IOException("the reply is not for this request");
                    words = PacketIcHelper.getPacketToIcFromBytes(reply).getData();
                } catch (IOException e) {
                    // On any failure words stays null, which the caller sees after join.
                    logger.error("UART exchange failed: {}", e.getMessage());
                }
            }
        }
    }
}
