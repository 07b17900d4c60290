// Host stand-in.
package com.intellij.execution.configurations

/**
 * Declares no members here, while the platform RunProfile requires getState, getName and getIcon.
 */
interface RunProfile

interface RunProfileState

interface RunnerSettings

interface RunConfigurationWithSuppressedDefaultDebugAction
