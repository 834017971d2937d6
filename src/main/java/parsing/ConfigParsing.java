/*
 * Holds a default configuration built when the class loads, plus a lenient integer parser.
 */
package parsing;

import config.MigrationConfig;

import io.sentry.util.h_2;

import store.CollectionsUiState;

public abstract class ConfigParsing {

    public static final CollectionsUiState defaultConfig = h_2.c(new MigrationConfig(1));

    /**
     * Parses a decimal string clamped to [0, Integer.MAX_VALUE]; null or malformed text yields the fallback.
     */
    public static final int parseIntOr(String text, int fallback) {
        if (text == null) return fallback;
        try {
            // Parsing as a long lets values outside the int range clamp instead of failing.
            // "3000000000" gives 2147483647 and "-5" gives 0, but text beyond the long range still
            // yields the fallback.
            long value = Long.parseLong(text);

            if (value > 2147483647L)
                return 2147483647;
            if (value < 0L)
                return 0;
            return (int) value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
