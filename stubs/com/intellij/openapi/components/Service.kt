// Host stand-in.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

/**
 * Creates and caches any class with a no-argument constructor, while the platform requires the
 * service to be registered.
 */
inline fun <reified T : Any> Project.service() = services.computeIfAbsent(T::class.java) { it.getDeclaredConstructor().newInstance() } as T
