/*
 * Factories for the lifecycle-aware lazy delegate, built from an explicit Lifecycle or from a
 * LifecycleOwner's own lifecycle.
 */
package io.melrelia.zeplinmobile.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@Suppress("unused")
fun <T> lifecycleAwareLazy(lifecycle: Lifecycle, initialiser: () -> T) =
    LifecycleAwareLazyImpl(lifecycle, initialiser)

@Suppress("unused")
fun <T> LifecycleOwner.lifecycleAwareLazy(initialiser: () -> T) =
    LifecycleAwareLazyImpl(lifecycle, initialiser)
