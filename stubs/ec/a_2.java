// Stands for the DI runtime's GeneratedComponent marker.
package ec;

public interface a_2 {
}
