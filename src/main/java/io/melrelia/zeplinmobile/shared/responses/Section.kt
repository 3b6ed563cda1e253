/*
 * Serializable model holding only an id, defaulting to empty when the key is missing.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Section(
	val id: String = "",
)
