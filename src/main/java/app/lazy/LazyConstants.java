/*
 * Holds two lazily computed values, each built on first access by a MapInitializer given a
 * different argument.
 */
package app.lazy;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.init.MapInitializer;

public abstract class LazyConstants {
    public static final Lazy firstLazy = LazyKt.lazy(new MapInitializer(15));
    public static final Lazy secondLazy = LazyKt.lazy(new MapInitializer(16));
}
