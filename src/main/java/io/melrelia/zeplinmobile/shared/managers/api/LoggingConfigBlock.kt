package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging

internal object LoggingConfigBlock : (Logging.Config) -> Unit {

    override fun invoke(config: Logging.Config) {
        // ALL logs the headers and bodies of every request and response.
        config.level = LogLevel.ALL
    }
}
