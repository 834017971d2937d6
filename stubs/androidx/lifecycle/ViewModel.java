// Stands for the lifecycle library's ViewModel (the same class as y0, under its own name).
package androidx.lifecycle;

public abstract class ViewModel extends y0 {
}
