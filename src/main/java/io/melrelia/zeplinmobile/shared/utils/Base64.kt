/*
 * Encodes a string's UTF-8 bytes as standard padded Base64; for example, "ab" becomes "YWI=".
 */
package io.melrelia.zeplinmobile.shared.utils

import java.util.Base64

fun String.encodeBase64ToString(): String = Base64.getEncoder().encodeToString(toByteArray(Charsets.UTF_8))
