// Stands for one of the DI runtime's activity entry points (a marker) that the activity component
// implements.
package bc;

public interface g_2 {
}
