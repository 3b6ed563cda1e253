package io.melrelia.zeplinmobile.shared.utils

import io.melrelia.zeplinmobile.shared.systemTime
import io.melrelia.zeplinmobile.shared.persistence.Token

/**
 * Both expiry fields are treated as absolute times against systemTime, not durations.
 */
fun Token.isExpired(): Boolean {
  return expiresIn < systemTime
}

fun Token.isRefreshTokenExpired(): Boolean {
  return refreshExpiresIn < systemTime
}
