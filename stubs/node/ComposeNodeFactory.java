package node;

/** Stand-in for Compose UI's node factory under the copied name (package node) that the library's bordered box uses: x2.h_2 is it. */
public interface ComposeNodeFactory extends kotlin.jvm.functions.Function0<Object> {
}
