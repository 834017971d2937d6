package app.outline;

/**
 * Stand-in for the Compose compiler's outlined helpers under the copied name that the collection
 * editor's section (app.collections.CollectionEditorSection) uses: a string resource in its own
 * group (v1.w_2.l) and a node's key hash set with its apply block (see app.state.ComposeRuntime).
 */
public final class ComposeOutlines extends app.state.ComposeRuntime {
    public static String groupedString(androidx.compose.runtime.Composer composer, int key, int resId, androidx.compose.runtime.Composer composer2, boolean end) {
        return v1.w_2.l(composer, key, resId, composer2, end);
    }

    public static void setHash(int hash, androidx.compose.runtime.Composer composer, kotlin.jvm.functions.Function2 setter, androidx.compose.runtime.Composer composer2, kotlin.jvm.functions.Function1 block) {
        setKeyHashAndInit(hash, composer, setter, composer2, block);
    }
}
