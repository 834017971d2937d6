/*
 * Builds int tables once, at class load, indexed by enum ordinal, so that switch statements can
 * map an enum constant to a small case number. A slot left unset stays 0, which a switch on the
 * table treats as matching no case. Each assignment sits in its own try block that catches
 * NoSuchFieldError, so a constant missing from the enum at run time leaves only that slot at 0
 * instead of failing class initialization.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

public abstract class EnumSwitchMaps {
    /**
     * Lifecycle.Event ordinal table: ON_PAUSE maps to 1, ON_RESUME maps to 2, and every other
     * event maps to 0.
     */
    public static final int[] lifecycleEventMap;
    /**
     * Filled from the ContentType2 table in the static block: ordinal 3 maps to 1, 5 to 2, 2 to 3
     * and 6 to 4. All other ordinals map to 0.
     */
    public static final int[] playbackViewModelMap;
    /**
     * Sized by RelatedSource.values().length; ordinals 0, 1 and 2 map to 1, 2 and 3.
     */
    public static final int[] relatedSourceMap;

    static {
        int[] viewModelOrdinals = new int[PlaybackViewModel.values().length];
        try {
            viewModelOrdinals[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackViewModel cast = PlaybackViewModel.CAST;
            viewModelOrdinals[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            PlaybackViewModel cast = PlaybackViewModel.CAST;
            viewModelOrdinals[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            PlaybackViewModel cast = PlaybackViewModel.CAST;
            viewModelOrdinals[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            PlaybackViewModel cast = PlaybackViewModel.CAST;
            viewModelOrdinals[1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        int[] relatedOrdinals = new int[RelatedSource.values().length];
        try {
            relatedOrdinals[0] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            RelatedSource tmdb = RelatedSource.TMDB;
            relatedOrdinals[1] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            RelatedSource tmdb = RelatedSource.TMDB;
            relatedOrdinals[2] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        relatedSourceMap = relatedOrdinals;
        int[] lifecycleOrdinals = new int[Lifecycle.Event.values().length];
        try {
            // The index comes from ordinal() rather than a fixed number, so the slot follows the
            // constant wherever it sits in the enum.
            lifecycleOrdinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            lifecycleOrdinals[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        lifecycleEventMap = lifecycleOrdinals;
        int[] contentTypeOrdinals = new int[ContentType2.values().length];
        try {
            contentTypeOrdinals[3] = 1;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            ContentType2 hero = ContentType2.HERO;
            contentTypeOrdinals[5] = 2;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            ContentType2 hero = ContentType2.HERO;
            contentTypeOrdinals[2] = 3;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            ContentType2 hero = ContentType2.HERO;
            contentTypeOrdinals[6] = 4;
        } catch (NoSuchFieldError unused14) {
        }
        playbackViewModelMap = contentTypeOrdinals;
    }
}
