/*
 * Holds one source object chosen by the constructor and records in mode which kind it is. Each
 * method casts source to the type it needs, so calling a method meant for another mode fails with
 * ClassCastException. With a StringBuilder (mode 0), head and tail form a traversal that gathers
 * node text and adds single spaces around block-level elements and br. With a parser flavour (mode
 * 1), parse walks line positions and opens and closes marker blocks. It collects typed ranges and
 * hands them to a tree builder. With an EditText or a TextView (modes 2 and 3), the input methods
 * use the wrapper kept in source.
 */
package app.markup

import android.text.InputFilter
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.TextView
import app.blocks.BlockProcessor
import app.blocks.FlavourConstraints
import app.blocks.FlavourTypes
import app.constraints.BaseConstraints
import app.elements.ElementType
import app.elements.ElementTypes
import app.elements.ParsingException
import app.emoji.EmojiState
import app.emoji.InputConnectionWrapper
import app.emoji.NumberKeyListenerWrapper
import app.emoji.TextViewDelegate
import app.flavours.ParserFlavour
import app.lines.ConstraintIndents
import app.markers.ClosingAction
import app.markers.EventAction
import app.markers.MarkerBlock
import app.markers.MarkerProvider
import app.markers.ProcessingResult
import app.paragraphs.ParagraphBlock
import app.parsing.LinePosition
import app.parsing.NodeBuilder
import app.parsing.ParserState
import app.parsing.TreeBuilder
import app.productions.SpanCollector
import app.ranges.TypedRange
import app.shared.InitCallbackRegistry
import app.text.TextAppender
import app.textinput.InputFilterHolder
import app.traversal.NodeTraversal
import app.tree.TreeNode
import app.util.AppUtils
import kotlin.math.min

class TextRenderer : NodeTraversal {
	val mode: Int
	val source: Any

	constructor(accum: StringBuilder) {
		mode = 0
		source = accum
	}

	constructor(flavour: ParserFlavour) {
		mode = 1
		source = flavour
	}

	constructor(text: EditText) {
		mode = 2
		source = io.sentry.internal.debugmeta.c_2(text)
	}

	constructor(view: TextView) {
		mode = 3
		source = TextViewDelegate(view)
	}

	// flag 4 on a tag marks a block-level element
	override fun head(node: HeroCarouselContent, depth: Int) {
		// A space is added only when the buffer already has text and does not end in whitespace.
		// This means no leading space and no doubled spaces. Example: with "foo" in the buffer,
		// entering a block element gives "foo ".
		val sb = source as StringBuilder
		if (node is AddonsUiState) {
			TextAppender.appendText(sb, node)
		} else if (node is ActionCallback) {
			if (sb.length > 0 && ((node.tag.flags and 4) != 0 || node.nameIs("br"))) {
				if (!AppUtils.endsWithSpace(sb)) sb.append(' ')
			}
		}
	}

	/**
	 * After a block element, a space is added only when its parent is an AddonsUiState or a
	 * non-block ActionCallback. A block nested in a block adds none here, because the enclosing
	 * block's own tail adds it. Any other parent, including null, adds nothing.
	 */
	override fun tail(node: HeroCarouselContent, depth: Int) {
		val sb = source as StringBuilder
		if (node is ActionCallback) {
			val parent = node.parent()
			if ((node.tag.flags and 4) == 0) return
			if (parent !is AddonsUiState) {
				if (parent !is ActionCallback) return
				if ((parent.tag.flags and 4) != 0) return
			}
			if (!AppUtils.endsWithSpace(sb)) sb.append(' ')
		}
	}

	fun setFlag(value: Boolean) {
		(source as InputFilterHolder).setFlag(value)
	}

	/**
	 * Only mode 2 changes the watcher directly. Every other mode passes the call to the
	 * InputFilterHolder.
	 */
	fun setEnabled(value: Boolean) {
		if (mode == 2) {
			val watcher = (source as io.sentry.internal.debugmeta.c_2).i as EmojiState
			// Setting the value it already has does nothing.
			if (watcher.enabled != value) {
				val callback = watcher.initCallback
				if (callback != null) {
					val registry = InitCallbackRegistry.get()
					io.sentry.android.core.internal.util.f_2.s(callback, "initCallback cannot be null")
					val lock = registry.lock
					// The callback is removed from the shared registry while its write lock is
					// held. This keeps readers that take the same lock from seeing the list in the
					// middle of a change.
					lock.writeLock().lock()
					try {
						registry.initCallbacks.remove(callback)
					} finally {
						lock.writeLock().unlock()
					}
				}
				watcher.enabled = value
				if (value) {
					// Turning it on refreshes the target at once with the registry's current load
					// state.
					EmojiState.refresh(watcher.target, InitCallbackRegistry.get().loadState())
				}
			}
		} else {
			(source as InputFilterHolder).setEnabled(value)
		}
	}

	fun getFilters(filters: Array<InputFilter>): Array<InputFilter> {
		return (source as InputFilterHolder).wrapFilters(filters)
	}

	fun getKeyListener(keyListener: KeyListener?): KeyListener? {
		source as io.sentry.internal.debugmeta.c_2
		// The order of the branches matters. An existing wrapper is returned as it is, so it is
		// never wrapped twice. A NumberKeyListener passes through unwrapped. Any other listener is
		// wrapped once, and null stays null.
		return when (keyListener) {
			is NumberKeyListenerWrapper -> keyListener
			null -> null
			is NumberKeyListener -> keyListener
			else -> NumberKeyListenerWrapper(keyListener)
		}
	}

	/**
	 * A null parent gives null. A parent that is already an InputConnectionWrapper is returned
	 * unchanged rather than wrapped again.
	 */
	fun createInputConnection(parent: InputConnection?, attrs: EditorInfo?): InputConnectionWrapper? {
		return if (parent == null) {
			null
		} else {
			val delegate = source as io.sentry.internal.debugmeta.c_2
			if (parent is InputConnectionWrapper) {
				parent
			} else {
				InputConnectionWrapper(delegate.e as EditText, parent, attrs)
			}
		}
	}

	/**
	 * Each loop step first updates the constraints for the position. Once the position reaches
	 * nextOffset, it lets the open markers handle it from innermost to outermost. At the expected
	 * indent, it may open new markers, either from providers or as a paragraph. It then moves the
	 * nextOffset watermark and either skips a constraint prefix or jumps to nextOffset. At the
	 * end, every marker is closed and a range of the given type covering the whole text is added
	 * before the tree is built.
	 */
	fun parse(type: ElementType, text: String): TreeNode {
		val result = SpanCollector(6, 0.toByte())
		val productions = result.productions as ArrayList<TypedRange>
		source as ParserFlavour
		val blockBuilder = BlockProcessor(result, FlavourConstraints.BASE)
		val start = result.position
		var markLevel = io.sentry.y3_2(text, 10).l as LinePosition?

		while (markLevel != null) {
			val eventIndex = markLevel.offset
			result.position = eventIndex
			val markdownType = markLevel.localPos
			val markupType = markLevel.line
			val openMarkers = blockBuilder.openMarkers
			// A localPos of -1 recomputes the next constraints from topConstraints for the line.
			// At any other position, a modifier is added only when the position equals the indent
			// of the next constraints.
			if (markdownType == -1) {
				val nextConstraints = (blockBuilder.topConstraints as BaseConstraints).nextLine(markLevel)
				blockBuilder.state = ParserState(blockBuilder.baseConstraints, nextConstraints, openMarkers)
			} else {
				val top = blockBuilder.state.next
				if (markdownType == ConstraintIndents.indentOf(top, markupType)) {
					val current = blockBuilder.state.next
					val next = (current as BaseConstraints).addModifier(markLevel) ?: blockBuilder.state.next
					blockBuilder.state = ParserState(current, next, openMarkers)
				}
			}

			var applied = false
			// Open markers see a position only once it has reached nextOffset.
			if (eventIndex >= blockBuilder.nextOffset) {
				var index = openMarkers.size
				while (index > 0) {
					index--
					if (index < openMarkers.size) {
						val block = openMarkers[index] as MarkerBlock
						val constraints = blockBuilder.state.current
						val blockOffset = block.nextOffset
						// A block holding a pendingResult whose offset differs from this position
						// gives SKIP. A block whose offset has been reached gives its pending or
						// processed result, unless it is behind and rejects the line. Every other
						// case gives PASS.
						val action = if (blockOffset != eventIndex && block.pendingResult != null) {
							ProcessingResult.SKIP
						} else if (blockOffset != -1 && blockOffset <= eventIndex) {
							if (blockOffset < eventIndex && !block.acceptsLine(markLevel)) {
								ProcessingResult.PASS
							} else {
								block.pendingResult ?: block.process(markLevel, constraints)
							}
						} else {
							ProcessingResult.PASS
						}
						if (action != ProcessingResult.PASS) {
							blockBuilder.closeMarkers(index, action.childrenAction)
							if (block.acceptAction(action.selfAction)) {
								openMarkers.removeAt(index)
								blockBuilder.updateState()
							}
							// CANCEL stops the outer markers from seeing this position.
							if (action.eventAction == EventAction.CANCEL) break
						}
					}
				}
				applied = true
			}

			val currentIndent = ConstraintIndents.indentOf(blockBuilder.state.current, markupType)
			val crumbs = blockBuilder.collector
			if (markdownType == -1 || markdownType == currentIndent) {
				val last = openMarkers.lastOrNull() as MarkerBlock?
				if (last == null || last.allowsSubBlocks()) {
					val pending: List<MarkerBlock>
					if (markdownType != -1) {
						if (markdownType != ConstraintIndents.indentOf(blockBuilder.state.current, markupType)) {
							throw ParsingException("", 0)
						}
						var matched: List<MarkerBlock>? = null
						// The first provider that returns any markers wins, so the order of
						// providers sets the priority.
						for (factory in blockBuilder.providers) {
							val created = (factory as MarkerProvider).createMarkers(markLevel, crumbs, blockBuilder.state)
							if (created.isNotEmpty()) {
								matched = created
								break
							}
						}
						// Falls back to a paragraph only when the position is at or past the next
						// constraints' indent and text lies ahead. Otherwise nothing opens.
						pending = matched ?: if (markdownType >= ConstraintIndents.indentOf(blockBuilder.state.next, markupType) && markLevel.textAhead() != null) {
							val tree = blockBuilder.state.current
							listOf<MarkerBlock>(ParagraphBlock(tree, SpanCollector(crumbs), blockBuilder.interruptRule))
						} else {
							emptyList()
						}
					} else {
						// A position with localPos -1 opens the builder's emptyLineMarkers instead
						// of asking providers.
						pending = blockBuilder.emptyLineMarkers
					}
					for (span in pending) {
						openMarkers.add(span)
						blockBuilder.updateState()
						applied = true
					}
				}
			}

			if (applied) {
				val last = openMarkers.lastOrNull() as MarkerBlock?
				val newWatermark: Int
				if (last != null) {
					// A pending result moves the watermark one character forward, for example from
					// 40 to 41. Otherwise a reached offset is recomputed, and with no open markers
					// the watermark becomes the next line's start.
					newWatermark = if (last.pendingResult != null) {
						eventIndex + 1
					} else {
						val blockOffset = last.nextOffset
						if (blockOffset != -1 && blockOffset <= eventIndex) {
							last.nextOffset = last.computeNextOffset(markLevel)
						}
						last.nextOffset
					}
				} else {
					newWatermark = markLevel.nextLineOffset()
				}
				// A value of -1 becomes Int.MAX_VALUE, so no later position reaches the
				// marker-processing step.
				blockBuilder.nextOffset = if (newWatermark == -1) Int.MAX_VALUE else newWatermark
			}

			if (markdownType == -1 || markdownType == ConstraintIndents.indentOf(blockBuilder.state.current, markupType)) {
				// A positive stopIndex means a constraint prefix is still ahead of the position.
				// Its spans are emitted and the position moves past it. Example: the next indent
				// is 2 and localPos is 0, so the position advances by 2.
				val stopIndex = ConstraintIndents.indentOf(blockBuilder.state.next, markupType) - markdownType
				if (stopIndex > 0) {
					if (markdownType != -1 && (blockBuilder.state.next as BaseConstraints).depth() <= (blockBuilder.topConstraints as BaseConstraints).depth()) {
						val stop = blockBuilder.state.next
						val r = markLevel.line
						// For task-list constraints, the code looks for '[' from localPos. If
						// there is none, the ordinary spans are emitted. If one is found, two
						// ranges are emitted: the container marker up to '[', and a checkbox from
						// '[' onward.
						if (stop is FlavourConstraints && stop.hasCheckbox) {
							val paren = markLevel.offset
							val sp = markLevel.localPos
							var ix = sp
							while (ix < r.length && r[ix] != '[') ix++
							if (ix == r.length) {
								blockBuilder.addConstraintSpans(crumbs, markLevel, stop)
							} else {
								val maybe = (stop as BaseConstraints).types.lastOrNull()
								// The last constraint type character picks the container: '>'
								// gives a block quote, '.' or ')' gives an ordered list, and
								// anything else gives an unordered list.
								val brace = if (maybe == '>') {
									ElementTypes.BLOCK_QUOTE
								} else if (maybe == '.' || maybe == ')') {
									ElementTypes.ORDERED_LIST
								} else {
									ElementTypes.UNORDERED_LIST
								}

								// The shift turns line-local indexes into absolute offsets.
								// Example: offset 100 and localPos 4 give a shift of 96, so a '['
								// at local index 6 becomes 102.
								val shift = paren - sp
								val span = ix + shift
								// The checkbox ends at the constraint indent or at the next line's
								// start, whichever comes first.
								val end = min(ConstraintIndents.indentOf(stop, r) + shift, markLevel.nextLineOffset())
								crumbs.addProductions(
									listOf(
										TypedRange(IntRange(paren, span), brace),
										TypedRange(IntRange(span, end), FlavourTypes.CHECKBOX)
									)
								)
							}
						} else {
							blockBuilder.addConstraintSpans(crumbs, markLevel, stop)
						}
					}
					markLevel = markLevel.advance(stopIndex)
					continue
				}
			}

			// With no prefix to skip, the position jumps straight to the watermark.
			markLevel = markLevel.advance(blockBuilder.nextOffset - eventIndex)
		}

		result.position = text.length
		// Closing from index -1 closes every marker that is still open.
		blockBuilder.closeMarkers(-1, ClosingAction.DEFAULT)
		// The root range spans from the starting position to the end of the text and is added
		// after all other productions.
		productions.add(TypedRange(IntRange(start, result.position), type))
		val nodeBuilder = NodeBuilder(this, text)
		return TreeBuilder(nodeBuilder).build(productions)
	}
}
