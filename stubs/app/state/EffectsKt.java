package app.state;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's effects under readable copied names: each is one of h1.f0_2's. */
public final class EffectsKt extends f0_2 {
    public static void LaunchedEffect(Composer composer, Object key, Function2 block) {
        d(composer, key, block);
    }

    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        b(key, effect, composer);
    }
}
