package util;

import app.di.ComponentProvider;
import app.di.ComponentRegistry;

/**
 * Links the DI graph's numbered providers: each number gets its own ComponentProvider over the
 * registry, built once (scoped) through fc.a_2.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static fc.c_2 link(ComponentRegistry registry, int id) {
        return fc.a_2.a(new ComponentProvider(registry, id));
    }

    /** A gradient's colour stop: the packed colour at the fraction of the way (kotlin's Pair, fraction first). */
    public static kotlin.Pair<Float, Long> pairOf(long color, float fraction) {
        return new kotlin.Pair<>(fraction, color);
    }

    /** Moves a counter state on by delta (a generation that effects keyed on it run again for). */
    public static void update(int delta, h1.r1_2 state) {
        state.i(state.h() + delta);
    }

    /** Joins the parts into one string (a list key such as "movie_trending"). */
    public static String concat(String... parts) {
        return String.join("", parts);
    }

    /** A list key of two parts, joined with "_" as concat's callers join theirs. */
    public static String combine(String first, String second) {
        return first + "_" + second;
    }
}
