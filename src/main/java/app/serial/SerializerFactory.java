/*
 * Creates an object from a KClass and a raw ArrayList.
 */
package app.serial;

import java.util.ArrayList;

import kotlin.reflect.KClass;

public interface SerializerFactory {
    Object create(KClass p0, ArrayList p1);
}
