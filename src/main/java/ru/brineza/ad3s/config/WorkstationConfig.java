/*
 * Keeps key/value settings in one properties file under the user's home folder. getProperties
 * loads the file once, lazily, and every get and set then works on that in-memory copy.
 * setProperty changes nothing on disk until storeProperties writes the whole set back. A missing
 * or unreadable file leaves the settings empty, and a failed read or write is only logged.
 */
package ru.brineza.ad3s.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The workstation settings, kept in a properties file in the user's home folder and read on
 * first use.
 */
public class WorkstationConfig {

    private static final Logger logger = LoggerFactory.getLogger(WorkstationConfig.class);

    private static final String FILE_NAME = ".ad3s.properties";

    private static Properties properties;

    /**
     * Synchronized so two first callers cannot both create and load the object. After that the
     * same Properties object is returned, and its own methods are thread-safe as a Hashtable.
     */
    private static synchronized Properties getProperties() {
        if (properties == null) {
            properties = new Properties();
            File file = getFile();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                } catch (IOException e) {
                    logger.error("Cannot read settings from {}: {}", file, e.getMessage());
                }
            }
        }
        return properties;
    }

    private static File getFile() {
        return new File(System.getProperty("user.home"), FILE_NAME);
    }

    public static String getProperty(ConfProp prop) {
        return getProperty(prop.name());
    }

    /**
     * Returns null for a key the file never had.
     */
    public static String getProperty(String key) {
        return getProperties().getProperty(key);
    }

    public static void setProperty(ConfProp prop, String value) {
        setProperty(prop.name(), value);
    }

    public static void setProperty(String key, String value) {
        getProperties().setProperty(key, value);
    }

    public static synchronized void storeProperties() {
        File file = getFile();
        try (OutputStream out = new FileOutputStream(file)) {
            getProperties().store(out, "Workstation settings");
        } catch (IOException e) {
            logger.error("Cannot store settings to {}: {}", file, e.getMessage());
        }
    }
}
