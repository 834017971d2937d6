/*
 * Captures the toolbar arguments and forwards them, with the Composer from the first invoke
 * argument, to MediaSyncWorker.toolbarContent each time this Kotlin two-argument function is
 * invoked. The eleven values from title to insets pass through positionally. The maxLines and
 * minHeight fields never reach toolbarContent as values of their own, only as its two flags
 * arguments.
 */
package app.ui2;

import app.ui.spacing.PaddingSpec;

import app.catalog.CatalogUiState;
import app.catalog.LibraryListData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.observe.ObserverHub;
import app.state.lambda.ComposableLambda;

import app.state.ComposeRuntime;
import app.state.Composer;

public final class ToolbarLambda implements Function2 {
    public final CharSequence title;
    public final Function2 navigationIcon;
    public final CatalogUiState colors;
    public final Function3 actions;
    public final Function2 onBack;
    public final boolean isScrollable;
    public final boolean isSticky;
    public final ObserverHub shape;
    public final PaddingSpec elevation;
    public final LibraryListData textStyle;
    public final ComposableLambda insets;
    public final int maxLines;
    public final int minHeight;

    public ToolbarLambda(CharSequence title, Function2 navigationIcon, CatalogUiState colors, Function3 actions, Function2 onBack, boolean isScrollable, boolean isSticky, ObserverHub shape, PaddingSpec elevation, LibraryListData textStyle, ComposableLambda insets, int maxLines, int minHeight) {
        this.title = title;
        this.navigationIcon = navigationIcon;
        this.colors = colors;
        this.actions = actions;
        this.onBack = onBack;
        this.isScrollable = isScrollable;
        this.isSticky = isSticky;
        this.shape = shape;
        this.elevation = elevation;
        this.textStyle = textStyle;
        this.insets = insets;
        this.maxLines = maxLines;
        this.minHeight = minHeight;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // maxLines is ORed with 1 before updateChangedFlags, so 0 becomes 1; the result is the
        // first flags argument.
        int changed = ComposeRuntime.updateChangedFlags(this.maxLines | 1);
        // minHeight goes through updateChangedFlags unmodified and is passed last, after the
        // composer and the first flags value.
        MediaSyncWorker.toolbarContent(this.title, this.navigationIcon, this.colors, this.actions, this.onBack, this.isScrollable, this.isSticky, this.shape, this.elevation, this.textStyle, this.insets, composer, changed, ComposeRuntime.updateChangedFlags(this.minHeight));
        return Unit.INSTANCE;
    }
}
