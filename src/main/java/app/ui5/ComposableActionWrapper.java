/*
 * Repeats a CatalogRowContent.FadingContent call with the stored visibility, alpha and content
 * lambda whenever it is invoked with a Composer.
 */
package app.ui5;

import app.state.lambda.ComposableLambda;
import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableActionWrapper implements Function2 {
    public final boolean visible;
    public final float alpha;
    public final ComposableLambda content;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // A fixed word is passed on every invocation, so it does not vary with the stored fields.
        int flags = ComposeRuntime.updateChangedFlags(385);
        CatalogRowContent.FadingContent(this.visible, this.alpha, this.content, composer, flags);
        return Unit.INSTANCE;
    }

    public ComposableActionWrapper(boolean visible, float alpha, ComposableLambda content, int changedFlags) {
        this.visible = visible;
        this.alpha = alpha;
        this.content = content;
    }
}
