package com.elvarex.cloudstream3.extractors.helper

/** The continue-watching list's key function under its compiled name (app.ui.ClosureDispatcher kind 6). */
typealias a_2 = app.ui.KeyFunction
