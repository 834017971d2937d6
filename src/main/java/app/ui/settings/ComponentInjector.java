package app.ui.settings;

/**
 * The injector that the app's component offers for the refresh job (app/di/BaseRefreshJobService joins it).
 */
public interface ComponentInjector {
}
