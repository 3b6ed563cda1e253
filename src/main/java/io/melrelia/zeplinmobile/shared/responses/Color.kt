/*
 * Named colour with four integer components; every field has a default, so input missing fields
 * still decodes.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Color(
    val a: Int = 0,
    val b: Int = 0,
    val g: Int = 0,
    val name: String = "",
    val r: Int = 0
): java.io.Serializable
