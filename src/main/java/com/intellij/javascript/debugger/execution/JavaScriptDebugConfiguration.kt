/*
 * Holds a debug run configuration's URI, browser, URL mappings and source map flag, plus a runner
 * coroutine scope and an editor browser filter.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.execution.configurations.RunProfile
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.RemoteUrlMappingBean
import com.intellij.javascript.debugger.common.browser.WebBrowserId
import com.intellij.javascript.debugger.engines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class JavaScriptDebugConfiguration(var uri: String?, var browser: String?, var mappings: List<RemoteUrlMappingBean> = listOf(),
                                  var isAllowSourceMapHeavyProcessing: Boolean = false) : RunProfile {
  /**
   * Gives null when no browser matches; otherwise gives the found browser's id string, not the
   * stored value.
   */
  fun browserIdOrNull() = WebBrowserManager.getInstance().findBrowserById(browser)?.let { WebBrowserId(it.id.toString()) }
}

class JavaScriptDebugRunnerCoroutineScope {
  /**
   * A failed child does not cancel the scope or its other children.
   */
  val cs = CoroutineScope(SupervisorJob())
}

object JavaScriptDebugSettingsEditor {
  val BROWSER_CONDITION = { browser: WebBrowser -> engines.any { it.browserFamily == browser.family } }
}
