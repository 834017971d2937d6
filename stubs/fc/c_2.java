// Stands for the DI runtime's Provider: get() yields an instance of the bound type.
package fc;

public interface c_2 {
    Object get();
}
