/*
 * Keeps a process-wide map from lower-cased content ids to generated ids made of "cw-" plus a
 * counter value. The map and counter are static, so every caller shares the same assignments. An
 * existing id is returned from a plain get; a new one is settled with putIfAbsent.
 */
package data.sync;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContentIdRegistry {
    public static final ContentIdRegistry INSTANCE = new ContentIdRegistry();
    public static final ConcurrentHashMap idMap = new ConcurrentHashMap<>();
    public static final AtomicInteger counter = new AtomicInteger();

    // Hands out one short "cw-" id per content id, compared case-insensitively.
    public static String toStableId(String contentId) {
        String checkedId = androidx.media3.extractor.mkv.b_2.D(contentId, "contentId", contentId);
        Locale locale = Locale.ROOT;
        // Lower-casing with Locale.ROOT makes "ABC" and "abc" share one key whatever the device
        // language.
        String key = androidx.media3.extractor.mkv.b_2.p(locale, "ROOT", checkedId, locale, "toLowerCase(...)");
        ConcurrentHashMap idMap = ContentIdRegistry.idMap;
        String existing = (String) idMap.get(key);
        if (existing != null) {
            return existing;
        }
        // Two threads can both reach here for the same new key. Each increments the counter, so a
        // number may be used up without ever being handed out.
        String created = a0.i_2.j("cw-", counter.incrementAndGet());
        String previous = (String) idMap.putIfAbsent(key, created);
        if (previous == null) {
            return created;
        }
        // Another thread stored an id first, so its id is returned and all callers agree.
        return previous;
    }
}
