// Host stand-in.
package com.intellij.xdebugger

import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project

/**
 * No abstract members here; the platform class requires getEditorsProvider.
 */
abstract class XDebugProcess(val session: XDebugSession)

abstract class XDebugProcessStarter {
  abstract fun start(session: XDebugSession): XDebugProcess
}

class XDebugSession {
  lateinit var runContentDescriptor: RunContentDescriptor
}

object XDebuggerManager {
  fun getInstance(project: Project) = this
  fun startSession(environment: ExecutionEnvironment, starter: XDebugProcessStarter) =
    XDebugSession().apply { runContentDescriptor = RunContentDescriptor(starter.start(this)) }
}
