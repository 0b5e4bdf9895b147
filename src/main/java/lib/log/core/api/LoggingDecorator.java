package lib.log.core.api;

import android.util.Log;

/**
 * Logs to logcat and hands every line on to the wrapped logger; debug and info lines only while the
 * switch is on. Warnings and errors always pass.
 */
public class LoggingDecorator implements Logger {
    private final LogSwitch logSwitch;
    private final Logger target;

    public LoggingDecorator(LogSwitch logSwitch, Logger target) {
        this.logSwitch = logSwitch;
        this.target = target;
    }

    @Override
    public void debug(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, message);
            target.debug(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (isDebugEnabled()) {
            Log.i(tag, message);
            target.info(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
        target.warn(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
        target.error(tag, message);
    }

    @Override
    public void errorWithThrowable(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
        target.errorWithThrowable(tag, message, t);
    }

    @Override
    public boolean isEnabled() {
        return target.isEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return logSwitch.isOn();
    }
}
