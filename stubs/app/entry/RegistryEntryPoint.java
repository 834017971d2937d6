// Stands for the DI runtime's entry point to the activity-retained component's builder (a marker),
// under the name its caller uses: the singleton component implements it.
package app.entry;

public interface RegistryEntryPoint {
}
