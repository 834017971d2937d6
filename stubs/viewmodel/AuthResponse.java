// Stands for the DI runtime's view-model factories entry point (a marker), under the name its
// caller uses: the view-model component implements it.
package viewmodel;

public interface AuthResponse {
}
