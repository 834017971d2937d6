// Stands for the lifecycle library's ViewModelStoreOwner.
package androidx.lifecycle;

public interface f1_2 {
    ViewModelStore getViewModelStore();
}
