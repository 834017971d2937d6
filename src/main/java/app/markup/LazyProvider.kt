/*
 * Turns one Function0 into eleven small lazy computations, chosen by the integer kind, with the
 * stored target cast to the type that branch needs. Some branches build and return a value, such
 * as an input connection, an input method manager, a descriptor or a state holder. Others start
 * work, such as reloading a catalog or starting a person load, and return Unit. The kind and the
 * target must match, or the cast fails with ClassCastException when invoke runs. The child-element
 * branch caches its list in the node's user data and ties that cache to the node list's modCount.
 */
package app.markup

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.s0_2
import app.account.ui.DiscoveryConfig
import app.collections.CatalogRowsState
import app.collections.CatalogViewModel
import app.descriptors.ContextualDescriptor
import app.descriptors.DescriptorKind
import app.descriptors.TypeDescriptor
import person.PersonLoading
import person.PersonViewModel as ViewModelState
import app.geometry.Offset2
import app.gesture.DragState
import app.input.CacheFile
import app.input.InputConnectionHolder
import app.layout.RowCollection
import app.painter.PainterDrawableCallback
import app.refs.ListReference
import app.serialization.SerializersModuleBuilder
import app.shared.DescriptorFactory
import app.state.ComposeRuntime
import app.ui.ComposeState
import app.ui.CreditsFetcher
import app.ui.NodeLookup
import com.google.accompanist.drawablepainter.DrawablePainter
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

class LazyProvider(val target: Any, val kind: Int) : Function0<Any?> {
	override fun invoke(): Any? {
		// Any kind outside 0 to 9 falls to the else branch, so the target must then be a
		// CatalogViewModel.
		return when (kind) {
			0 -> childElements(target as ActionCallback)
			1 -> nodeValue(target as ComposeState)
			2 -> transformedSize(target as DragState)
			3 -> inputMethodManager(target as CacheFile)
			4 -> createInputConnection(target as InputConnectionHolder)
			5 -> PainterDrawableCallback(target as DrawablePainter)
			6 -> baseUrlState(target as DiscoveryConfig)
			7 -> polymorphicDescriptor(target as SerializersModuleBuilder)
			8 -> startLoading(target as ViewModelState)
			9 -> httpClient(target as Lazy<*>)
			else -> reloadCatalog(target as CatalogViewModel)
		}
	}
	private fun polymorphicDescriptor(builder: SerializersModuleBuilder): ContextualDescriptor {
		val descriptor = DescriptorFactory.build(
			"kotlinx.serialization.Polymorphic",
			DescriptorKind.OPEN,
			arrayOf<TypeDescriptor>(),
			okio.a_2(builder, 18)
		)
		return ContextualDescriptor(descriptor, builder.baseClass)
	}

	/**
	 * Returns the cached list only when the user data holds both a cached list and a stored count
	 * equal to the current childNodes.modCount. Every other case recomputes, including when there
	 * are no attributes yet.
	 */
	private fun childElements(callback: ActionCallback): List<ActionCallback> {
		val parent = callback.attributes ?: return computeChildEls(callback)
		return if (parent.hasKey("/ksoup.userdata")) {
			val map = parent.userData()
			// A reference that yields null counts as a miss and leads to a recompute.
			val cache = (map["ksoup.childEls"] as? ListReference)?.let { it.reference.get() as List<ActionCallback>? }
			if (cache != null) {
				val cachedMod = map["ksoup.childElsMod"] as? Int
				// Example: the list was cached when modCount was 3 and one add raised it to 4, so
				// the counts differ and the children are filtered again.
				if (cachedMod != null && cachedMod == callback.childNodes.modCount) cache else computeChildEls(callback)
			} else {
				computeChildEls(callback)
			}
		} else {
			computeChildEls(callback)
		}
	}

	/**
	 * Keeps only ActionCallback children. It stores the list together with the modCount read at
	 * the same moment, so a later check can tell whether any change happened since.
	 * ensureAttributes creates the attributes when they are missing.
	 */
	private fun computeChildEls(callback: ActionCallback): List<ActionCallback> {
		val filtered = callback.childNodes.filterIsInstance<ActionCallback>()
		val map = callback.ensureAttributes().userData()
		map["ksoup.childEls"] = ListReference(filtered)
		map["ksoup.childElsMod"] = callback.childNodes.modCount
		return filtered
	}

	private fun reloadCatalog(viewModel: CatalogViewModel): Unit {
		// Assumes the current state is CatalogRowsState and reloads with the same request it
		// holds.
		val requestInfo = (viewModel.uiState.value as CatalogRowsState).request
		viewModel.load(requestInfo)
	}

	private fun startLoading(viewModelState: ViewModelState): Unit {
		// The state becomes PersonLoading before the coroutine launches, so observers see loading
		// before any fetch result arrives.
		viewModelState.uiState.value = PersonLoading
		s0_2.i(viewModelState).launch { CreditsFetcher(11, thirdArg = viewModelState)(null) }
	}

	private fun createInputConnection(inputConnectionHolder: InputConnectionHolder): BaseInputConnection {
		return BaseInputConnection(inputConnectionHolder.view, false)
	}

	private fun baseUrlState(discoveryConfig: DiscoveryConfig): Any? {
		val url = discoveryConfig.activeServer.discoveryUrl
		// A null URL gives an empty string. Example: "host/.well-known/sysalin" becomes "host".
		return ComposeRuntime.stateOf(url?.removeSuffix("/.well-known/sysalin") ?: "")
	}

	private fun nodeValue(composeState: ComposeState): Any? {
		// A detached state never reaches NodeLookup and gets RowCollection.DEFAULT.
		return if (composeState.isAttached) NodeLookup.resolve(composeState) else RowCollection.DEFAULT
	}

	// 9205357640488583168L marks a size that has not been set
	private fun transformedSize(dragState: DragState): Any? {
		val value = dragState.sizeState.value as Offset2
		// Empty sizes also return null, so the mapper only receives sizes that are set and not
		// empty.
		if (value.packedValue == 9205357640488583168L || Offset2.isEmpty(value.packedValue)) return null
		return dragState.mapper.map(value.packedValue)
	}

	private fun httpClient(lazy: Lazy<*>): OkHttpClient {
		return lazy.value as OkHttpClient
	}

	private fun inputMethodManager(cacheFile: CacheFile): InputMethodManager {
		val context = (cacheFile.view as View).context
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		return context.getSystemService("input_method") as InputMethodManager
	}
}
