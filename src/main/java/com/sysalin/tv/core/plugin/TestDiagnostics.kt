package com.sysalin.tv.core.plugin

/**
 * A scraper test's diagnostics as the plugins screen hands them to a scraper's row
 * (app.ui.ScraperListAction kind 1). No file of the first commit reads or fills them.
 */
class TestDiagnostics
