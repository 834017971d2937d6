package app.ui.settings;

/**
 * An entry point of the app's component for the refresh job (app/di/BaseRefreshJobService joins it).
 */
public interface ComponentEntryPoint {
}
