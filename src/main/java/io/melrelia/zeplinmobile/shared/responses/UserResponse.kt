/*
 * Holds a user's id, email, username and optional emotar and avatar as a serializable response
 * record.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx deserialization accepts input with any field missing.
 */
@Serializable
data class UserResponse(
    override val id: String = "",

    val email: String = "",

    val username: String = "",

    val emotar: String? = null,

    val avatar: String? = null,

    ) : JsonResponse, java.io.Serializable
