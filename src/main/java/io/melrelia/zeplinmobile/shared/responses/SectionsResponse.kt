/*
 * Serializable JsonResponse whose fields all have defaults, so absent keys decode as empty or
 * zero.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class SectionsResponse(
	override val id: String = "",
	val name: String = "",
	val created: Long = 0
) : JsonResponse {
	/**
	 * Declared outside the constructor, so equals, hashCode and copy ignore it.
	 */
	var screens: List<ScreensResponse> = emptyList()
}
