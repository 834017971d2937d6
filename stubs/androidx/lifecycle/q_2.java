// Stands for the lifecycle library's Lifecycle, under its short name: a adds an observer, b
// removes one.
package androidx.lifecycle;

public abstract class q_2 extends Lifecycle {
    public final void a(LifecycleObserver observer) {
        addObserver(observer);
    }

    public final void b(LifecycleObserver observer) {
        removeObserver(observer);
    }
}
