/*
 * Holds one static composition local whose default factory throws if the local is read without a
 * provider.
 */
package app.state;

public abstract class AlignmentUtils {

    public static final LazyStateHolder LOCAL_HOST_DEFAULT_PROVIDER = ComposeRuntime.compositionLocalOf(new ProviderFactory(0));
}
