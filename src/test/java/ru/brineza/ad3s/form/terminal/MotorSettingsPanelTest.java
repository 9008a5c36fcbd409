/*
 * Builds MotorSettingsPanel on the event thread and works it through its components, found
 * depth-first by type or, for buttons, by text. The first test opens the BLDC port through the
 * panel's own combo box and reads the lines that BldcStandIn echoes. The second test opens the
 * board link through Model's UART model and checks the word that a released slider sends.
 */
package ru.brineza.ad3s.form.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.brineza.ad3s.StandIn;
import ru.brineza.ad3s.model.Model;

class MotorSettingsPanelTest {

    private MotorSettingsPanel panel;

    @AfterEach
    void close() {
        Model.getUartModel().close();
    }

    @Test
    void speedAndHallModeGoToTheMotorControllerAndBadSpeedSendsNothing() throws Exception {
        try (StandIn bldc = new StandIn("BldcStandIn.java")) {
            SwingUtilities.invokeAndWait(() -> {
                panel = new MotorSettingsPanel();
                @SuppressWarnings("unchecked")
                JComboBox<String> ports = find(panel, JComboBox.class);
                // The pair's program end is added and selected so that Open opens that port.
                ports.addItem(bldc.programEnd);
                ports.setSelectedItem(bldc.programEnd);
                button("Open").doClick();
                // The first text field found is treated as the speed field.
                find(panel, JTextField.class).setText("-7");
                button("Set Speed").doClick();
                button("Hall Mode").doClick();
                find(panel, JTextField.class).setText("fast");
                button("Set Speed").doClick();
                button("Hall Mode").doClick();
            });
            // There is no SPEED line for "fast": a speed that is not a number sends nothing, and
            // the Hall Mode click after it still goes out.
            assertEquals("BLDC command: SPEED -7", bldc.nextLine());
            assertEquals("BLDC command: HALL", bldc.nextLine());
            assertEquals("BLDC command: HALL", bldc.nextLine());
        }
    }

    @Test
    void releasedSliderSendsTheElecOffsetToTheBoard() throws Exception {
        try (StandIn board = new StandIn("BoardStandIn.java")) {
            assertTrue(Model.getUartModel().open(board.programEnd));
            SwingUtilities.invokeAndWait(() -> {
                panel = new MotorSettingsPanel();
                JSlider slider = find(panel, JSlider.class);
                // The slider moves with valueIsAdjusting set and is then released; -1234
                // hundredths of a degree is the word 0xFB2E, which the board prints as -12.34 deg
                // at address 0 with count 1.
                slider.setValueIsAdjusting(true);
                slider.setValue(-1234);
                slider.setValueIsAdjusting(false);
            });
            assertEquals("SET_ELEC_OFFSET address 0x0000 count 1 word 0xFB2E offset -12.34 deg", board.nextLine());
        }
    }

    private AbstractButton button(String text) {
        return find(panel, AbstractButton.class, text);
    }

    private static <T> T find(Container container, Class<T> type) {
        return find(container, type, null);
    }

    private static <T> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            // A text match casts to AbstractButton, so text is given only when looking for
            // buttons.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
                return type.cast(component);
            if (component instanceof Container inner) {
                T found = find(inner, type, text);
                if (found != null)
                    return found;
            }
        }
        // Only a search by type alone fails, and only at the panel's top level; inner containers
        // and searches by text return null when nothing matches.
        return text == null && container instanceof MotorSettingsPanel ? fail("no " + type.getSimpleName()) : null;
    }
}
