/*
 * Keeps one Token as JSON text under a single key in a named preferences store, so it can be
 * saved, read back or removed; each save overwrites the previous value.
 */
package io.melrelia.zeplinmobile.shared.persistence

import com.github.florent37.preferences.Preferences
import kotlinx.serialization.json.Json

object Persistence {
    private const val TOKEN_PREFERENCES_STORE = "token_Store"
    private const val TOKEN_KEY = "token"

    private val json: Json = Json {
        allowStructuredMapKeys = true
    }
    private val tokenStore: Preferences = Preferences(TOKEN_PREFERENCES_STORE)
    private val tokenSerializer = Token.serializer()

    fun storeToken(token: Token) {
        val encodedToken = json.encodeToString(Token.serializer(), token)
        tokenStore.setString(TOKEN_KEY, encodedToken)
    }

    fun deleteToken() {
        tokenStore.remove(TOKEN_KEY)
    }

    /**
     * Null when no text is stored under the key; otherwise the text is decoded with the same Json
     * settings used when saving.
     */
    fun loadToken(): Token? = tokenStore.getString(TOKEN_KEY)?.let { tokenJsonText ->
        json.decodeFromString(tokenSerializer, tokenJsonText)
    }
}
