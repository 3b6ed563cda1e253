/*
 * Each call builds a new HttpClient with ZeplinClientConfigBlock; callers own and close it.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClient

internal object ZeplinHttpClientProvider : () -> HttpClient {

    override fun invoke(): HttpClient {
        return HttpClient(ZeplinClientConfigBlock)
    }
}
