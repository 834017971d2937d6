/*
 * One Function1 whose result depends on the kind fixed at construction: text casing, field
 * selectors and video checks for two torrent file DTO types, JSON builder settings, a random hex
 * digit, presence checks, integer offset maps and content transition specs. Each branch casts its
 * argument to the type it needs, so a wrong argument type throws ClassCastException. The
 * transition branches (14, 15, 16, 20, 22, 25, 28 and any unmatched kind) build new
 * MappingFunction instances of kinds 17, 18, 19, 23, 26 or 27 and pass them as slide offset
 * functions.
 */
package app.ui.animation

import animspec.AnimationSpecs
import app.bellebex.MediaFileUtils
import app.party2.ActiveParty
import app.party2.PartyPreview
import com.sysalin.tv.data.remote.dto.RealBellebexTorrentFileDto
import com.sysalin.tv.data.remote.dto.TorboxTorrentFileDto
import java.util.Locale
import kotlin.random.Random
import kotlinx.serialization.json.JsonBuilder
import offsets.OffsetFunction
import semantics.SemanticsHelpers
import semantics.SemanticsScope
import transition.ContentTransforms
import transition.ExitAnimation
import transition.SlideSpec
import transition.TransitionParts
import transition.TransitionScope
import transition.Transitions

/**
 * Single function class whose behaviour is picked by [kind]: text casing, bellebex file
 * selectors, JSON builder settings, random hex digits and content transition specs.
 */
class MappingFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // Last character of the matched text, e.g. "ab3" gives "3"; an empty match gives "".
            0 -> (o as MatchResult).value.takeLast(1)
            1 -> {
                SemanticsHelpers.configure(o as SemanticsScope?, 0)
                Unit
            }
            2 -> {
                o as SemanticsScope?
                Unit
            }
            3 -> {
                val part = o as String
                // Locale.ROOT keeps lowercasing independent of the device locale; "hELLO" becomes
                // "Hello", and "" is returned unchanged.
                var lower = part.lowercase(Locale.ROOT)
                if (lower.length > 0) {
                    lower = lower[0].titlecase() + lower.substring(1)
                }
                lower
            }
            4 -> {
                var word = o as String
                // Blank words such as "  " are returned untouched; otherwise "wORLD" becomes
                // "World" using Locale.US rules.
                if (!word.isBlank()) {
                    val locale = Locale.US
                    word = word.lowercase(locale)
                    if (word.length > 0) {
                        val builder = StringBuilder()
                        val first = word[0]
                        val head: String
                        // Only a lowercase first character is titlecased, so "1abc" keeps its
                        // leading digit and becomes "1abc".
                        if (Character.isLowerCase(first)) {
                            head = first.titlecase(locale)
                        } else {
                            head = first.toString()
                        }
                        builder.append(head)
                        builder.append(word.substring(1))
                        word = builder.toString()
                    }
                }
                word
            }
            5 -> {
                val dto = o as RealBellebexTorrentFileDto
                val path = dto.path
                // Missing path maps to an empty string rather than null.
                path ?: ""
            }
            6 -> {
                val dto = o as RealBellebexTorrentFileDto
                MediaFileUtils.isVideoFile(dto.displayName())
            }
            7 -> {
                val dto = o as RealBellebexTorrentFileDto
                val bytes = dto.bytes
                // Missing byte count maps to 0 so callers can compare or sum sizes without null
                // checks.
                bytes ?: 0L
            }
            8 -> {
                val file = o as TorboxTorrentFileDto
                // First of name, absolute path and short name that is present and not blank
                val name = listOfNotNull(file.name, file.absolutePath, file.shortName).firstOrNull { !it.isBlank() }
                name ?: ""
            }
            9 -> {
                val dto = o as TorboxTorrentFileDto
                val mimeType = dto.mimeType
                (mimeType ?: "").startsWith("video/", true) || MediaFileUtils.isVideoFile(dto.displayName())
            }
            10 -> {
                val dto = o as TorboxTorrentFileDto
                val size = dto.size
                size ?: 0L
            }
            11 -> {
                val builder = o as JsonBuilder
                // Lenient parsing plus ignoring unknown keys; kind 13 sets only the latter.
                builder.isLenient = true
                builder.ignoreUnknownKeys = true
                Unit
            }
            12 -> {
                o as Int
                // One random hexadecimal digit
                Random.Default.nextInt(16).toString(16)
            }
            13 -> {
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            14 -> {
                o as TransitionScope
                // Enter fades in while scaling up from 0.5 with a spring; exit is a plain, shorter
                // fade out.
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimationSpecs.tween(120, 0, null, 6), 2)
                        .plus(Transitions.scaleIn(AnimationSpecs.spring(0.5F, 1500.0F, null, 4), 0.5F)),
                    Transitions.fadeOut(AnimationSpecs.tween(90, 0, null, 6), 2),
                )
            }
            15 -> {
                o as TransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimationSpecs.tween(200, 0, null, 6), 2),
                    Transitions.fadeOut(AnimationSpecs.tween(150, 0, null, 6), 2),
                )
            }
            16 -> {
                o as TransitionScope
                val enter = Transitions.fadeIn(AnimationSpecs.tween(200, 0, null, 6), 2)
                val slideInSpec = AnimationSpecs.tween(240, 0, null, 6)
                // Kind 17 maps the slide's int to half of it, e.g. 300 gives 150, so content
                // enters from a positive offset.
                val enterWithSlide = enter.plus(Transitions.slideInVertically(MappingFunction(17), slideInSpec))
                val exit = Transitions.fadeOut(AnimationSpecs.tween(120, 0, null, 6), 2)
                val slideOutSpec = AnimationSpecs.tween(160, 0, null, 6)
                // Kind 18 negates before halving, e.g. 300 gives -150, so the exit slides toward
                // the opposite side from the entry.
                val offset = MappingFunction(18)
                val offsetFunction = OffsetFunction(8, offset)
                ContentTransforms.combine(
                    enterWithSlide,
                    exit.plus(ExitAnimation(TransitionParts(null, SlideSpec(offsetFunction, slideOutSpec), null, null, null, 125))),
                )
            }
            // Integer division truncates, so 301 gives 150.
            17 -> (o as Int) / 2
            // Negation happens before division and truncation is toward zero, so 301 gives -150.
            18 -> -(o as Int) / 2
            19 -> -(o as Int) / 2
            20 -> {
                o as TransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimationSpecs.tween(220, 0, null, 6), 2),
                    Transitions.fadeOut(AnimationSpecs.tween(150, 0, null, 6), 2),
                )
            }
            // True when a party value is present, false for null.
            21 -> (o as ActiveParty?) != null
            22 -> {
                o as TransitionScope
                val enter = Transitions.fadeIn(AnimationSpecs.tween(200, 0, null, 6), 2)
                val slideInSpec = AnimationSpecs.tween(240, 0, null, 6)
                // Same shape as kind 16, with kind 23 for the entering offset and kind 19 for the
                // exiting one.
                val enterWithSlide = enter.plus(Transitions.slideInVertically(MappingFunction(23), slideInSpec))
                val exit = Transitions.fadeOut(AnimationSpecs.tween(120, 0, null, 6), 2)
                val slideOutSpec = AnimationSpecs.tween(160, 0, null, 6)
                val offset = MappingFunction(19)
                val offsetFunction = OffsetFunction(8, offset)
                ContentTransforms.combine(
                    enterWithSlide,
                    exit.plus(ExitAnimation(TransitionParts(null, SlideSpec(offsetFunction, slideOutSpec), null, null, null, 125))),
                )
            }
            23 -> (o as Int) / 2
            // True when a preview is present, false for null.
            24 -> (o as PartyPreview?) != null
            25 -> {
                o as TransitionScope
                val enter = Transitions.fadeIn(AnimationSpecs.tween(180, 0, null, 6), 2)
                val slideInSpec = AnimationSpecs.tween(220, 0, null, 6)
                // Kind 26 gives a negative half offset, so this entry slides in from the opposite
                // side to kinds 16 and 22.
                ContentTransforms.combine(
                    enter.plus(Transitions.slideInVertically(MappingFunction(26), slideInSpec)),
                    Transitions.fadeOut(AnimationSpecs.tween(120, 0, null, 6), 2),
                )
            }
            26 -> -(o as Int) / 2
            // A tenth of the int, e.g. 400 gives 40, giving the short slide used by the fallback
            // branch.
            27 -> (o as Int) / 10
            28 -> {
                o as TransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimationSpecs.tween(260, 60, null, 4), 2)
                        .plus(Transitions.scaleIn(AnimationSpecs.tween(320, 0, null, 6), 0.96F)),
                    Transitions.fadeOut(AnimationSpecs.tween(140, 0, null, 6), 2),
                )
            }
            else -> {
                // Any kind not matched above, including negative values, lands here and slides in
                // by a tenth via kind 27.
                o as TransitionScope
                val enter = Transitions.fadeIn(AnimationSpecs.tween(240, 60, null, 4), 2)
                val slideInSpec = AnimationSpecs.tween(300, 0, null, 6)
                ContentTransforms.combine(
                    enter.plus(Transitions.slideInVertically(MappingFunction(27), slideInSpec)),
                    Transitions.fadeOut(AnimationSpecs.tween(140, 0, null, 6), 2),
                )
            }
        }
    }
}
