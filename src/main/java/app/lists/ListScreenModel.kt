package app.lists

/** The SysalinTr browser's view model, as its catalogs list gets it (app.ui.ClosureDispatcher kind 6). */
typealias ListScreenModel = ui2.SysalinTrViewModel
