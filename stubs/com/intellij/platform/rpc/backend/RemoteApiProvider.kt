// Host stand-in.
package com.intellij.platform.rpc.backend

import kotlin.reflect.KClass

interface RemoteApiProvider {
  fun Sink.remoteApis()

  class Sink {
    val apis = HashMap<KClass<*>, () -> Any>()
    fun <T : Any> remoteApi(remoteApiDescriptor: KClass<T>, factory: () -> T) = apis.put(remoteApiDescriptor, factory)
  }
}
