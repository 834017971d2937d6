/*
 * Runs cleanup when a composition scope ends, in one of two modes chosen by the constructor. Kind
 * 0 collects the scroll and selection state of a catalogue list and its rows and passes it to an
 * eight-argument callback. Kind 1 detaches a lifecycle observer and a player listener, then
 * releases an optional frame-rate view model. The five Object fields hold different types per
 * kind, and dispose casts them back to match.
 */
package app.home;

import androidx.media3.exoplayer.ExoPlayer;

import app.media.FrameRateViewModel;
import app.ui5.PlayerLifecycleObserver;
import app.ui5.PlayerStateListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function8;

public final class ScopeDisposer implements h1.c0_2 {
    public final int kind;
    /**
     * For kind 0 these slots hold the callback, list state, selection, scroll state and row-state
     * map, in that order. The names fit kind 1 only.
     */
    public final Object resource;
    public final Object owner;
    public final Object observer;
    public final Object player;
    public final Object listener;

    public ScopeDisposer(Function8 callback, g0.e0_2 listState, FolderSelection selection, CatalogScrollState scrollState, Map rowStates) {
        super();
        this.kind = 0;
        this.resource = callback;
        this.owner = listState;
        this.observer = selection;
        this.player = scrollState;
        this.listener = rowStates;
    }

    public ScopeDisposer(h1.d0_2 scope, FrameRateViewModel viewModel, androidx.lifecycle.w_2 lifecycleOwner, PlayerLifecycleObserver lifecycleObserver, ExoPlayer exoPlayer, PlayerStateListener playerListener) {
        super();
        this.kind = 1;
        this.resource = viewModel;
        this.owner = lifecycleOwner;
        this.observer = lifecycleObserver;
        this.player = exoPlayer;
        this.listener = playerListener;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object resource = this.resource;
        Object listener = this.listener;
        Object player = this.player;
        Object observer = this.observer;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                // Report the scroll positions of the list and of every row when leaving.
                Function8 callback = (Function8)resource;
                g0.e0_2 listState = (g0.e0_2)owner;
                Integer firstIndex = listState.e.b.h();
                Integer firstOffset = listState.e.c.h();
                FolderSelection selection = (FolderSelection)observer;
                String selectedKey = selection.sectionKey;
                // The fourth callback argument is always an empty map.
                Map emptyOffsets = MapsKt.emptyMap();
                CatalogScrollState scrollState = (CatalogScrollState)player;
                Map savedIndices = scrollState.getCatalogRowScrollStates();
                Map rowStates = (Map)listener;
                // mapCapacity sizes the map so every row entry fits without rehashing.
                Map rowIndices = new LinkedHashMap<>(MapsKt.mapCapacity(rowStates.size()));
                for (Map.Entry entry : ((Set<Map.Entry>)rowStates.entrySet())) {
                    rowIndices.put(entry.getKey(), ((g0.e0_2) entry.getValue()).e.b.h());
                }
                // plus lets current row indices replace saved ones that have the same key: saved
                // {a=3, b=1} plus current {a=5} gives {a=5, b=1}.
                callback.invoke(firstIndex, firstOffset, selectedKey, emptyOffsets, MapsKt.plus(savedIndices, rowIndices), scrollState.getFocusedItemKey(), Integer.valueOf(selection.rowIndex), Integer.valueOf(selection.itemIndex));
                return;
            }
            default: {
                Result.Companion companion = Result.Companion;
                // Each step sits in its own try, so a throw from one does not stop the later
                // steps. The failure built from the error is discarded.
                try {
                    ((androidx.lifecycle.w_2)owner).getLifecycle().b(((PlayerLifecycleObserver)observer));
                    Object done = Unit.INSTANCE;
                } catch (Throwable error) {
                    Result.Companion failureCompanion = Result.Companion;
                    ResultKt.createFailure(error);
                }

                try {
                    ((ExoPlayer)player).removeListener(((PlayerStateListener)listener));
                    Object done = Unit.INSTANCE;
                } catch (Throwable error) {
                    Result.Companion failureCompanion = Result.Companion;
                    ResultKt.createFailure(error);
                }

                FrameRateViewModel viewModel = (FrameRateViewModel)resource;
                // The view model may be null, and then only the two detach steps run.
                if (viewModel != null) {
                    viewModel.release();
                }

                return;
            }
        }
    }
}
