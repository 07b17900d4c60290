/*
 * Member-less marker type that the remote API sink maps to a factory.
 */
package com.intellij.javascript.debugger.common.rpc

interface JSDebuggerRunConfigurationApi
