package inject.args.binder.api;

/**
 * Binds one target class: its arguments (from the target's Intent or arguments Bundle) and its views
 * (looked up in source, the target's root view).
 */
public interface ArgumentBinder {

    void bindArguments(Object target);

    void bindViews(Object target, Object source);
}
