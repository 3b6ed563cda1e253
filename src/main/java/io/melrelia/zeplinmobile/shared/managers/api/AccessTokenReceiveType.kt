/*
 * Captures TokenResponse as a runtime type through TypeBase; the Suppress reaches Ktor's internal
 * class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.melrelia.zeplinmobile.shared.responses.TokenResponse

internal class AccessTokenReceiveType: TypeBase<TokenResponse>()
