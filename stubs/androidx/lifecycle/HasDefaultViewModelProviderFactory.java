// Stands for the lifecycle library's HasDefaultViewModelProviderFactory.
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();

    h5.c_2 getDefaultViewModelCreationExtras();
}
