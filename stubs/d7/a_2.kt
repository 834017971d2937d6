// Stand-in for library helpers under one obfuscated name: BackHandler (a), the activity's (see
// androidx.activity.compose), whose onBack the composer also gets as the "back" handler;
// viewModel (c0); drawLayer (x); painterResource (N); collectIsFocusedAsState (o); and the JSON object builder's put for numbers,
// strings and booleans (Q, R, S), on kotlinx.serialization.
package d7

import androidx.compose.runtime.Composer
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

object a_2 {
    /** BackHandler: the activity's back dispatcher gets onBack (androidx.activity.compose), and so does the composer's "back" handler */
    @JvmStatic
    fun a(enabled: Boolean, onBack: Function0<*>, composer: Composer?, changed: Int, defaults: Int) {
        val active = enabled || defaults and 1 != 0
        androidx.activity.compose.BackHandler(active) { onBack() }
        if (active) (composer ?: Composer.current).handle("back", onBack)
    }

    /** viewModel(modelClass, owner, factory, extras): the owner's view model of that class (viewmodels.ViewModelLookup) */
    @JvmStatic
    fun c0(cls: Class<*>, owner: androidx.lifecycle.f1_2, factory: androidx.lifecycle.a1?, extras: h5.c_2, composer: Composer?): androidx.lifecycle.y0 =
        viewmodels.ViewModelLookup.resolve(cls, owner, factory, extras, composer as runtime.ComposerApi)

    /** drawLayer: nothing draws here. */
    @JvmStatic
    fun x(scope: g2.d_2, layer: h2.b_2) {}

    /** The app's meta key of an item ("type:id", meta.MetaKeys). */
    @JvmStatic
    fun I(id: String, apiType: String): String = meta.MetaKeys.key(id, apiType)

    /** painterResource */
    @JvmStatic
    fun N(id: Int, composer: Composer?): j2.a_2 = j2.Resource(id)

    /** collectIsFocusedAsState: nothing takes focus through an interaction source here. */
    @JvmStatic
    fun o(interactionSource: Any?, composer: Composer?, changed: Int): androidx.compose.runtime.State<Boolean> =
        androidx.compose.runtime.mutableStateOf(false)

    /** put a number */
    @JvmStatic
    fun Q(builder: JsonObjectBuilder, key: String, value: Number?) = builder.put(key, value)

    /** put a string */
    @JvmStatic
    fun R(key: String, value: String?, builder: JsonObjectBuilder) = builder.put(key, value)

    /** put a boolean */
    @JvmStatic
    fun S(builder: JsonObjectBuilder, key: String, value: Boolean?) = builder.put(key, value)
}
