package app.actions

/**
 * A trailer target chip's click (ComposeSectionRenderer case 4 builds it with kind 11, the hero media chip): the first
 * commit's AccountStats, whose kind 11 hands HERO_MEDIA to the callback.
 */
typealias TargetSelectAction = app.ui.AccountStats
