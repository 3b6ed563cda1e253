/*
 * A point whose x and y default to zero, serializable through both kotlinx.serialization and Java
 * serialization.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Position(
    val x:Float = 0f,
    val y:Float = 0f
): java.io.Serializable
