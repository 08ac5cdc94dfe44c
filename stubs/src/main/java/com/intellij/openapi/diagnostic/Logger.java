// Stand-in for IntelliJ IDEA's Logger (IDEA is not served here): writes through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {

    private final java.util.logging.Logger logger;

    private Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getInstance(Class<?> aClass) {
        return new Logger(aClass.getName());
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
