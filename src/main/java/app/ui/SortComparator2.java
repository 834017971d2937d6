/*
 * Provides many unrelated orderings behind one Comparator, chosen by the kind fixed at
 * construction. Kinds 0 through 28 each select a case; any other value falls to the default, which
 * orders sync providers by their descriptor's provider ordinal. Each case casts both arguments to
 * the type it expects, so using a comparator on other elements throws ClassCastException. Most
 * cases delegate to ComparisonsKt.compareValues, which puts null before any non-null value.
 * Several cases delegate to HashUtils.compareWatchProgress instead.
 */
package app.ui;

import app.sync.SyncCatalogItem;
import com.sysalin.tv.data.remote.api.TmdbVideoResult;
import com.sysalin.tv.data.remote.supabase.SupabaseAddon;
import com.sysalin.tv.data.remote.supabase.SupabasePlugin;
import com.sysalin.tv.domain.model.LibraryEntry;
import com.sysalin.tv.domain.model.Video;
import com.sysalin.tv.domain.model.WatchProgress;
import com.sysalin.tv.domain.model.WatchedItem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import app.util.HashUtils;
import seldaria.SortableEntry;
import tmdb.TmdbMetadataService;
import data.sync.AddonHandle;
import data.sync.AddonConfig;
import data.sync.SyncProvider;

public final class SortComparator2 implements Comparator {
    public final int kind;

    public SortComparator2(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Video video = (Video) obj;
                Video video2 = (Video) obj2;
                // Orders videos by ascending episode. If getEpisode returns null, that video sorts
                // before numbered ones.
                return ComparisonsKt.compareValues(video.getEpisode(), video2.getEpisode());
            case 1:
                return ComparisonsKt.compareValues(((SyncCatalogItem) obj).getOrder(), ((SyncCatalogItem) obj2).getOrder());
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry it = (Map.Entry) obj2;
                WatchProgress watchProgress = (WatchProgress) it.getValue();
                // Compares the first entry's WatchProgress against the second entry's
                // getLastWatched value, not its whole WatchProgress. Cases 8, 9, 10, 14, 21, 22
                // and 27 use the same argument shape.
                return HashUtils.compareWatchProgress((WatchProgress) entry.getValue(), watchProgress.getLastWatched());
            case 3:
                // Natural ordering. Throws ClassCastException if an element is not Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 4:
                // Videos without a season sort last
                Video video3 = (Video) obj;
                Video video4 = (Video) obj2;
                Integer num = video3.getSeason();
                if (num == null) {
                    num = Integer.MAX_VALUE;
                }
                Integer num2 = video4.getSeason();
                if (num2 == null) {
                    num2 = Integer.MAX_VALUE;
                }
                // Example: seasons 2 and null compare as 2 against Integer.MAX_VALUE, which gives
                // a negative result.
                return ComparisonsKt.compareValues(num, num2);
            case 5:
                return ComparisonsKt.compareValues(2, 2);
            case 6:
                return ComparisonsKt.compareValues(0, 0);
            case 7:
                // IPv4 addresses sort before all other addresses
                return ComparisonsKt.compareValues(!(((InetAddress) obj) instanceof Inet4Address) ? 1 : 0, !(((InetAddress) obj2) instanceof Inet4Address) ? 1 : 0);
            case 8:
                WatchProgress watchProgress2 = (WatchProgress) obj2;
                return HashUtils.compareWatchProgress((WatchProgress) obj, watchProgress2.getLastWatched());
            case 9:
                return HashUtils.compareWatchProgress((WatchProgress) obj, ((WatchProgress) obj2).getLastWatched());
            case 10:
                return HashUtils.compareWatchProgress((WatchProgress) obj, ((WatchProgress) obj2).getLastWatched());
            case 11:
                // Items without a season count as season 0
                WatchedItem watchedItem = (WatchedItem) obj;
                WatchedItem watchedItem2 = (WatchedItem) obj2;
                Integer num3 = watchedItem.getSeason();
                if (num3 == null) {
                    num3 = 0;
                }
                Integer num4 = watchedItem2.getSeason();
                if (num4 == null) {
                    num4 = 0;
                }
                // Example: null and season 1 compare as 0 against 1, so the item without a season
                // comes first. Case 4 does the opposite and puts missing seasons last.
                return ComparisonsKt.compareValues(num3, num4);
            case 12:
                // The arguments are swapped, so larger listedAt values come first. Case 13 is
                // identical.
                return ComparisonsKt.compareValues(((LibraryEntry) obj2).getListedAt(), ((LibraryEntry) obj).getListedAt());
            case 13:
                return ComparisonsKt.compareValues(((LibraryEntry) obj2).getListedAt(), ((LibraryEntry) obj).getListedAt());
            case 14:
                WatchProgress watchProgress3 = (WatchProgress) obj2;
                return HashUtils.compareWatchProgress((WatchProgress) obj, watchProgress3.getLastWatched());
            case 15:
                WatchedItem watchedItem3 = (WatchedItem) obj2;
                WatchedItem watchedItem4 = (WatchedItem) obj;
                // Also swapped, so larger watchedAt values come first.
                return ComparisonsKt.compareValues(watchedItem3.getWatchedAt(), watchedItem4.getWatchedAt());
            case 16:
                String str = (String) ((Pair) obj).getFirst();
                String str2 = (String) ((Pair) obj2).getFirst();
                // Only the Pair's first String is compared, so pairs with equal firsts tie
                // whatever their seconds are. Case 19 is identical.
                return ComparisonsKt.compareValues(str, str2);
            case 17:
                // Orders addon records by ascending getSortOrder. Case 18 does the same for plugin
                // records.
                return ComparisonsKt.compareValues(((SupabaseAddon) obj).getSortOrder(), ((SupabaseAddon) obj2).getSortOrder());
            case 18:
                return ComparisonsKt.compareValues(((SupabasePlugin) obj).getSortOrder(), ((SupabasePlugin) obj2).getSortOrder());
            case 19:
                String str3 = (String) ((Pair) obj).getFirst();
                String str4 = (String) ((Pair) obj2).getFirst();
                return ComparisonsKt.compareValues(str3, str4);
            case 20:
                String str5 = (String) ((Map.Entry) obj).getKey();
                String str6 = (String) ((Map.Entry) obj2).getKey();
                // Orders map entries by their String key, with a null key first.
                return ComparisonsKt.compareValues(str5, str6);
            case 21:
                Pair pair = (Pair) obj;
                Pair pair2 = (Pair) obj2;
                WatchProgress watchProgress4 = (WatchProgress) pair2.getSecond();
                return HashUtils.compareWatchProgress((WatchProgress) pair.getSecond(), watchProgress4.getLastWatched());
            case 22:
                Map.Entry entry2 = (Map.Entry) obj;
                Map.Entry it2 = (Map.Entry) obj2;
                WatchProgress watchProgress5 = (WatchProgress) it2.getValue();
                return HashUtils.compareWatchProgress((WatchProgress) entry2.getValue(), watchProgress5.getLastWatched());
            case 23:
                Long l = ((WatchProgress) obj).getLastWatched();
                // The argument roles are swapped relative to case 27: here the second element's
                // progress is compared against the first element's lastWatched.
                return HashUtils.compareWatchProgress((WatchProgress) obj2, l);
            case 24:
                SortableEntry sortableEntry = (SortableEntry) obj2;
                SortableEntry sortableEntry2 = (SortableEntry) obj;
                // The swapped arguments give descending sortKey order.
                return ComparisonsKt.compareValues(sortableEntry.sortKey, sortableEntry2.sortKey);
            case 25:
                // Orders results by the value typeOrder returns for each result's type string.
                return ComparisonsKt.compareValues(TmdbMetadataService.typeOrder(((TmdbVideoResult) obj).getType()), TmdbMetadataService.typeOrder(((TmdbVideoResult) obj2).getType()));
            case 26:
                // Uses the type enum's ordinal, so the order follows the enum's declaration order,
                // and reordering its constants changes the sort. Case 28 does the same for config
                // records.
                return ComparisonsKt.compareValues(((AddonHandle) obj).getType().ordinal(), ((AddonHandle) obj2).getType().ordinal());
            case 27:
                Long l2 = ((WatchProgress) obj2).getLastWatched();
                return HashUtils.compareWatchProgress((WatchProgress) obj, l2);
            case 28:
                return ComparisonsKt.compareValues(((AddonConfig) obj).getType().ordinal(), ((AddonConfig) obj2).getType().ordinal());
            default:
                SyncProvider syncProvider = (SyncProvider) obj;
                SyncProvider syncProvider2 = (SyncProvider) obj2;
                // Also reached by any kind below 0 or above 28. Orders providers by their provider
                // enum's ordinal.
                return ComparisonsKt.compareValues(syncProvider.getDescriptor().getProvider().ordinal(), syncProvider2.getDescriptor().getProvider().ordinal());
        }
    }
}
