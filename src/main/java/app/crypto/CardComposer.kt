/*
 * Decides whether hardware bitmaps may be used, supplies new LinkedHashSet instances, and handles
 * scroll feedback callbacks with empty bodies. The hardware check only rarely re-counts the
 * entries in DescriptorCounter's directory and caches the answer in DescriptorCounter's shared
 * fields in between. The size check needs both known pixel dimensions to exceed 100. The companion
 * helpers search a list for an identical element, build a two-point line Path, and look up a
 * markup element's tag name in a table chosen by its namespace.
 */
package app.crypto

import android.graphics.Path
import android.os.SystemClock
import app.bitmap.DescriptorCounter
import app.bitmap.HardwareBitmapPolicy
import app.factory.ValueSupplier
import app.image.ImageScale
import app.image.PixelDimension
import app.markup.MarkupElement
import app.parser.TreeBuilder
import app.scroll.ScrollFeedbackListener
import app.textutil.TextUtil

class CardComposer() : ValueSupplier, HardwareBitmapPolicy, ScrollFeedbackListener {

	constructor(@Suppress("UNUSED_PARAMETER") value: Int) : this()

	override fun allowsHardware() = synchronized(DescriptorCounter.lock) {
		// The post-increment compares the old count, so after a reset the 31st call refreshes; so
		// does any call more than 30000 ms after lastCheckMillis. Every read and write happens
		// under DescriptorCounter.lock.
		if (DescriptorCounter.requestCount++ >= 30 ||
			SystemClock.uptimeMillis() > DescriptorCounter.lastCheckMillis + 30000) {
			// Update the state every 30 requests or every 30 seconds
			DescriptorCounter.requestCount = 0
			DescriptorCounter.lastCheckMillis = SystemClock.uptimeMillis()
			// A null listing counts as zero entries and reports capacity; 800 or more entries
			// turns hardware off until the next refresh.
			DescriptorCounter.hasCapacity = (DescriptorCounter.directory.list() ?: emptyArray()).size < 800
		}
		// Between refreshes the cached answer is returned unchanged.
		DescriptorCounter.hasCapacity
	}

	/**
	 * A dimension that is not a PixelDimension counts as Int.MAX_VALUE, so only a known size of
	 * 100 px or less refuses; width 100 px fails, while width 101 px with an unknown height
	 * passes.
	 */
	override fun allowsHardwareFor(size: ImageScale) : Boolean = ((size.width as? PixelDimension)?.px ?:
		Int.MAX_VALUE) > 100 && ((size.height as? PixelDimension)?.px ?: Int.MAX_VALUE) > 100

	override fun supply() = LinkedHashSet<Any>()
	
	override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, atStart: Boolean) {
	}
	
	override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {
	}

	companion object {
		/**
		 * Returns true if the given list contains the given element by reference.
		 * The search begins with the last element and covers up to 256 elements before it.
		 */
		@JvmStatic
		fun uFlags(list: List<MarkupElement>, element: MarkupElement): Boolean {
			val size = list.size
			var from = size - 1
			// With 300 elements, to is 43, so indices 299 down to 43 are checked; an empty list
			// starts at -1 and the loop never runs.
			val to = if (size > 256) size - 1 - 256 else 0
			while (from >= to) {
				// Identity comparison, so an equal but distinct element is not found.
				if (list[from] === element) return true
				from--
			}
			return false
		}

		@JvmStatic
		@Suppress("NOTHING_TO_INLINE")
		inline fun createLine(x1: Float, y1: Float, x2: Float, y2: Float) = Path().apply {
			moveTo(x1, y1)
			lineTo(x2, y2)
		}

		@JvmStatic
		fun isSpecialElement(el: MarkupElement) : Boolean {
			val ns = el.tag.namespace
			val tag = el.tag.name
			// The namespace picks which special-tag table the tag name is looked up in; any other
			// namespace string returns false.
			return when (ns) {
				"http://www.w3.org/2000/svg" -> { TextUtil.inSorted(tag,
					TreeBuilder.SVG_SPECIAL_TAGS
				)
				}
				"http://www.w3.org/1998/Math/MathML" -> { TextUtil.inSorted(tag,
					TreeBuilder.MATHML_SPECIAL_TAGS
				)
				}
				"http://www.w3.org/1999/xhtml" -> {
					TextUtil.inSorted(tag,
						TreeBuilder.HTML_SPECIAL_TAGS
					)
				}
				else -> return false
			}
		}
	}
}
