// Stands for one of the DI runtime's component interfaces (a marker).
package cc;

public interface e_2 {
}
