package app.ui

/** The keys whose hold opens a list entry's menu (MenuKeyHandler): select and enter (app.home.KeyFilter). */
typealias ReceiptItem = app.home.KeyFilter
