// Stands for the lifecycle library's Lifecycle.State, under its short name.
package androidx.lifecycle;

public enum p_2 {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
