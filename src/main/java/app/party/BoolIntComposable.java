/*
 * Deferred call to CodeEntryKt.EpisodeDetails with a stored party media item, torrent flag and two
 * masks, made when invoked with a composer.
 */
package app.party;

import app.party2.PartyMedia;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoolIntComposable implements Function2 {
    public final PartyMedia $content;
    public final int $defaultFlags;
    public final boolean $withTorrent;
    public final int $$changed;

    public BoolIntComposable(PartyMedia partyMedia, boolean z, int i, int i2) {
        this.$content = partyMedia;
        this.$withTorrent = z;
        this.$$changed = i;
        this.$defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of the stored changed mask is set before it goes through I, so a stored 4 becomes
        // 5. The default mask is forwarded unchanged.
        int updateChangedFlags = h1.i_2.I(this.$$changed | 1);
        CodeEntryKt.EpisodeDetails(this.$content, this.$withTorrent, composer, updateChangedFlags, this.$defaultFlags);
        return Unit.INSTANCE;
    }
}
