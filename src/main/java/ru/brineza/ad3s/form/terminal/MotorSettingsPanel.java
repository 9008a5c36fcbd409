/*
 * Swing panel with two areas. The top area picks a BLDC serial port, opens it, and sends a speed
 * or a Hall mode command through the BLDC serial model. The bottom area uses a slider to set an
 * electrical angle offset in hundredths of a degree. When the slider is released, the offset is
 * packed into a SET_ELEC_OFFSET packet and exchanged over the UART model. While recording is on,
 * each sent value is logged with a timestamp. openWindow shows a fresh instance in its own frame.
 */
package ru.brineza.ad3s.form.terminal;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ru.brineza.ad3s.form.Icons;
import ru.brineza.ad3s.model.Model;
import ru.brineza.ad3s.model.uart.ic.McuCommand;
import ru.brineza.ad3s.model.uart.ic.PacketIcHelper;
import ru.brineza.ad3s.model.uart.ic.PacketToIc;

/**
 * Motor settings window:
 *   - BLDC motor connection panel: port selection, open,
 *     speed setting (-10..+10), Hall mode button
 *   - Motor elec angle offset: slider + record panel
 */
public class MotorSettingsPanel extends JPanel {

    // BLDC connection components
    private JComboBox<String> bldcPortComboBox;
    /**
     * Holds the speed as free text; it is parsed only when Set Speed is pressed.
     */
    private JTextField bldcSpeedField;

    // Offset components
    private JSlider elecOffsetSlider;
    private JLabel elecOffsetValueLabel;
    private JButton recordButton;
    private JTextArea recordLogArea;
    /**
     * Toggled by the Record button and read by the slider listener to decide whether to log each
     * sent offset.
     */
    private boolean recording = false;

    public MotorSettingsPanel() {
        setLayout(new BorderLayout(10, 10));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // ===== Top panel: BLDC Motor Connection =====
        JPanel connectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 4));
        connectPanel.setBorder(BorderFactory.createTitledBorder("BLDC Motor Connection"));

        connectPanel.add(new JLabel("COM Port:"));
        // This is the port list as it stands at construction; the popup listener below rebuilds it
        // later.
        bldcPortComboBox = new JComboBox<>(Model.getBldcSerialModel().getPortList());
        bldcPortComboBox.setPreferredSize(new java.awt.Dimension(120, 25));
        bldcPortComboBox.setToolTipText("BLDC COM port");
        bldcPortComboBox.addPopupMenuListener(new PopupMenuListener() {
            // Re-reading the ports every time the drop-down opens makes ports that appeared after
            // the panel was built show up.
            @Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) { refreshBldcComList(); }
            @Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
            @Override public void popupMenuCanceled(PopupMenuEvent e) {}
        });
        bldcPortComboBox.addActionListener(e -> {
            String item = (String) bldcPortComboBox.getSelectedItem();
            // The selection can be null, for example while refreshBldcComList empties the list, so
            // the port name is set only for a real entry.
            if (item != null) Model.getBldcSerialModel().setPortName(item);
        });
        connectPanel.add(bldcPortComboBox);

        JButton buttonBldcOpen = new JButton("Open");
        buttonBldcOpen.addActionListener(e -> Model.getBldcSerialModel().reOpen());
        connectPanel.add(buttonBldcOpen);

        connectPanel.add(Box.createHorizontalStrut(15));

        connectPanel.add(new JLabel("Speed:"));
        bldcSpeedField = new JTextField("1");
        bldcSpeedField.setColumns(4);
        bldcSpeedField.setToolTipText("Speed (-10..+10)");
        connectPanel.add(bldcSpeedField);
        JButton buttonBldcSetSpeed = new JButton("Set Speed");
        buttonBldcSetSpeed.addActionListener(e -> {
            try {
                // The text is trimmed and parsed as an integer; non-numeric text is ignored.
                // Values outside the -10..+10 range in the tooltip are passed to sendSpeed
                // unchanged.
                int speed = Integer.parseInt(bldcSpeedField.getText().trim());
                Model.getBldcSerialModel().sendSpeed(speed);
            } catch (NumberFormatException ex) { /* ignore invalid input */ }
        });
        connectPanel.add(buttonBldcSetSpeed);

        JButton buttonBldcHallMode = new JButton("Hall Mode");
        buttonBldcHallMode.addActionListener(e -> Model.getBldcSerialModel().sendHallMode());
        connectPanel.add(buttonBldcHallMode);

        add(connectPanel, BorderLayout.NORTH);

        // ===== Center panel: Motor Elec Angle Offset with Record =====
        JPanel motorPanel = new JPanel(new BorderLayout(5, 5));
        motorPanel.setBorder(BorderFactory.createTitledBorder("Motor Elec Angle Offset"));

        // Record button row (above slider, left-aligned)
        JPanel recordRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        recordButton = new JButton("Record");
        recordButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Starting a recording clears the log and writes a header line; stopping only
                // relabels the button and leaves the log in place.
                recording = !recording;
                recordButton.setText(recording ? "Stop Rec" : "Record");
                if (recording) {
                    recordLogArea.setText("");
                    recordLogArea.append("--- Recording started ---\n");
                }
            }
        });
        recordRow.add(recordButton);
        motorPanel.add(recordRow, BorderLayout.NORTH);

        // Slider row
        JPanel sliderRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        sliderRow.add(new JLabel("Offset:"));
        // Slider units are hundredths of a degree, so -10000..10000 covers -100.00 to +100.00
        // degrees.
        elecOffsetSlider = new JSlider(-10000, 10000, 0);
        elecOffsetSlider.setPreferredSize(new java.awt.Dimension(400, 40));
        elecOffsetSlider.setMajorTickSpacing(2500);
        elecOffsetSlider.setMinorTickSpacing(500);
        elecOffsetSlider.setPaintTicks(true);
        sliderRow.add(elecOffsetSlider);
        elecOffsetValueLabel = new JLabel("  0.00 deg");
        elecOffsetValueLabel.setPreferredSize(new java.awt.Dimension(80, 20));
        sliderRow.add(elecOffsetValueLabel);
        motorPanel.add(sliderRow, BorderLayout.CENTER);

        elecOffsetSlider.addChangeListener(e -> {
            // The label follows the slider on every change. For example, the value -1234 becomes
            // -12.34 and is shown as "-12.34 deg"; %6.2f pads 0 to "  0.00", matching the initial
            // label.
            float deg = elecOffsetSlider.getValue() / 100.0f;
            elecOffsetValueLabel.setText(String.format("%6.2f deg", deg));
            // Send on release only
            if (!elecOffsetSlider.getValueIsAdjusting()) {
                // On failure the label shows "not sent" instead of the degrees, and nothing is
                // logged.
                if (!sendElecOffset(deg)) {
                    elecOffsetValueLabel.setText("not sent");
                    return;
                }
                // Append to log when recording
                if (recording) {
                    String time = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date());
                    recordLogArea.append(time + "  " + String.format("%.2f", deg) + "\n");
                    // Moving the caret to the end keeps the newest log line scrolled into view.
                    recordLogArea.setCaretPosition(recordLogArea.getDocument().getLength());
                }
            }
        });

        // Log area (below slider row)
        recordLogArea = new JTextArea(6, 40);
        recordLogArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(recordLogArea);
        motorPanel.add(scrollPane, BorderLayout.SOUTH);

        add(motorPanel, BorderLayout.CENTER);
    }

    /**
     * Send elec_angle_offset (in 0.01 deg units) to the MCU via UART
     * @return false when it could not be sent
     */
    private boolean sendElecOffset(float offsetDeg) {
        try {
            // Converts back to hundredths and masks to 16 bits. For example, -12.34 becomes -1234,
            // and -1234 & 0xFFFF = 64302, which is the two's-complement 16-bit form. The slider
            // range stays within the signed 16-bit limits.
            int offsetX100 = (int) Math.round(offsetDeg * 100.0);
            List<Integer> data = Collections.singletonList(offsetX100 & 0xFFFF);

            // Builds a SET_ELEC_OFFSET command with 0 and 1 as the next two arguments and a single
            // data word.
            PacketToIc packet = new PacketToIc(McuCommand.SET_ELEC_OFFSET, 0, 1, data);
            byte[] bytes = PacketIcHelper.getBytesFromPacketToIc(packet);
            Thread t = Model.getUartModel().doExchangePacket(bytes);
            // Waits at most 500 ms for the exchange thread and then returns true whether or not it
            // has finished. True therefore means the packet was handed off without an exception.
            t.join(500);
            return true;
        } catch (Exception ex) {
            // Failures are printed, and the caller shows the value as not sent.
            ex.printStackTrace();
            return false;
        }
    }

    private void refreshBldcComList() {
        String[] ports = Model.getBldcSerialModel().getPortList();
        String currentPort = Model.getBldcSerialModel().getPortName();
        bldcPortComboBox.removeAllItems();
        // Appending at getItemCount keeps the ports in array order, so index i in ports equals
        // combo index i for the setSelectedIndex call below.
        for (String s : ports) bldcPortComboBox.insertItemAt(s, bldcPortComboBox.getItemCount());
        // If the current port is null or no longer listed, no entry is selected after the rebuild.
        if (currentPort != null) {
            for (int i = 0; i < ports.length; i++) {
                if (currentPort.equals(ports[i])) {
                    bldcPortComboBox.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * Open this panel in its own window
     */
    public static void openWindow() {
        JFrame frame = new JFrame("Motor Settings");
        frame.setIconImage(Icons.mainIcon.getImage());
        frame.setSize(650, 450);
        frame.setLocationRelativeTo(null);
        // DISPOSE_ON_CLOSE closes only this window and leaves the application running. Each call
        // builds a new frame and panel.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(new MotorSettingsPanel());
        frame.setVisible(true);
    }
}
