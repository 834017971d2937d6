package h1;

/** Stand-in for Compose's empty-slot marker type: a slot that holds no remembered value yet. */
public class e_2 {
    @Override
    public String toString() {
        return "Empty";
    }
}
