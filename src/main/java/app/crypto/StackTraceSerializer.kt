package app.crypto

import androidx.datastore.preferences.protobuf.g_2
import app.factory.ValueSupplier
import app.markup.AttributeIterator
import app.markup.AttributeRange
import app.markup.MarkupAttribute
import app.markup.MarkupElement
import app.markup.MarkupTextNode
import app.markup.RawTextNode
import app.parser.BuilderState
import app.parser.CoroutineReceiver
import app.parser.MarkupToken
import app.parser.MarkupTokenType
import app.parser.TagToken
import app.parser.TreeBuilder
import app.textutil.TextUtil
import app.util.AppUtils
import io.sentry.android.core.anr.e_2
import io.sentry.cache.tape.f_2
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.OutputStream
import java.io.UTFDataFormatException
import java.util.ArrayDeque
import java.util.Arrays

class StackTraceSerializer(@JvmField val type: Int) : g_2, f_2<e_2>, ValueSupplier {
	
	/**
	 * copyOfRange pads with zeros when from + length passes the end of bytes, but it throws when
	 * from lies beyond the end.
	 */
	override fun a(from: Int, length: Int, bytes: ByteArray): ByteArray = Arrays. copyOfRange(bytes, from,
		length + from)
	
	override fun supply(): Any {
		return ArrayDeque<Any>()
	}
	
	/**
	 * Reads a stack trace entry from bytes. If the bytes are corrupted or otherwise
	 * not deserializable, null is returned instead.
	 *
	 * @param bytes the bytes to deserialize from.
	 * @return the deserialized entry or null.
	 */
	override fun b(bytes: ByteArray): e_2? {
		val byteArrayInputStream = ByteArrayInputStream(bytes)
		val dataInputStream = DataInputStream(byteArrayInputStream)
		// Layout, in order: short version (must be 1), long timestamp, int element count, then for
		// each element the class name, method name, null flag, file name and line number.
		try {
			// version
			val version = dataInputStream.readShort()
			if (version.toInt() != 1) {
				return null
			}
			
			// timestamp
			val timestampMillis = dataInputStream.readLong()
			
			// The stack trace length is validated before anything is allocated for it.
			val stacktraceLength = dataInputStream.readInt() // contains the number
			// of stack trace elements
			if (stacktraceLength < 0 || stacktraceLength > 1000) {
				return null
			}
			
			val stacktrace = arrayOfNulls<StackTraceElement>(stacktraceLength)
			for (i in 0 until stacktraceLength) {
				val className = dataInputStream.readUTF()
				val methodName = dataInputStream.readUTF()
				val isFileNameNull = dataInputStream.readBoolean()
				// The file name is always present in the stream even when the flag marks it null,
				// so it must be read to keep later fields aligned.
				var fileName: String? = dataInputStream.readUTF()
				if (isFileNameNull) {
					fileName = null
				}
				val lineNumber = dataInputStream.readInt()
				stacktrace[i] = StackTraceElement(className, methodName, fileName, lineNumber)
			}
			
			return e_2(timestampMillis, stacktrace)
		} catch (e: EOFException) {
			return null
		} catch (e: UTFDataFormatException) {
			return null
		}
	}
	
	/**
	 * Writes the given entry to the [OutputStream].
	 *
	 * @param outputStream the output stream to write to.
	 * @param entity the entity.
	 */
	override fun l(outputStream: OutputStream, entity: e_2) {
		val dataOutputStream = DataOutputStream(outputStream)
		// use closes the data stream after both flushes, and closing it also closes outputStream.
		dataOutputStream.use { dos ->
			entity.a(dos)
			
			dos.flush()
			outputStream.flush()
		}
	}
	
	/**
	 * With type 9 the instance equals null and itself, hashes to 0 and prints as "null", keeping
	 * equals and hashCode consistent.
	 */
	override fun equals(other: Any?): Boolean = when (type) {
		9 -> other == null || other === this
		else -> super.equals(other)
	}
	
	override fun hashCode(): Int = when (type) {
		9 -> 0
		else -> super.hashCode()
	}
	
	override fun toString(): String = when (type) {
		9 -> "null"
		else -> super.toString()
	}
	
	companion object {
		@JvmStatic
		fun appendNodeText(accum: StringBuilder, node: MarkupTextNode) {
			val name = node.text()
			// Up to six ancestors are checked for a tag with option 0x40, which keeps the text as it is
			var el: MarkupElement? = node.parent
			var depth = 0
			while (el != null && depth < 6) {
				if ((el.tag.options and 0x40) != 0) {
					accum.append(name)
					return
				}
				el = el.parent
				depth++
			}
			// Non-raw text goes through whitespace normalisation, which is told whether accum
			// already ends with a space. Raw text is appended unchanged.
			if (node !is RawTextNode) {
				TextUtil.appendNormalisedWhitespace(accum, name, AppUtils.endsWithSpace(accum))
				return
			}
			accum.append(name)
		}
		
		@JvmStatic
		fun setCookieValue(
			@Suppress("UNUSED_PARAMETER") serializer: StackTraceSerializer,
			x_replace: TagToken,
			type: TreeBuilder,
			secure: CoroutineReceiver?,
		) {
			// The error is recorded only when the builder has an error list.
			if (secure != null) {
				type.errors?.add(secure)
			}
			
			// The current state is kept in originalState before the switch to Text.
			type.originalState = type.state
			type.state = BuilderState.Text
			
			type.insertStartTag(x_replace)
			
		}
		
		@JvmStatic
		fun isCharacterToken(@Suppress("UNUSED_PARAMETER") serializer: StackTraceSerializer, t: MarkupToken) =
			(t.type == MarkupTokenType.Character && TextUtil.isBlank(t.asCharacter().data.value()))
		
		@JvmStatic
		fun copyAttributes(source: TagToken, node: MarkupElement?) {
			val attributes = source.attributes
			if (attributes != null) {
				val iterator = AttributeIterator(attributes)
				while (iterator.hasNext()) {
					val attr: MarkupAttribute = iterator.next()
					val key = attr.key
					val validAtt = node!!.attributes()
					if (!validAtt.hasKey(key)) {
						val srcCombained = attr.parent
						// The attribute's source range is looked up but not used further
						@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
						val sourceRange = if (srcCombained == null || !srcCombained.hasKey(key)) {
							AttributeRange.UNTRACKED
						} else {
							val ranges = (if (!srcCombained.hasKey("/ksoup.userdata")) null
								else srcCombained.userData()["ksoup.attrs"]) as MutableMap<String, AttributeRange>?
							ranges?.get(key) ?: AttributeRange.UNTRACKED
						}
						// A null value is stored as the empty string, and the attribute's parent
						// then becomes the element's attribute set.
						val srcNew = attr.value ?: ""
						validAtt.put(key, srcNew)
						attr.parent = validAtt
					}
				}
			}
		}
	}
	
	
	
}
