/*
 * Marks the request call type whose result is the raw HttpResponse for this post.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.ktor.client.statement.HttpResponse

internal class RefreshTokenPostType: TypeBase<HttpResponse>()
