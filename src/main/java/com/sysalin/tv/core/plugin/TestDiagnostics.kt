package com.sysalin.tv.core.plugin

/**
 * A scraper test's outcome as the plugins screen hands it to a scraper's row (app.ui.ScraperListAction
 * kind 1, app.ui.ContentLambda kind 3): whether the scraper found streams, and the line that says so.
 */
class TestDiagnostics(val passed: Boolean, val message: String)
