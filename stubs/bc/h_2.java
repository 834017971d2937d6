// Stands for the DI runtime's retained lifecycle: one per view-model container, handed out by
// app.di.HandlerProvider.
package bc;

public final class h_2 {
}
