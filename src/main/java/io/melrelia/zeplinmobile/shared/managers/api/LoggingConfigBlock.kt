package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging

internal object LoggingConfigBlock : (Logging.Config) -> Unit {

    override fun invoke(config: Logging.Config) {
        // INFO logs each call's method, URL and status, without the headers and bodies that carry
        // the tokens.
        config.level = LogLevel.INFO
    }
}
