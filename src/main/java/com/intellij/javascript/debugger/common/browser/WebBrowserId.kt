/*
 * Wraps a browser id string; equality and hashing compare that string.
 */
package com.intellij.javascript.debugger.common.browser

data class WebBrowserId(val id: String)
