/*
 * Registers the JavaScript debugger run-configuration API with the backend RPC layer, with a
 * factory lambda supplying the backend implementation.
 */
package com.intellij.javascript.debugger.rpc

import com.intellij.javascript.debugger.common.rpc.JSDebuggerRunConfigurationApi
import com.intellij.platform.rpc.backend.RemoteApiProvider

import fleet.rpc.remoteApiDescriptor

private class JavascriptDebuggerBackendApiProvider : RemoteApiProvider {
  override fun RemoteApiProvider.Sink.remoteApis() {
    remoteApi(
      remoteApiDescriptor = remoteApiDescriptor<JSDebuggerRunConfigurationApi>(),
      factory = { BackendJSDebuggerRunConfigurationApi() }
    )
  }
}

/**
 * Overrides nothing, so every member of the interface must have a default body.
 */
class BackendJSDebuggerRunConfigurationApi : JSDebuggerRunConfigurationApi
