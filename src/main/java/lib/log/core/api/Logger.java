/*
 * Declares five tagged write methods and an enabled flag; the default methods route three-argument
 * error to errorWithThrowable, log to debug, and isDebugEnabled to isEnabled.
 */
package lib.log.core.api;

public interface Logger {

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void errorWithThrowable(String tag, String message, Throwable t);

    boolean isEnabled();

    default void error(String tag, String message, Throwable t) {
        errorWithThrowable(tag, message, t);
    }

    default boolean isDebugEnabled() {
        return isEnabled();
    }

    default void log(String tag, String message) {
        debug(tag, message);
    }
}
