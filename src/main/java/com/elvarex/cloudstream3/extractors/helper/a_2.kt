package com.elvarex.cloudstream3.extractors.helper

/** HelperDispatcher under its compiled name (app.ui.ClosureDispatcher kind 6 keys the SysalinTr catalogs by its kind 27). */
typealias a_2 = HelperDispatcher
