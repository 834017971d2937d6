// Stand-ins for kotlinx.serialization's collection and String serializers under their shortened names, as
// app.player.ModuleFactory kinds 9-22 build them (the real library is on the class path): e_2 the list serializer,
// u0_2 the map serializer, e2_2.a the String serializer.
package ae

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

fun <E> e_2(element: KSerializer<E>): KSerializer<List<E>> = ListSerializer(element)

fun <K, V> u0_2(key: KSerializer<K>, value: KSerializer<V>): KSerializer<Map<K, V>> = MapSerializer(key, value)

object e2_2 {
    @JvmField val a: KSerializer<String> = String.serializer()
}
