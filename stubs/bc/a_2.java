// Stands for the DI runtime's activity entry point to the view-model factories (a marker): the
// activity component implements it.
package bc;

public interface a_2 {
}
