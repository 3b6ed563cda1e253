/*
 * Adds a bearer Authorization header to a Ktor request builder.
 */
package io.melrelia.zeplinmobile.shared.utils

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header

fun HttpRequestBuilder.bearerAuth(token: String) {
  header("Authorization", "Bearer $token")
}
