// Stands for the lifecycle library's LifecycleOwner, under its short name: its lifecycle is a q_2.
package androidx.lifecycle;

public interface w_2 extends LifecycleOwner {
    @Override
    q_2 getLifecycle();
}
