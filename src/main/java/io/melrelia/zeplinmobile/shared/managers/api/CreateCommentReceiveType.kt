/*
 * Captures CreateCommentResponse as a runtime type for decoding the body; Suppress reaches
 * internal TypeBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.melrelia.zeplinmobile.shared.responses.CreateCommentResponse

internal class CreateCommentReceiveType: TypeBase<CreateCommentResponse>()
