/*
 * Gives the current wall-clock time in milliseconds since the epoch, read anew on each access.
 */
package io.melrelia.zeplinmobile.shared

val systemTime: Long get() = System.currentTimeMillis()
