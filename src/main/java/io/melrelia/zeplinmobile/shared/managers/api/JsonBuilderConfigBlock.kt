/*
 * Sets the kotlinx.serialization options that JsonFeatureConfigBlock uses for every request and
 * response body.
 */
package io.melrelia.zeplinmobile.shared.managers.api

import kotlinx.serialization.json.JsonBuilder

internal object JsonBuilderConfigBlock : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        // Fields missing from the response classes are skipped instead of failing decoding.
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        // NaN or Infinity values raise an error instead of being written.
        builder.allowSpecialFloatingPointValues = false
    }
}
