/*
 * Each method packs its keys into an array and hands them, with the block and composer, to
 * Effects; h calls the composer's sideEffect directly.
 */
package h1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Effects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's effects under an obfuscated name: LaunchedEffect (d, f, e, g),
 * DisposableEffect (b), SideEffect (h) and rememberCoroutineScope (i).
 */
public class f0_2 {
    public static void d(Composer composer, Object key, Function2 block) {
        Effects.launch(new Object[]{key}, block, composer);
    }

    public static void f(Object key1, Object key2, Function2 block, Composer composer) {
        Effects.launch(new Object[]{key1, key2}, block, composer);
    }

    public static void e(Object key1, Object key2, Object key3, Function2 block, Composer composer) {
        Effects.launch(new Object[]{key1, key2, key3}, block, composer);
    }

    public static void g(Object[] keys, Function2 block, Composer composer) {
        Effects.launch(keys, block, composer);
    }

    public static void b(Object key, Function1 effect, Composer composer) {
        Effects.dispose(new Object[]{key}, effect, composer);
    }

    public static void h(Function0 effect, Composer composer) {
        composer.sideEffect(effect);
    }

    public static kotlinx.coroutines.CoroutineScope i(CoroutineContext context, Composer composer) {
        return Effects.scope(context, composer);
    }
}
