package app.ui.settings

/** A change to the detail page and home row settings (hero section, trailer autoplay, blurring ...). */
abstract class DetailSettingAction
