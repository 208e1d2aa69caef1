package com.telnoren.zhouse;

import java.io.IOException;

import backend.ZHouseBackend;

/**
 * Starts the backend stand-in (stubs/server) once per JVM on a free loopback port and points the
 * app's API setting (system property zhouse.api) at it. Call it from @BeforeClass, before the app
 * first touches ApiClient.
 */
public final class TestBackend {

    /**
     * The URL is kept in a system property so every call in this JVM reuses one server.
     * synchronized keeps two threads from both starting one.
     */
    private static final String STARTED = "zhouse.test.backend";

    public static synchronized String start() {
        String url = System.getProperty(STARTED);
        if (url == null) {
            try {
                // Port 0 lets the OS choose a free port.
                url = ZHouseBackend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(STARTED, url);
            // Set only after the start succeeded. A failed start leaves both properties unset, so
            // the next call tries again.
            System.setProperty("zhouse.api", url);
        }
        return url;
    }
}
