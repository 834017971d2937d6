/*
 * Flow collector that handles each emitted integer by reading the current entries list from the
 * HeroCarouselRow held in stateHolder. It then runs an AddonFetchBlock on the IO dispatcher with
 * that integer, those entries, the stored layout values and the context. emit suspends until the
 * block completes, so emissions are processed one at a time in order.
 */
package app.home;

import android.content.Context;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public final class ContinueWatchingCollector implements FlowCollector {
    public final float width;
    public final float height;
    public final float padding;
    public final float spacing;
    public final boolean showProgress;
    public final boolean enabled;
    public final h1.k1_2 stateHolder;
    public final u3.c_2 density;
    public final int columns;
    public final int maxItems;
    public final i6.n_2 mediaItem;
    public final ContinueWatchingCardStyle cardStyle;
    public final boolean showTitle;
    public final Context context;

    /**
     * Parameter order differs from field order: the first parameter is stateHolder, z is enabled,
     * z2 is showProgress and z3 is showTitle.
     */
    public ContinueWatchingCollector(h1.k1_2 mutableState, boolean z, float f, float f2, float f3, float f4, u3.c_2 density, int i, int i2, i6.n_2 mediaItem, boolean z2, ContinueWatchingCardStyle continueWatchingCardStyle, boolean z3, Context context) {
        this.stateHolder = mutableState;
        this.enabled = z;
        this.width = f;
        this.height = f2;
        this.padding = f3;
        this.spacing = f4;
        this.density = density;
        this.columns = i;
        this.maxItems = i2;
        this.mediaItem = mediaItem;
        this.showProgress = z2;
        this.cardStyle = continueWatchingCardStyle;
        this.showTitle = z3;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int iIntValue = ((Number) obj).intValue();
        // The state is read at emit time, so each emission uses the latest row; a held value that
        // is not a HeroCarouselRow fails the cast.
        List rows = ((HeroCarouselRow) this.stateHolder.getValue()).items.entries;
        // The block is created with a null continuation of its own; the caller's continuation goes
        // to withContext.
        Object objWithContext = BuildersKt.withContext(Dispatchers.getIO(), new AddonFetchBlock(iIntValue, rows, this.enabled, this.width, this.height, this.padding, this.spacing, this.density, this.columns, this.maxItems, this.mediaItem, this.showProgress, this.cardStyle, this.showTitle, this.context, (Continuation) null), continuation);
        // Returns the suspension marker when withContext suspended, otherwise Unit, so the block's
        // result is never returned to the flow.
        return objWithContext == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objWithContext : Unit.INSTANCE;
    }
}
