package app.state;

import androidx.compose.runtime.SnapshotMutationPolicy;

/**
 * Stand-in for Compose's field-less runtime objects merged under one copied name, picked by kind:
 * 5 is the empty-slot marker (Defaults.DEFAULT, the same object as h1.n_2.a), 0-2 are the state
 * mutation policies (structural, referential, never equal).
 */
public class EmptyMarker extends e_2 implements SnapshotMutationPolicy {
    public static final EmptyMarker STRUCTURAL = new EmptyMarker(0);
    public static final EmptyMarker REFERENTIAL = new EmptyMarker(1);
    public static final EmptyMarker NEVER_EQUAL = new EmptyMarker(2);

    public final int kind;

    public EmptyMarker(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        switch (kind) {
            case 0:
                return java.util.Objects.equals(a, b);
            case 1:
                return a == b;
            default:
                return false;
        }
    }
}
