// Host stand-in.
package com.intellij.ide.browsers

import java.util.UUID

/**
 * This stub has just two families; the platform enum also has SAFARI and others.
 */
enum class BrowserFamily { CHROME, FIREFOX }

class WebBrowser(val id: UUID, val name: String, val family: BrowserFamily)

object WebBrowserManager {
  val browsers = mutableListOf(WebBrowser(UUID.randomUUID(), "Firefox", BrowserFamily.FIREFOX),
                               WebBrowser(UUID.randomUUID(), "Chrome", BrowserFamily.CHROME))
  fun getInstance() = this
  fun findBrowserById(idOrName: String?) = browsers.find { it.id.toString() == idOrName || it.name == idOrName }
  fun getBrowsers(condition: (WebBrowser) -> Boolean) = browsers.filter(condition)
  fun getFirstBrowser(family: BrowserFamily) = browsers.first { it.family == family }
}
