/*
 * Implements many unrelated orderings in one Comparator, chosen by the kind given at construction.
 * Most cases pass o2 before o to compareValues, so they sort descending; cases 5 and 11 pass o
 * first and sort ascending. Each case casts both arguments to the model type it expects, and
 * several replace null values with fallbacks before comparing. Any kind outside 0 to 11 falls
 * through to a watch-progress comparison.
 */
package app.sort;

import com.sysalin.tv.data.remote.api.TmdbCollectionPart;
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCast;
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCrew;
import com.sysalin.tv.domain.model.MetaPreview;
import com.sysalin.tv.domain.model.WatchProgress;

import java.util.Comparator;
import java.util.Map;

import app.update.ScoredItem;
import data.sync.ListSyncer;
import helpers.HashUtils;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class SortComparator implements Comparator {

    // Selects which ordering compare() applies.
    public final int kind;

    public SortComparator(int n) {
        this.kind = n;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                // Descending by map-entry key length, so a key "abc" sorts before "ab".
                return ComparisonsKt
                        .compareValues(((String)((Map.Entry)o2).getKey()).length(), ((String)((Map.Entry)o).getKey()).length());
            case 1:
                // Descending by ScoredItem score, highest first.
                return ComparisonsKt.compareValues(((ScoredItem)o2).score, ((ScoredItem)o).score);
            case 2: {
                Float vote1 = ((MetaPreview)o2).getImdbRating();
                // A missing IMDb rating counts as -1, below any non-negative rating, so unrated
                // items go last.
                if (vote1 == null) {
                    vote1 = -1f;
                }

                Float vote = ((MetaPreview)o).getImdbRating();
                if (vote == null) {
                    vote = -1f;
                }
                return ComparisonsKt.compareValues(vote1, vote);
            }
            case 3: {
                Integer vote2 = ((MetaPreview)o2).getVoteCount();

                // A missing vote count becomes -1, so such items sort after those with zero or
                // more votes.
                if (vote2 == null) {
                    vote2 = -1;
                }

                Integer vote3 = ((MetaPreview)o).getVoteCount();

                if (vote3 == null) {
                    vote3 = -1;
                }
                return ComparisonsKt.compareValues(vote2, vote3);
            }
            case 4: {
                String vote4 = ((MetaPreview)o2).getReleaseInfo();
                // Null release info becomes the empty string, which sorts last in this descending
                // lexicographic order.
                if (vote4 == null) {
                    vote4 = "";
                }
                String vote = ((MetaPreview)o).getReleaseInfo();
                if (vote == null) {
                    vote = "";
                }
                return ComparisonsKt.compareValues(vote4, vote);
            }
            case 5: {
                String vote5 = ((TmdbCollectionPart)o).getReleaseDate();
                // Ascending by date string; a null or blank date becomes "9999", so it sorts after
                // dates such as "2001-05-16" because '2' is below '9'.
                if (vote5 == null || StringsKt.isBlank(vote5)) {
                    vote5 = "9999";
                }

                String vote6 = ((TmdbCollectionPart)o2).getReleaseDate();
                if (vote6 == null || StringsKt.isBlank(vote6)) {
                    vote6 = "9999";
                }

                return    ComparisonsKt.compareValues(vote5, vote6);
            }

            case 6: {
                // Cases 6 and 8 both order cast credits by vote average, highest first, and cases
                // 7 and 9 do the same for crew; a null average counts as 0.0.
                double vote7 = 0.0;
                Double vote8 = ((TmdbPersonCreditCast)o2).getVoteAverage();

                if (vote8 != null) vote7 = vote8;

                double vote9 = 0.0;
                vote8 = ((TmdbPersonCreditCast)o).getVoteAverage();
                if (vote8 != null) vote9 = vote8;

                return ComparisonsKt.compareValues(vote7, vote9);
            }

            case 7: {
                // Same descending vote-average rule as the cast case, applied to crew credits.
                double vote10 = 0.0;
                Double avg10 = ((TmdbPersonCreditCrew)o2).getVoteAverage();

                if (avg10 != null) vote10 = avg10;

                double vote11 = 0.0;
                avg10 = ((TmdbPersonCreditCrew)o).getVoteAverage();
                if (avg10 != null) vote11 = avg10;

                return ComparisonsKt.compareValues(vote10, vote11);
            }
            case 8: {
                double rating2 = 0.0;
                Double avg2 = ((TmdbPersonCreditCast)o2).getVoteAverage();
                if (avg2 != null) rating2 = avg2;

                double vote3 = 0.0;
                avg2 = ((TmdbPersonCreditCast)o).getVoteAverage();
                if (avg2 != null) vote3 = avg2;

                return ComparisonsKt.compareValues(rating2, vote3);
            }
            case 9: {
                double rating3 = 0.0;
                Double avg3 = ((TmdbPersonCreditCrew)o2).getVoteAverage();
                if (avg3 != null) rating3 = avg3;

                double rating = 0.0;
                avg3 = ((TmdbPersonCreditCrew)o).getVoteAverage();

                if (avg3 != null) rating = avg3;

                return ComparisonsKt.compareValues(rating3, rating);
            }
            case 10: {
                // Descending by the number in the first four characters of the trimmed release
                // info. Null or non-numeric prefixes give 0, so " 2019-2021" gives 2019, "TBA"
                // gives 0 and "19" gives 19.
                int rating4 = 0;
                String avg4 = ((MetaPreview)o2).getReleaseInfo();
                String digits;

                if (avg4 != null) {
                    digits = StringsKt.take(StringsKt.trim(avg4).toString(), 4);
                    if (digits != null) {
                        Integer intOrNull = StringsKt.toIntOrNull(digits);
                        if (intOrNull != null) {
                            rating4 = intOrNull;
                        }
                    }
                }
                int rating5 = 0;

                String avg5 = ((MetaPreview)o).getReleaseInfo();
                if (avg5 != null) {
                    digits = StringsKt.take(StringsKt.trim(avg5).toString(), 4);
                    if (digits != null) {
                        Integer intOrNull = StringsKt.toIntOrNull(digits);
                        if (intOrNull != null) {
                            rating5 = intOrNull;
                        }
                    }
                }
                return  ComparisonsKt.compareValues(rating4, rating5);
            }

            case 11:
                // Ascending by the ordinal of each ListSyncer kind, that is, the enum's
                // declaration order.
                return  ComparisonsKt.compareValues(((ListSyncer)o).getKind().ordinal(), ((ListSyncer)o2).getKind().ordinal());
        }
        // Kinds other than 0 to 11 treat both arguments as WatchProgress and delegate to
        // HashUtils.compareByLastWatched with o and the last-watched value of o2.
        return  HashUtils.compareByLastWatched((WatchProgress)o,  ((WatchProgress)o2).getLastWatched());
    }
}
