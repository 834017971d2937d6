/*
 * A single function object whose integer variant selects one of many small callbacks: graphics
 * layer setup, semantics setters, serial descriptor elements, character predicates for markup
 * scanning, fixed modifier or transition values and config conversions. Each branch first casts
 * the argument to the type it needs, so passing the wrong type for a variant throws
 * ClassCastException. Branches that only apply a side effect return Unit, while the others return
 * the computed value.
 */
package app.ui5

import animation.NoEnterTransition
import animation.NoExitTransition
import animation.TransitionScope
import chars.CharClasses
import com.sysalin.tv.core.server.AddonConfigServer
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.LibraryListTab
import graphics.LayerScope
import html.HtmlNode
import html.TextNode
import json.JsonBuilder
import layout.ItemScope
import app.ui.modifier.ModifierCompanion
import parse.PositionedMessage
import primitives.IntDescriptorSource
import primitives.LongDescriptorSource
import semantics.SemanticsKeys
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import serial.DescriptorBuilder
import sync.SyncConfirmation
import sync.SyncProviders
import java.util.Locale

class ComposeLambda(val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (variant) {
        0 -> {
            (arg as LayerScope).setAlpha(1.0f)
            Unit
        }
        // Variant 2 below does exactly the same as this one, setting compositing strategy 1.
        1 -> {
            (arg as LayerScope).setCompositingStrategy(1)
            Unit
        }
        2 -> {
            (arg as LayerScope).setCompositingStrategy(1)
            Unit
        }
        3 -> {
            SemanticsSetters.setRole(arg as SemanticsReceiver, 0)
            Unit
        }
        // Returns the argument unchanged once it has been checked to be a Long.
        4 -> arg as Long
        // The message is a function whose result must be a String, so a message "bad token" at
        // position 12 becomes "position 12: 'bad token'".
        5 -> (arg as PositionedMessage)
            .let {
                "position ${it.position}: '${it.message.invoke() as String}'"
            }
        // Text nodes give their own text, a br element gives a newline, and every other node gives
        // an empty string.
        6 -> (arg as HtmlNode).let { node ->
            when {
                node is TextNode -> node.text()
                node.hasName("br") -> "\n"
                else -> ""
            }
        }
        7 -> {
            // The confirmation is only type-checked, and the branch always returns "Simkl", with
            // the first character uppercased under Locale.ROOT.
            arg as SyncConfirmation
            SyncProviders.simkl
            "simkl".replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
        8 -> (arg as LibraryListTab)
            .key
        9 -> {
            (arg as DescriptorBuilder)
                .element("days", IntDescriptorSource.descriptor, emptyList<Annotation>(), false)
            Unit
        }
        10 -> {
            (arg as DescriptorBuilder)
                .element("months", IntDescriptorSource.descriptor, emptyList<Annotation>(), false)
            Unit
        }
        11 -> {
            (arg as DescriptorBuilder)
                .element("nanoseconds", LongDescriptorSource.descriptor, emptyList<Annotation>(), false)
            Unit
        }
        12 -> CharClasses.isWhitespace(arg as Char)
        13 -> (arg as Char).isLetter()
        // True unless the char is '&', '<' or NUL; variant 15 differs only in allowing '&'.
        14 -> (arg as Char).let { !(it == '&' || it == '<' || it == '\u0000') }
        15 -> (arg as Char).let { !(it == '<' || it == '\u0000') }
        16 -> (arg as Char).let {
            // True unless the char is tab, line feed, form feed, carriage return, space, '/' or
            // '>'.
            !(it == '\t' || it == '\n' || it == '\u000C' || it == '\r' || it == ' ' || it == '/' || it == '>')
        }
        // Accepts only the ASCII digits, unlike Char.isDigit, which also accepts other Unicode
        // digits.
        17 -> (arg as Char) in '0'..'9'
        18 -> CharClasses.isWhitespace(arg as Char)
        19 -> {
            SemanticsSetters.setHeading(arg as SemanticsReceiver)
            Unit
        }
        20 -> {
            (arg as SemanticsReceiver)
                .set(SemanticsKeys.flag, Unit)
            Unit
        }
        21 -> {
            // Variants 21 through 24 ignore the item scope after the cast and return
            // ModifierCompanion.instance.
            arg as ItemScope
            ModifierCompanion.instance
        }
        22 -> {
            arg as ItemScope
            ModifierCompanion.instance
        }
        23 -> {
            arg as ItemScope
            ModifierCompanion.instance
        }
        24 -> {
            arg as ItemScope
            ModifierCompanion.instance
        }
        25 -> AddonConfigServer.convert(arg)
        26 -> AddonConfigServer.parse(arg as String)
        27 -> StreamBadgeConfigServer.build(arg as JsonBuilder)
        // Variant 28 yields the no-enter transition, and every other variant, including unknown
        // ones, falls to the no-exit transition below.
        28 -> {
            arg as TransitionScope
            NoEnterTransition.instance
        }
        else -> {
            arg as TransitionScope
            NoExitTransition.instance
        }
    }
}
