/*
 * Empty abstract type with no fields, methods or behaviour of its own.
 */
package app.ui.settings;

public abstract class SettingsEntry {}
