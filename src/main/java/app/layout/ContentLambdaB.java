/*
 * Captures an id, modifier, shape, elevation and style lambda so the composer can replay a
 * RenderContainer call when the scope recomposes. Each invoke discards the caller's integer and
 * passes flags derived from one fixed constant.
 */
package app.layout;

import graphics.Shape;

import app.util.AppUtils3;

import app.state.ComposeRuntime;
import app.state.Composer;

import app.state.lambda.ComposableLambda;

import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaB implements Function2 {
    public final long id;
    public final Modifier modifier;
    public final Shape shape;
    public final float elevation;
    public final ComposableLambda style;

    public ContentLambdaB(long id, Modifier modifier, Shape shape, float elevation, ComposableLambda style, int changed) {
        this.id = id;
        this.modifier = modifier;
        this.shape = shape;
        this.elevation = elevation;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int changed = ComposeRuntime.updateChangedFlags(196657);
        AppUtils3.RenderContainer(this.id, this.modifier, this.shape, this.elevation, this.style, composer, changed);
        return Unit.INSTANCE;
    }
}
