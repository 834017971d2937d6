// Stands for the activity library's OnContextAvailableListener: a runs once the activity has a
// context, before its onCreate body.
package f;

public interface b_2 {
    void a(c.j_2 context);
}
