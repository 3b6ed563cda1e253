/*
 * Builds the API endpoints from one base URL and holds the client credentials and redirect URI
 * used by the OAuth flow. Project-level URLs are built on getUrlProject and screen-level ones on
 * getUrlScreen, so a different base URL moves all of them.
 */
package io.melrelia.zeplinmobile.shared.managers.api

/**
 * URLs are read through getters, so a system property set at any time points the app elsewhere.
 */
object Constants {
    val baseUrl: String get() = System.getProperty("zeplin.api.url", "https://api.zeplin.dev/v1")
    val shortLinkUrl: String get() = System.getProperty("zeplin.shortlink.url", "https://zpl.io")
    /**
     * The client ID and secret are read from system properties on each access, like the URLs.
     */
    val clientId: String get() = System.getProperty("zeplin.client.id", "")
    val clientSecret: String get() = System.getProperty("zeplin.client.secret", "")
    /**
     * The login test expects the authorization redirect to start with this value followed by a
     * code query parameter.
     */
    const val redirectUri = "zeplinmobile://oauth"

    val urlAuthorize: String get() = "$baseUrl/oauth/authorize"
    val urlAuthToken: String get() = "$baseUrl/oauth/token"
    /**
     * This is the same endpoint as urlAuthToken; only the request body tells a refresh apart from
     * a code exchange.
     */
    val urlRefreshToken: String get() = "$baseUrl/oauth/token"
    val urlUserMe: String get() = "$baseUrl/users/me"
    val urlProjects: String get() = "$baseUrl/projects"

    fun getUrlProject(projectId: String) = "$baseUrl/projects/$projectId"
    fun getUrlMembers(projectId: String) = "${getUrlProject(projectId)}/members"
    /**
     * Pages hold 100 items and offset is page * 100, so page 0 starts at 0 and page 2 starts at
     * 200.
     */
    fun getUrlScreens(projectId: String, page: Int) =
        "${getUrlProject(projectId)}/screens?limit=100&offset=${page * 100}"
    fun getUrlSections(projectId: String, page: Int) =
        "${getUrlProject(projectId)}/screen_sections?limit=100&offset=${page * 100}"
    fun getUrlScreen(projectId: String, screenId: String) = "${getUrlProject(projectId)}/screens/$screenId"
    fun getUrlScreenNotes(projectId: String, screenId: String) = "${getUrlScreen(projectId, screenId)}/notes"
    /**
     * Notes are created at the same URL they are read from.
     */
    fun getUrlCreateNotes(projectId: String, screenId: String) = getUrlScreenNotes(projectId, screenId)
    fun getUrlCreateComments(projectId: String, screenId: String, noteId: String) =
        "${getUrlScreenNotes(projectId, screenId)}/$noteId/comments"

    // Index order matches the color buttons R.id.yellow … R.id.deep_purple.
    val noteColors = listOf("yellow", "orange", "peach", "green", "turquoise", "cornflower_blue", "deep_purple")
}
