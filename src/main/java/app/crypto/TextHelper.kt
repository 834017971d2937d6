/*
 * type selects what supply builds: a TreeSet for 1 and a LinkedHashMap otherwise. The Boolean
 * constructor fixes type at 7, and matches is false unless a subclass overrides it. The companion
 * holds a small interning cache for short character runs, a test for markdown content split by
 * blank lines, a release channel taken from a fixed version string, and an input-method delete
 * handler. That handler widens a delete around a collapsed caret to cover whole emoji spans and
 * acts only when such spans are present.
 */
package app.crypto

import android.text.Editable
import android.text.Selection
import app.emoji.EmojiGlyphSpan
import app.factory.ValueSupplier
import app.input.BatchEditConnection
import markdown.TokenKinds
import app.markdown.tree.MarkdownNode
import app.update.ReleaseChannel
import app.update.VersionParser
import java.util.LinkedHashMap
import java.util.TreeSet
import kotlin.math.max
import kotlin.math.min

open class TextHelper : ValueSupplier {

	@JvmField
	val type: Int

	constructor(type: Int) {
		this.type = type
	}

	constructor(@Suppress("UNUSED_PARAMETER") flag: Boolean) {
		type = 7
	}

	open fun matches(sequence: CharSequence): Boolean = false

	override fun supply(): Any = when (type) {
		1 -> TreeSet<Any>()
		else -> LinkedHashMap<Any, Any>()
	}

	companion object {

		@JvmStatic
		fun cacheString(charBuf: CharArray?, stringCache: Array<String?>?, start: Int, count: Int): String {
			// Strings longer than 12 chars are not cached
			if (count > 12) {
				// Long runs are built directly and never stored; charBuf must be non-null here.
				return charBuf!!.concatToString(start, count + start)
			}
			if (count < 1) {
				// Zero or negative counts return before either array is touched, so both may be
				// null here.
				return ""
			}
			val end = count + start
			var hash = 0
			for (i in start until end) {
				// This is the String.hashCode polynomial over the run; overflow wraps, which is
				// harmless because only the low bits are used.
				hash = hash * 31 + charBuf!![i].code
			}
			// The cache slot comes from the low bits of the hash
			val index = hash and 0x1ff
			// The mask keeps 9 bits and also clears the sign, so index is always 0 to 511 and
			// stringCache needs at least 512 slots.
			val cached = stringCache!![index]
			// A hit needs the same length and every char equal, because different runs can share a
			// slot.
			if (cached != null && count == cached.length) {
				var same = true
				for (i in 0 until count) {
					if (charBuf!![start + i] != cached[i]) {
						same = false
						break
					}
				}
				if (same) {
					return cached
				}
			}
			val created = charBuf!!.concatToString(start, end)
			// Each slot holds one string, so two runs that map to the same slot keep evicting each
			// other.
			stringCache[index] = created
			return created
		}

		@JvmStatic
		fun hasLooseContent(node: MarkdownNode): Boolean {
			var lineBreaks = 0
			var seenContent = false
			for (child in node.children()) {
				val type = child.type
				if (type == TokenKinds.EOL) {
					lineBreaks++
					continue
				}
				if (type != TokenKinds.WHITE_SPACE && type != TokenKinds.LIST_BULLET &&
					type != TokenKinds.LIST_NUMBER
				) {
					// True once content follows earlier content with two or more EOLs between
					// them: item, EOL, EOL, item gives true, and a single EOL gives false.
					// Whitespace, bullets and numbers neither count as content nor reset the
					// count.
					if (seenContent && lineBreaks > 1) {
						return true
					}
					// EOLs before the first content are discarded here because seenContent was
					// still false.
					lineBreaks = 0
					seenContent = true
				}
			}
			return false
		}

		@JvmStatic
		fun releaseChannel(): ReleaseChannel {
			val versionName = "1.1.0-beta.7"
			val preRelease = VersionParser.parse(versionName)?.preRelease()
			// A non-empty pre-release part gives BETA; a failed parse or an empty part gives
			// STABLE.
			if (preRelease != null && preRelease.isNotEmpty()) {
				return ReleaseChannel.BETA
			}
			return ReleaseChannel.STABLE
		}

		@JvmStatic
		fun handleDeleteSurroundingText(
			connection: BatchEditConnection,
			editable: Editable?,
			beforeLength: Int,
			afterLength: Int,
			inCodePoints: Boolean,
		): Boolean {
			// A null editable or a negative length returns false with no change.
			if (editable != null && beforeLength >= 0 && afterLength >= 0) {
				val selectionStart = Selection.getSelectionStart(editable)
				val selectionEnd = Selection.getSelectionEnd(editable)
				// Only a collapsed caret is handled; a range selection or a missing selection
				// returns false.
				if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
					var start: Int
					var end: Int
					if (inCodePoints) {
						// Step back over whole code points; -1 marks a broken surrogate pair
						start = -1
						var remaining = max(beforeLength, 0)
						var index = selectionStart
						if (index >= 0 && editable.length >= index && remaining >= 0) {
							var waitingForHigh = false
							while (true) {
								if (remaining == 0) {
									start = index
									break
								}
								index--
								if (index < 0) {
									// Reaching the text start gives 0 unless a low surrogate is
									// still waiting for its high half, which leaves start at -1.
									if (!waitingForHigh) {
										start = 0
									}
									break
								}
								val ch = editable[index]
								if (waitingForHigh) {
									// A low surrogate not preceded by a high one is a broken pair,
									// so start stays -1.
									if (!Character.isHighSurrogate(ch)) {
										break
									}
									remaining--
									waitingForHigh = false
								} else if (!Character.isSurrogate(ch)) {
									remaining--
								} else if (Character.isHighSurrogate(ch)) {
									break
								} else {
									// A low surrogate counts only together with the high one
									// before it. With the caret after "a" plus one emoji and
									// beforeLength 1, the scan passes the low and then the high
									// half, and start lands on the high surrogate.
									waitingForHigh = true
								}
							}
						}
						// Step forward over whole code points in the same way
						end = -1
						remaining = max(afterLength, 0)
						index = selectionEnd
						val length = editable.length
						if (index >= 0 && length >= index && remaining >= 0) {
							var waitingForLow = false
							while (true) {
								if (remaining == 0) {
									end = index
									break
								}
								if (index >= length) {
									if (!waitingForLow) {
										end = length
									}
									break
								}
								val ch = editable[index]
								if (waitingForLow) {
									if (!Character.isLowSurrogate(ch)) {
										break
									}
									remaining--
									index++
									waitingForLow = false
								} else if (!Character.isSurrogate(ch)) {
									remaining--
									index++
								} else if (Character.isLowSurrogate(ch)) {
									// Meeting a lone low surrogate going forward, or a high one
									// not followed by a low, leaves end at -1.
									break
								} else {
									index++
									waitingForLow = true
								}
							}
						}
						// A broken pair on either side aborts with false before anything is
						// deleted.
						if (start == -1 || end == -1) {
							return false
						}
					} else {
						// In char units the range is clamped to the text: with the caret at 3 and
						// beforeLength 5, start becomes 0.
						start = max(selectionStart - beforeLength, 0)
						end = min(selectionEnd + afterLength, editable.length)
					}
					// Only EmojiGlyphSpan spans overlapping the range matter; if there are none,
					// false is returned and nothing is deleted.
					val spans = editable.getSpans(start, end, EmojiGlyphSpan::class.java)
					if (spans != null && spans.isNotEmpty()) {
						for (span in spans) {
							val spanStart = editable.getSpanStart(span)
							val spanEnd = editable.getSpanEnd(span)
							// The range grows to each span's bounds, so an emoji span is removed
							// whole rather than cut.
							start = min(spanStart, start)
							end = max(spanEnd, end)
						}
						val deleteStart = max(start, 0)
						val deleteEnd = min(end, editable.length)
						// The single delete is bracketed by begin and end batch-edit calls on the
						// connection.
						connection.beginBatchEdit()
						editable.delete(deleteStart, deleteEnd)
						connection.endBatchEdit()
						return true
					}
				}
			}
			return false
		}
	}
}
