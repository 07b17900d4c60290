/*
 * Sealed host-to-client commands; the only kind opens a URL in a chosen browser.
 */
package com.intellij.javascript.debugger.common.rpc.messaging

import com.intellij.javascript.debugger.common.browser.WebBrowserId

sealed interface HostCommand {
  data class OpenInBrowser(val url: String, val browserId: WebBrowserId) : HostCommand
}
