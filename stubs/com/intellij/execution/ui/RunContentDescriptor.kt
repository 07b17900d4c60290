// Host stand-in.
package com.intellij.execution.ui

import com.intellij.xdebugger.XDebugProcess

/**
 * Holds only a debug process here, while the platform descriptor wraps a console, process handler,
 * component and display name.
 */
class RunContentDescriptor(val debugProcess: XDebugProcess)
