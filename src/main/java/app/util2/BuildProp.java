/*
 * Loads the system build properties file into a Properties table so callers can test whether a key
 * is defined.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties (/system/build.prop), read once and shared through instance.
 */
public final class BuildProp {
    public static BuildProp instance;

    public final Properties properties = new Properties();

    public BuildProp() throws IOException {
        // Opening or reading failures throw IOException from the constructor; finally still closes
        // the stream.
        InputStream in = new FileInputStream(new File("/system/build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }
}
