/*
 * Resolves a Meta from the view model's metaDetailsByKey map by trying up to three keys in order,
 * returning the first non-null hit or null when all three miss.
 */
package app.home;

import com.sysalin.tv.domain.model.Meta;
import java.util.Map;

public abstract class ContentLookup {

    // Looks up "type:id" first, then falls back to the "series:" and "tv:" keys
    public static final Meta findTypeEntry(HomeViewModel viewModel, String detailType, String detailId) {
        Map typeMap = viewModel.metaDetailsByKey;

        // Example: detailType "movie" and detailId "42" try "movie:42", then "series:42", then
        // "tv:42".
        String prefixedKey = detailType + ":" + detailId;
        Meta entry = (Meta)typeMap.get(prefixedKey);

        if (entry == null) {
            Meta fallback = (Meta)typeMap.get("series:" + detailId);
            if (fallback == null) {
                return (Meta)typeMap.get("tv:" + detailId);
            }
            return fallback;
        }

        return entry;
    }
}
