/*
 * Packs many unrelated two-argument functions into one class, where kind picks the body that
 * invoke runs. The bodies draw a preview into a composer, order ActionTarget entries by release
 * date, compare two ContentEntry values field by field, or turn a value into a list or a single
 * field. Many of the list cases run nested values through i3.f0_2.a with a scope taken from the
 * first argument. Arguments are cast without checks, so a kind paired with the wrong argument
 * types throws ClassCastException. Several bodies ignore the first argument and read only the
 * second.
 */
package app.ui

import ba.Dates
import app.home.ActionTarget
import app.home.ContentEntry
import app.home.InProgress
import app.home.NextUp

/** Runs one of several two-argument lambdas, selected by [kind]. */
class MultiLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and read on every invoke; any value that matches none of the numbered
     * cases, such as 29 or -1, falls to the final branch.
     */
    val kind: Int

    // Always selects the first case; the argument is not used.
    constructor(kind: Int) {
        this.kind = 0
    }

    /**
     * The Byte parameter is never read; it gives this constructor a signature distinct from the
     * single-Int one, and it is the constructor that stores the given kind.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val composer = o1 as h1.o_2
                // Draws with the composer from the first argument and returns Unit; the second
                // argument is ignored.
                PreviewScreen.content(h1.i_2.I(1), composer)
                Unit
            }
            1 -> {
                // Orders by date; entries without a date go last.
                val first = o1 as ActionTarget
                val second = o2 as ActionTarget
                val firstText: String?
                if (first is InProgress) {
                    firstText = null
                } else {
                    // An InProgress entry counts as undated, while any ActionTarget that is
                    // neither InProgress nor NextUp throws NoWhenBranchMatchedException, unlike
                    // case 2.
                    if (first !is NextUp) {
                        throw NoWhenBranchMatchedException()
                    }
                    firstText = first.info.released
                }
                val firstDate = Dates.parseDate(firstText)
                var secondText: String? = null
                if (second !is InProgress) {
                    if (second !is NextUp) {
                        throw NoWhenBranchMatchedException()
                    }
                    secondText = second.info.released
                }
                val secondDate = Dates.parseDate(secondText)
                // Trace: an InProgress first and a dated NextUp second give null and a date, so
                // the result is 1 and the first sorts after. Two dated entries fall through to
                // compareTo on the parsed dates.
                if (firstDate == null && secondDate == null) 0
                else if (firstDate == null) 1
                else if (secondDate == null) -1
                else firstDate.compareTo(secondDate)
            }
            2 -> {
                // Orders by date; entries without a date go last.
                val first = o1 as ActionTarget
                val second = o2 as ActionTarget
                // The safe casts turn any non-NextUp entry, a null info or a null release text
                // into a null date, so no entry type throws here.
                val firstDate = Dates.parseDate((first as? NextUp)?.info?.released)
                val secondDate = Dates.parseDate((second as? NextUp)?.info?.released)
                if (firstDate == null && secondDate == null) 0
                else if (firstDate == null) 1
                else if (secondDate == null) -1
                else firstDate.compareTo(secondDate)
            }
            3 -> {
                val first = o1 as ContentEntry
                val second = o2 as ContentEntry
                // Only the sizes of the item lists are compared, so two entries whose items differ
                // but have equal counts, with all other fields matching, compare equal.
                first.type == second.type && first.title == second.title && first.label == second.label &&
                    first.mode == second.mode && first.state == second.state && first.order == second.order &&
                    first.position == second.position && first.extra == second.extra &&
                    first.items.size == second.items.size
            }
            4 -> {
                val state = o2 as g0.e0_2
                // Cases 4 and 5 run identical code on a g0.e0_2 and return a two-element list.
                listOf(state.e.b.h(), state.e.c.h())
            }
            5 -> {
                val state = o2 as g0.e0_2
                listOf(state.e.b.h(), state.e.c.h())
            }
            6 -> {
                h0.c_2(a.a_2.b(1))
            }
            7 -> {
                val state = o2 as h0.z_2
                listOf(state.d.b.h(), state.d.c.h())
            }
            8 -> {
                val composer = o1 as h1.l0_2
                val changed = o2 as Int
                // X() runs only when U returns false. With changed = 2 the call is U(0, false),
                // and with changed = 3 it is U(1, true).
                if (!composer.U(changed and 1, (changed and 3) != 2)) {
                    composer.X()
                }
                Unit
            }
            9 -> {
                val composer = o1 as h1.l0_2
                val changed = o2 as Int
                if (!composer.U(changed and 1, (changed and 3) != 2)) {
                    composer.X()
                }
                Unit
            }
            10 -> {
                val map = (o2 as i0.c1).e()
                // An empty map becomes null, so callers get either a non-empty map or null, never
                // an empty map.
                if (map.isEmpty()) null else map
            }
            11 -> {
                val scope = o1 as u1.a_2
                val text = o2 as i3.g_2
                // The plain field text.e goes into the list as is, while text.c is passed through
                // i3.f0_2.a with the scope from the first argument.
                arrayListOf<Any?>(text.e, i3.f0_2.a(text.c, i3.f0_2.a, scope))
            }
            12 -> (o2 as t3.l).a
            13 -> {
                val pair = o2 as t3.p_2
                arrayListOf(pair.a, pair.b)
            }
            14 -> {
                val scope = o1 as u1.a_2
                val range = o2 as t3.q_2
                val unitSaver = i3.f0_2.v
                arrayListOf<Any?>(
                    i3.f0_2.a(u3.p_2(range.a), unitSaver, scope),
                    i3.f0_2.a(u3.p_2(range.b), unitSaver, scope)
                )
            }
            15 -> (o2 as m3.s_2).c
            16 -> {
                val scope = o1 as u1.a_2
                val line = o2 as i3.l
                arrayListOf<Any?>(line.a, i3.f0_2.a(line.b, i3.f0_2.i, scope))
            }
            17 -> (o2 as t3.a_2).a
            18 -> {
                val scope = o1 as u1.a_2
                val list = o2 as List<*>
                // Preallocated to the input size; each element must be an i3.e_2, or the cast
                // throws partway through the loop.
                val result = ArrayList<Any?>(list.size)
                val size = list.size
                for (i in 0 until size) {
                    result.add(i3.f0_2.a(list[i] as i3.e_2, i3.f0_2.b, scope))
                }
                result
            }
            19 -> {
                val packed = (o2 as i3.q0_2).a
                // The Long is split into its high and low 32 bits, so 0x0000000500000003 gives [5,
                // 3].
                arrayListOf((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
            20 -> {
                val scope = o1 as u1.a_2
                val shadow = o2 as e2.v0_2
                arrayListOf<Any?>(
                    i3.f0_2.a(e2.z_2(shadow.a), i3.f0_2.p, scope),
                    i3.f0_2.a(d2.b_2(shadow.b), i3.f0_2.x, scope),
                    shadow.c
                )
            }
            21 -> (o2 as t3.k_2).a
            22 -> (o2 as t3.m_2).a
            23 -> (o2 as t3.d_2).a
            24 -> (o2 as m3.o_2).a
            25 -> (o2 as m3.p_2).a
            26 -> {
                val scope = o1 as u1.a_2
                val size = o2 as u3.p_2?
                if (size != null && u3.p_2.a(size.a, u3.p_2.c)) {
                    // When the packed value equals u3.p_2.c, the result is false instead of a
                    // list.
                    false
                } else {
                    val packed = size!!.a
                    arrayListOf<Any?>(
                        u3.p_2.d(packed),
                        i3.f0_2.a(u3.q_2(u3.p_2.c(packed)), i3.f0_2.w, scope)
                    )
                }
            }
            27 -> {
                val scope = o1 as u1.a_2
                val line = o2 as i3.k_2
                arrayListOf<Any?>(line.a, i3.f0_2.a(line.b, i3.f0_2.i, scope))
            }
            28 -> {
                val type = (o2 as u3.q_2).a
                // Returns 0 or 1 for the two fixed constants and false for any other value, so the
                // result type depends on the input.
                if (u3.q_2.a(type, 8589934592L)) 0
                else if (u3.q_2.a(type, 4294967296L)) 1
                else false
            }
            else -> {
                val offset = o2 as d2.b_2?
                if (offset != null && d2.b_2.b(offset.a, 9205357640488583168L)) {
                    false
                } else {
                    val packed = offset!!.a
                    // The high and low 32 bits are turned into two floats by their bit patterns,
                    // so a high half of 0x3F800000 gives 1.0f as the first element.
                    arrayListOf(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((packed and 0xffffffffL).toInt())
                    )
                }
            }
        }
    }
}
