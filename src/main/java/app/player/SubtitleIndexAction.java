/*
 * Callback with two entry points. The Function0 invoke moves focus through
 * StreamUiKt.focusFilterTarget to the row matching either playerSettingsSelection (variant 0) or
 * the selected addon (any other variant). The Function1 invoke hands a SubtitleSyncCue and the
 * stored host to PlayerLayout.pickSubtitleCue.
 */
package app.player;

import app.state.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class SubtitleIndexAction implements Function0, Function1 {
    public final int variant;
    public final PlayerUiState uiState;
    public final List options;
    public final List items;
    public final CoroutineScope scope;
    public final MutableState indexState;
    public final MutableState focusState;
    /**
     * host is set only by the two-argument constructor; the other constructor leaves it null.
     */
    public PlayerHost host;

    /** Variant 20: the subtitle timing panel's line picked (invoke(cue)) is anchored where playback stands. */
    public SubtitleIndexAction(PlayerHost host, int variant) {
        // Delegation leaves uiState, options, items, scope and both states null, so invoke() needs
        // an instance from the other constructor, since it reads uiState and options.
        this(null, null, null, null, null, null, variant);
        this.host = host;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object cue) {
        PlayerLayout.pickSubtitleCue(this.host, (SubtitleSyncCue) cue);
        return Unit.INSTANCE;
    }

    public SubtitleIndexAction(PlayerUiState uiState, List options, List items, CoroutineScope scope, MutableState indexState, MutableState focusState, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.options = options;
        this.items = items;
        this.scope = scope;
        this.indexState = indexState;
        this.focusState = focusState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = this.uiState.playerSettingsSelection;
                // No selection maps to index 1; otherwise the option's position is offset by 2.
                int iIndexOf = str == null ? 1 : this.options.indexOf(str) + 2;
                MutableState mutableState = this.indexState;
                MutableState mutableState2 = this.focusState;
                StreamUiKt.focusFilterTarget(this.items, this.scope, mutableState, mutableState2, iIndexOf);
                return Unit.INSTANCE;
            default:
                String str2 = this.uiState.getSelectedAddon();
                // Same mapping as variant 0, applied to getSelectedAddon instead.
                int iIndexOf2 = str2 == null ? 1 : this.options.indexOf(str2) + 2;
                MutableState mutableState3 = this.indexState;
                MutableState mutableState4 = this.focusState;
                StreamUiKt.focusFilterTarget(this.items, this.scope, mutableState3, mutableState4, iIndexOf2);
                return Unit.INSTANCE;
        }
    }
}
