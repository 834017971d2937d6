package settings;

// Marker interface without members.
public interface SettingsMarker {}
