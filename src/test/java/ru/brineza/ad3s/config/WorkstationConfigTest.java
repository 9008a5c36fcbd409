/*
 * Checks that a property set through WorkstationConfig and then stored can be read back from
 * .ad3s.properties in the user's home directory with a plain Properties load.
 */
package ru.brineza.ad3s.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class WorkstationConfigTest {

    @Test
    void storedPropertyIsInTheSettingsFile() throws Exception {
        // Row 7 does not exist, so the terminal view's rows keep their settings.
        String key = GraphViewProp.LEGEND.getKey(7);
        // The nanoTime suffix makes the value new on each run, so a value left by an earlier run
        // cannot pass the check.
        String value = "legend " + System.nanoTime();
        WorkstationConfig.setProperty(key, value);
        WorkstationConfig.storeProperties();

        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".ad3s.properties"))) {
            stored.load(in);
        }
        assertEquals(value, stored.getProperty(key));
    }
}
