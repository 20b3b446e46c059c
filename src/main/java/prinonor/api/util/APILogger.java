/*
 * Writes info, warning and caught-exception lines to one log4j logger, prefixing info and warning
 * lines with the source's simple class name in brackets.
 */
package prinonor.api.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The API's log, prefixing each line with the class of its source.
 */
public final class APILogger {

    private static final Logger LOG = LogManager.getLogger("prinonor|API");

    private APILogger() {}

    public static void info(Object source, String msg) {
        LOG.info(prefix(source) + msg);
    }

    public static void warn(Object source, String msg) {
        LOG.warn(prefix(source) + msg);
    }

    public static void catching(Throwable e) {
        LOG.catching(e);
    }

    private static String prefix(Object source) {
        // A Class source names itself, so BalisePulse.class and a BalisePulse instance both give
        // "[BalisePulse] "; a null source throws a NullPointerException here.
        return "[" + (source instanceof Class ? ((Class<?>) source).getSimpleName() : source.getClass().getSimpleName()) + "] ";
    }
}
