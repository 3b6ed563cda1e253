/*
 * Installs JSON conversion and call logging on an HttpClient being configured.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.Logging

internal object ZeplinClientConfigBlock : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        // The config is handed to JsonFeatureConfigBlock so that, when the feature is configured,
        // it can set expectSuccess on this same client.
        config.install(JsonFeature, JsonFeatureConfigBlock(config))
        config.install(Logging, LoggingConfigBlock)
    }
}
