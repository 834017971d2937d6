// Stands for the DI runtime's GeneratedComponentManager: b() yields the component.
package ec;

public interface b_2 {
    Object b();
}
