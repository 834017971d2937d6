package app.di;

/**
 * Entry point that the activity component implements: MainActivityInjector reads the component
 * through it.
 */
public interface AccountStats {
}
