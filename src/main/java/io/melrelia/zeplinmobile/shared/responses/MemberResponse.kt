/*
 * Pairs a role with a user, supporting both kotlinx and Java serialization.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class MemberResponse(
    val role: String = "",
    val user: UserResponse = UserResponse()
) : java.io.Serializable
