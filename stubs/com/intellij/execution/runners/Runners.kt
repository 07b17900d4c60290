// Host stand-in.
package com.intellij.execution.runners

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project
import org.jetbrains.concurrency.Promise

abstract class AsyncProgramRunner<Settings> {
  abstract fun canRun(executorId: String, profile: RunProfile): Boolean
  abstract fun getRunnerId(): String
  /**
   * Public here; IntelliJ's is protected and its promise may hold null.
   */
  abstract fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor>
}

class ExecutionEnvironment(val project: Project, val executor: Executor, val runProfile: RunProfile)

interface RunConfigurationWithSuppressedDefaultRunAction
