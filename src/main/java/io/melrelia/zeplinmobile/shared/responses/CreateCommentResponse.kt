/*
 * Decodes the id returned for a created comment with kotlinx.serialization, and exposes it as the
 * id property required by JsonResponse.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

/**
 * The id default lets decoding succeed even when the payload omits that field.
 */
@Serializable
data class CreateCommentResponse(
    override val id: String = "",
) : JsonResponse
