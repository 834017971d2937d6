package app.di;

/**
 * Declares no members; implementing it only adds this type.
 */
public interface MarkerInterface {
    // Empty marker interface
}
