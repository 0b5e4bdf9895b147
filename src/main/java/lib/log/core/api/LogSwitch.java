package lib.log.core.api;

/**
 * Says whether a LoggingDecorator also writes debug and info lines.
 */
public abstract class LogSwitch {

    public abstract boolean isOn();
}
