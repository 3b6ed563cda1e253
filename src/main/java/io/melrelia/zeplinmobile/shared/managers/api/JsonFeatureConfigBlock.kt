/*
 * Sets up JSON conversion for the client, and sets the client-wide success check on the config
 * passed in.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

internal class JsonFeatureConfigBlock(
    private val httpClientConfig: HttpClientConfig<*>
) : (JsonFeature.Config) -> Unit {

    override fun invoke(config: JsonFeature.Config) {
        // A new Json instance is built on each invoke, using the JsonBuilderConfigBlock settings.
        config.serializer = KotlinxSerializer(
            Json(builderAction = JsonBuilderConfigBlock)
        )

        // With this set, non-2xx responses throw a Ktor ResponseException instead of returning, so
        // callers must handle failures as exceptions.
        httpClientConfig.expectSuccess = true
    }
}
