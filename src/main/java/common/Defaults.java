package common;

/**
 * The view-model component's builder: the singleton component (first) and the activity-retained
 * component (second) that each view model's component is made over.
 */
public final class Defaults {
    public final Object first;
    public final Object second;

    public Defaults(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
