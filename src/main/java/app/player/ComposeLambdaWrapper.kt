/*
 * Dispatches one three-argument function object on selector to one of five bodies: four emit
 * Compose UI through an explicit Composer, and one builds a subtitle-loading message and writes it
 * into a player's UI state flow. The composable bodies read p1 as a layout scope, p2 as the
 * Composer and p3 as change flags, and hand the flags to shouldExecute so an unchanged call can
 * skip straight to its group end. The enabled flag means something different in each body: icon
 * tint, on/off label, selected mark, whether to publish the message, or whether to prefix the
 * emoji. The payload type must match the selector, or its cast throws ClassCastException.
 */
package app.player

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import android.content.Context
import androidx.compose.foundation.layout.b_2
import checks.Preconditions
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.CollectionFolder
import draw.Clip
import font.FontWeight
import foundation.FoundationComposables
import graphics.Colors
import graphics.Shapes
import helpers.ComposeHelpers
import icons.AppIcons
import kotlinx.coroutines.flow.MutableStateFlow
import layout.Arrangements
import layout.Boxes
import layout.ColumnLayouts
import layout.ColumnScope
import layout.LayoutModifiers
import layout.LayoutWeight
import layout.RowLayouts
import layout.RowScope
import material.IconComposables
import material.TextComposables
import material.Typography
import material.TypographyLocals
import node.UiNodeSetters
import painter.PainterResources
import playback.PlayerController
import playback.PlayerUiState
import resources.StringResources
import app.state.Composer
import app.state.ComposerImpl
import app.state.State
import app.state.Updater
import scaling.ContentScales
import settings.AppIconLabels
import settings.AppIconWhenMappings
import shape.RoundedShapes
import app.design.tokens.AppColors
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import vector.ImageVector

/**
 * Shared holder for several small composable and callback lambdas; [selector] picks which one runs.
 */
class ComposeLambdaWrapper(
  @JvmField val enabled: Boolean,
  @JvmField val payload: Any?,
  @JvmField val selector: Int,
) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * Only reorders the arguments and forwards them to the primary constructor, so both forms build
   * identical wrappers.
   */
  constructor(payload: Any?, enabled: Boolean, selector: Int) : this(enabled, payload, selector)

  /**
   * Every branch returns Unit. Any selector outside 0..3, negative values included, falls through
   * to the folder branch, so its payload must then be a CollectionFolder.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (selector) {
    0 -> {
      val options = payload as ImageVector
      val scope = p1 as ColumnScope
      val composer = p2 as Composer
      val flags = p3 as Int
      // This is false only when bits 0x11 of flags equal exactly 16, meaning bit 4 is set and bit
      // 0 is clear. For example, flags 16 gives false, while flags 17 or 0 gives true.
      val changed = (flags and 0x11) != 16
      val composerImpl = composer as ComposerImpl
      if (composerImpl.shouldExecute(flags and 1, changed)) {
        val rowModifier = LayoutModifiers.paddingSymmetric(b_2.f(EmptyModifier.INSTANCE, 1.0f), 0.0f, 6f, 1)
        val measurePolicy = RowLayouts.rowMeasurePolicy(Arrangements.center, Alignments.top, composer, 6)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ComposedModifiers.materialize(composer, rowModifier)
        val factory = UiNodeSetters.nodeFactory
        // Starts a reusable node that must be closed by the end(true) below. On first composition
        // a new node is created from the factory, and on recomposition the existing node is
        // reused.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(factory)
        } else {
          composerImpl.useNode()
        }
        // The measure policy, locals, key hash, deferred update and materialized modifier are
        // written to the node in this order, before its child content is emitted.
        Updater.set(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
        Updater.set(composer, localMap, UiNodeSetters.setLocalMap)
        Updater.set(composer, keyHash, UiNodeSetters.setKeyHash)
        Updater.applyDeferred(composer, UiNodeSetters.applyDeferred)
        Updater.set(composer, materialized, UiNodeSetters.setModifier)
        // The icon is tinted solid white when enabled and white at 35% alpha otherwise. It has no
        // content description.
        IconComposables.icon(
          options,
          null,
          null,
          if (enabled) Colors.white else Colors.withAlpha(Colors.white, 0.35f),
          composer,
          48,
          4,
        )
        // Closes the row node opened by startReusableNode.
        composerImpl.end(true)
      } else {
        composerImpl.skipToGroupEnd()
      }
      Unit
    }

    1 -> {
      val enabledState: State<Any?> = payload as State<Any?>
      val scope = p1 as RowScope
      val composer = p2 as Composer
      val flags = p3 as Int
      val changed = (flags and 0x11) != 16
      val composerImpl = composer as ComposerImpl
      if (composerImpl.shouldExecute(flags and 1, changed)) {
        // The label string and its group key are both chosen from enabled. Each string resource is
        // therefore read under a different group key for the on and off cases.
        val labelVisible = enabled
        val groupKey: Int
        val labelRes: Int
        if (labelVisible) {
          groupKey = 586019243
          labelRes = R.string.diag_value_on
        } else {
          groupKey = 586086730
          labelRes = R.string.diag_value_off
        }
        val label = ComposeHelpers.groupedStringResource(composerImpl, groupKey, labelRes, composer, false)
        // The shown text is this label, a colon and the on/off value, as in "label: on".
        val rawLabel = StringResources.stringResource(R.string.stream_info_hud, composer)
        val base = EmptyModifier.INSTANCE
        val pillModifier = Clip.clip(b_2.n(base, 8f), RoundedShapes.circle)
        val foregroundColor: Long
        // When enabled, the dot uses the palette's primary colour if the state holds true and
        // secondary if it holds false. Each choice sits in its own replace group inside an outer
        // one, and the two end(false) calls close them inner first.
        if (labelVisible) {
          composerImpl.startReplaceGroup(586385260)
          if (enabledState.value as Boolean) {
            composerImpl.startReplaceGroup(573106756)
            foregroundColor = (composerImpl.consume(ThemeProvider.LocalPalette) as AppColors).primary
          } else {
            composerImpl.startReplaceGroup(573107874)
            foregroundColor = (composerImpl.consume(ThemeProvider.LocalPalette) as AppColors).secondary
          }
          composerImpl.end(false)
          composerImpl.end(false)
        } else {
          // Opens and immediately closes a group under its own key, so the disabled path has a
          // group of its own before it picks a fixed colour.
          composerImpl.startReplaceGroup(586515367)
          composerImpl.end(false)
          val baseColor: Long
          val alpha: Float
          // While disabled, a true state gives black at 35% alpha and a false state gives white at
          // 40% alpha. The state value is cast to Boolean, so a non-Boolean value throws.
          if (enabledState.value as Boolean) {
            baseColor = Colors.black
            alpha = 0.35f
          } else {
            baseColor = Colors.white
            alpha = 0.4f
          }
          foregroundColor = Colors.withAlpha(baseColor, alpha)
        }
        // Draws the clipped circle filled with the chosen colour, followed by a spacer of the
        // small layout token.
        Boxes.box(FoundationComposables.background(pillModifier, foregroundColor, Shapes.rectangle), composer, 0)
        LayoutModifiers.spacer(composer, b_2.q(base, LayoutTokenDefaults.tokens.small))
        val style = (composerImpl.consume(TypographyLocals.typography) as Typography).label
        // The weight is normal only when both the state and enabled are false. Every other
        // combination renders the text bold.
        TextComposables.text(
          "$rawLabel: $label",
          null,
          0L,
          0L,
          if (!(enabledState.value as Boolean) && !labelVisible) FontWeight.normal else FontWeight.bold,
          null,
          0L,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          style,
          composer,
          0,
          0,
          65502,
        )
      } else {
        composerImpl.skipToGroupEnd()
      }
      Unit
    }

    2 -> {
      val option = payload as AppIconOption
      val scope = p1 as ColumnScope
      val composer = p2 as Composer
      val flags = p3 as Int
      val changed = (flags and 0x11) != 16
      val composerImpl = composer as ComposerImpl
      if (composerImpl.shouldExecute(flags and 1, changed)) {
        // Here enabled marks this option as the selected one, which adds the check icon at the
        // end.
        val selected = enabled
        val spacing = 8f
        val base = EmptyModifier.INSTANCE
        val columnModifier = LayoutModifiers.padding(base, spacing)
        val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentLocalMap()
        val materialized = ComposedModifiers.materialize(composer, columnModifier)
        val factory = UiNodeSetters.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(factory)
        } else {
          composerImpl.useNode()
        }
        val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
        Updater.set(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = UiNodeSetters.setLocalMap
        Updater.set(composer, localMap, setLocalMap)
        val setKeyHash = UiNodeSetters.setKeyHash
        Updater.set(composer, keyHash, setKeyHash)
        val applyDeferred = UiNodeSetters.applyDeferred
        Updater.applyDeferred(composer, applyDeferred)
        val setModifier = UiNodeSetters.setModifier
        Updater.set(composer, materialized, setModifier)
        val whenMappings = AppIconWhenMappings.`$SwitchMap$com$sysalin$tv$domain$model$AppIconOption`
        // The option's ordinal is mapped through the switch table. Mapped values 1 and 6 share the
        // graphite assets, and an ordinal the table does not map throws
        // NoWhenBranchMatchedException.
        val bannerResource = when (whenMappings[option.ordinal]) {
          1, 6 -> R.mipmap.banner_graphite
          2 -> R.mipmap.banner_arctic_blue
          3 -> R.mipmap.banner_emerald
          4 -> R.mipmap.banner_rose_gold
          5 -> R.mipmap.banner_copper
          else -> throw NoWhenBranchMatchedException()
        }
        val bannerPainter = PainterResources.painterResource(bannerResource, composer)
        // The banner is cropped to a 16:9 aspect ratio (1.7777778) with corners rounded by the
        // same 8 used for padding.
        val bannerBoxModifier = Clip.clip(
          LayoutModifiers.aspectRatio(b_2.f(base, 1.0f), 1.7777778f),
          RoundedShapes.rounded(spacing),
        )
        val scale = ContentScales.crop
        FoundationComposables.image(bannerPainter, null, bannerBoxModifier, null, scale, 0.0f, null, composer, 24632, 104)
        // A second reusable node, the label row, is opened inside the column and reuses the
        // column's factory and setters.
        val rowModifier = LayoutModifiers.paddingEach(b_2.f(base, 1.0f), 0.0f, spacing, 0.0f, 0.0f, 13)
        val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocalMap = composerImpl.currentLocalMap()
        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(factory)
        } else {
          composerImpl.useNode()
        }
        Updater.set(composer, rowPolicy, setMeasurePolicy)
        Updater.set(composer, rowLocalMap, setLocalMap)
        // Sets the key hash and applies the deferred update in one helper call, where the column
        // did this with two separate Updater calls.
        ComposeHelpers.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyDeferred)
        Updater.set(composer, rowMaterialized, setModifier)
        // This uses the same mapping as the banner, so an option's launcher icon and banner always
        // come from the same colour family.
        val iconResource = when (whenMappings[option.ordinal]) {
          1, 6 -> R.mipmap.ic_launcher_graphite
          2 -> R.mipmap.ic_launcher_arctic_blue
          3 -> R.mipmap.ic_launcher_emerald
          4 -> R.mipmap.ic_launcher_rose_gold
          5 -> R.mipmap.ic_launcher_copper
          else -> throw NoWhenBranchMatchedException()
        }
        // The launcher icon is drawn at 34 with corners rounded by 7, using the same crop scale as
        // the banner.
        FoundationComposables.image(
          PainterResources.painterResource(iconResource, composer),
          null,
          Clip.clip(b_2.n(base, 34f), RoundedShapes.rounded(7f)),
          null,
          scale,
          0.0f,
          null,
          composer,
          24632,
          104,
        )
        LayoutModifiers.spacer(composer, b_2.q(base, spacing))
        val optionLabel = AppIconLabels.label(option, composer)
        // The weight is the constant 1, so this check passes and the label takes the remaining row
        // width.
        if (!(1.0f > 0.0)) {
          Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        val weight = LayoutWeight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val style = (composerImpl.consume(TypographyLocals.typography) as Typography).label
        TextComposables.text(
          optionLabel,
          weight,
          (composerImpl.consume(ThemeProvider.LocalPalette) as AppColors).textPrimary,
          0L,
          null,
          null,
          0L,
          null,
          0L,
          2,
          false,
          1,
          0,
          null,
          style,
          composer,
          0,
          3120,
          55288,
        )
        // When selected, a 6 spacer and an 18 accent-tinted check icon with its content
        // description follow the label. Otherwise an empty group keeps the other path distinct.
        if (selected) {
          composerImpl.startReplaceGroup(1927270362)
          LayoutModifiers.spacer(composer, b_2.q(base, 6f))
          val checkIcon = AppIcons.check()
          val description = StringResources.stringResource(R.string.cd_selected, composer)
          val tint = (composerImpl.consume(ThemeProvider.LocalPalette) as AppColors).accent
          IconComposables.icon(checkIcon, description, b_2.n(base, 18f), tint, composer, 384, 0)
          composerImpl.end(false)
        } else {
          composerImpl.startReplaceGroup(1927638425)
          composerImpl.end(false)
        }
        // Closes the row node first and then the column node, in the reverse of the order they
        // were opened.
        composerImpl.end(true)
        composerImpl.end(true)
      } else {
        composerImpl.skipToGroupEnd()
      }
      Unit
    }

    3 -> {
      // This is the non-composable branch: p1 is the loaded count, p2 the total and p3 an optional
      // addon name. A null p1 or p2 makes its Int cast throw.
      val controller = payload as PlayerController
      val context: Context = controller.context
      val count = p1 as Int
      val total = p2 as Int
      val addon = p3 as String?
      val message = if (count == 0) {
        context.getString(R.string.player_loading_subtitles_from, total)
      } else if (addon != null) {
        context.getString(R.string.player_loading_subtitles_addon, addon, count, total)
      } else {
        context.getString(R.string.player_loading_subtitles_progress, count, total)
      }
      // The message is always formatted but is written only when enabled. A false enabled leaves
      // the UI state untouched.
      if (enabled) {
        val state: MutableStateFlow<PlayerUiState> = controller.uiState
        // Retries the read, copy and compareAndSet until no other writer has replaced the state in
        // between. Only loadingMessage changes, and the other fields are kept from the value just
        // read.
        while (true) {
          val currentValue = state.value
          var nextValue = currentValue
          val updatedState = currentValue.copy(loadingMessage = message)
          // If the copy equals the current value, nextValue stays the same instance, so
          // compareAndSet swaps a value for itself.
          if (updatedState != nextValue) {
            nextValue = updatedState
          }
          if (state.compareAndSet(currentValue, nextValue)) {
            break
          }
        }
      }
      Unit
    }

    else -> {
      val folder = payload as CollectionFolder
      val scope = p1 as RowScope
      val composer = p2 as Composer
      val flags = p3 as Int
      val changed = (flags and 0x11) != 16
      val composerImpl = composer as ComposerImpl
      if (composerImpl.shouldExecute(flags and 1, changed)) {
        // When enabled, the text is the folder's cover emoji, two spaces and the label. Otherwise
        // it is the label alone, and each case is emitted under its own replace group key.
        if (enabled) {
          composerImpl.startReplaceGroup(1804333385)
          TextComposables.text(
            ComposeHelpers.concat(
              folder.coverEmoji,
              "  ",
              StringResources.stringResource(R.string.collections_editor_cover_emoji, composer),
            ),
            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
          )
          composerImpl.end(false)
        } else {
          composerImpl.startReplaceGroup(1804481348)
          TextComposables.text(
            StringResources.stringResource(R.string.collections_editor_cover_emoji, composer),
            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
          )
          composerImpl.end(false)
        }
      } else {
        composerImpl.skipToGroupEnd()
      }
      Unit
    }
  }
}
