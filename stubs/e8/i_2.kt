// Stand-in for the JSON library's lazily parsed number under its shortened name: a number kept as
// its text and parsed when read (json.JsonPrimitive's number from a string).
package e8

import java.math.BigDecimal

class i_2(private val value: String) : Number() {
    override fun toDouble() = value.toDouble()
    override fun toFloat() = value.toFloat()
    override fun toLong() = value.toLongOrNull() ?: BigDecimal(value).toLong()
    override fun toInt() = value.toIntOrNull() ?: toLong().toInt()
    override fun toShort() = toInt().toShort()
    override fun toByte() = toInt().toByte()
    override fun toString() = value
    override fun equals(other: Any?) = other is i_2 && other.value == value
    override fun hashCode() = value.hashCode()
}
