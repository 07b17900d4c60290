// Host stand-in.
package com.intellij.openapi.project

import java.util.concurrent.ConcurrentHashMap

/**
 * A concrete class with a bare service map; IntelliJ's Project is an interface.
 */
class Project {
  val services = ConcurrentHashMap<Class<*>, Any>()
}
