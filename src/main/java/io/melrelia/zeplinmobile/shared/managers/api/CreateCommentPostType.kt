/*
 * Marks the call type whose result is the raw HttpResponse before decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

internal class CreateCommentPostType: TypeBase<HttpResponse>()
