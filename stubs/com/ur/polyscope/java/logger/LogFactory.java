// Stand-in for PolyScope's LogFactory: gives a class its logger, written onto java.util.logging.
package com.ur.polyscope.java.logger;

public final class LogFactory {

    private LogFactory() {
    }

    public static Logger createLogger(Class<?> type) {
        return new Logger(java.util.logging.Logger.getLogger(type.getName()));
    }

    public static final class Logger {

        private final java.util.logging.Logger logger;

        Logger(java.util.logging.Logger logger) {
            this.logger = logger;
        }

        public void error(String message) {
            logger.severe(message);
        }
    }
}
