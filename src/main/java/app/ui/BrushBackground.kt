package app.ui

/** A draw-behind block that fills the whole area with the brush (GradientBrushDrawer kind 0's fade): the first commit's BackdropDrawer. */
typealias BrushBackground = app.stream.ui.BackdropDrawer
