/*
 * Keeps the list of debug engines, here a single Chrome engine, and resolves a browser id, name or
 * engine id to an engine. A string is first resolved to a browser and then matched by browser
 * family. Engine ids are tried only if that gives nothing. An engine builds the debug process from
 * a session, browser id, file finder and URL.
 */
package com.intellij.javascript.debugger

import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.common.browser.WebBrowserId
import com.intellij.openapi.util.Pair
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import java.util.ResourceBundle
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.future.asCompletableFuture
import org.jetbrains.concurrency.Promise

val engines = listOf(JavaScriptDebugEngine("chrome", BrowserFamily.CHROME))

fun findByBrowserIdOrNameOrEngineId(id: String) =
  JavaScriptDebugEngine.findByBrowserIdOrName(id)?.first ?: engines.find { it.id == id }

/**
 * The promise completes when the deferred does, including failure or cancellation, through the
 * CompletableFuture bridge.
 */
fun <T> Deferred<T?>.toPromise(): Promise<T> = asCompletableFuture()

object JSDebuggerBundle {
  fun message(key: String): String = ResourceBundle.getBundle("messages.JSDebuggerBundle").getString(key)
}

class JavaScriptDebugEngine(val id: String, val browserFamily: BrowserFamily, val browser: WebBrowser? = null) {
  fun createDebugProcess(session: XDebugSession, browserId: WebBrowserId, fileFinder: DebuggableFileFinder, url: Url, executionResult: Any?, reloadPage: Boolean) =
    JavaScriptDebugProcess(session, browserId, fileFinder, url)

  companion object {
    // Throws NoSuchElementException when no engine has the browser's family, unlike the nullable
    // lookup below.
    fun findByBrowser(browser: WebBrowser) = engines.first { it.browserFamily == browser.family }

    fun findByBrowserIdOrName(idOrName: String) = WebBrowserManager.getInstance().findBrowserById(idOrName)?.let { browser ->
      engines.find { it.browserFamily == browser.family }?.let { Pair.create(it, browser) }
    }
  }
}

class JavaScriptDebugProcess(session: XDebugSession, val browserId: WebBrowserId, val fileFinder: DebuggableFileFinder, val url: Url) :
  XDebugProcess(session)
