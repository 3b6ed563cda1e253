/*
 * Holds a linked style guide's id for serialization, defaulting to empty when absent.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class LinkedStyleGuide(
    val id: String = ""
)
