/*
 * Bundles loading and error flags with an optional error message, defaulting to false and null.
 */
package io.melrelia.zeplinmobile.viewmodels

data class ScreenLoadingStatus(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val userFriendlyErrorMessage: String? = null
)
