// Stands for the lifecycle library's HasDefaultViewModelProviderFactory, under its short name.
package androidx.lifecycle;

public interface j_2 extends HasDefaultViewModelProviderFactory {
}
