/*
 * Picks one usable image URL from the list fields of a Trakt images DTO. pickFirstUrl walks a list
 * in order, skips blank entries and returns the first non-blank one with its scheme moved to
 * https; a null, empty or all-blank list gives null. The getters chain fallbacks across the DTO's
 * lists: poster alone, poster then fanart, logo then clearart, and for backdrops fanart, banner,
 * thumb and finally poster. A null DTO makes every getter return null.
 */
package app.coroutines2;

import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class TraktImageUrls {
    /**
     * The pattern is case-insensitive and anchored at the start, so it matches only a bare host
     * ending in trakt.tv followed by a slash. A value that still has a scheme cannot match,
     * because ':' and '/' before trakt.tv fall outside the character class.
     */
    public static final Regex traktUrlRegex = new Regex("^[a-z0-9.-]*trakt\\.tv/", RegexOption.IGNORE_CASE);

    public static final String pickFirstUrl(List urls) {
        if (urls == null) {
            urls = CollectionsKt.emptyList();
        }
        // Returns on the first non-blank entry, so later entries are never read; the loop gives
        // null only when it finds no such entry.
        Iterator iterator = ((Iterable) urls).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Object element = iterator.next();
            String url = (String) element;
            if (!StringsKt.isBlank(url)) {
                String url2 = androidx.media3.extractor.mkv.b_2.D(url, "<this>", url);
                if (!StringsKt.startsWith(url2, "https://", true)) {
                    if (StringsKt.startsWith(url2, "http://", true)) {
                        StringBuilder sb = new StringBuilder("https://");
                        String substring = StringsKt.substringAfter(url2, "://", url2);
                        sb.append(substring);
                        return sb.toString();
                    }
                    // A scheme-relative value starting with '//' gets only 'https:' in front.
                    if (StringsKt.startsWith(url2, "//", false)) {
                        return "https:" + url2;
                    }
                    if (traktUrlRegex.containsMatchIn(url2)) {
                        return "https://" + url2;
                    }
                    return url2;
                }
                return url2;
            }
        }
    }

    public static final String getPosterUrl(com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto images) {
        List list = images != null ? images.getPoster() : null;
        return pickFirstUrl(list);
    }

    /**
     * Fanart is tried only when no poster entry is usable.
     */
    public static final String getFallbackPosterUrl(com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto images) {
        String posterUrl = getPosterUrl(images);
        if (posterUrl != null) {
            return posterUrl;
        }
        List list = images != null ? images.getFanart() : null;
        return pickFirstUrl(list);
    }

    public static final String getLogoUrl(com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto images) {
        List list = images != null ? images.getLogo() : null;
        String pickFirstUrl = pickFirstUrl(list);
        if (pickFirstUrl != null) {
            return pickFirstUrl;
        }
        List list2 = images != null ? images.getClearart() : null;
        return pickFirstUrl(list2);
    }

    /**
     * Tries fanart, banner and thumb in that order, then getPosterUrl, so a DTO that holds only
     * posters still yields a backdrop.
     */
    public static final String getBackdropUrl(com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto images) {
        List list = images != null ? images.getFanart() : null;
        String pickFirstUrl = pickFirstUrl(list);
        if (pickFirstUrl != null) {
            return pickFirstUrl;
        }
        List list2 = images != null ? images.getBanner() : null;
        String pickFirstUrl2 = pickFirstUrl(list2);
        if (pickFirstUrl2 != null) {
            return pickFirstUrl2;
        }
        List list3 = images != null ? images.getThumb() : null;
        String pickFirstUrl3 = pickFirstUrl(list3);
        if (pickFirstUrl3 != null) {
            return pickFirstUrl3;
        }
        return getPosterUrl(images);
    }
}
