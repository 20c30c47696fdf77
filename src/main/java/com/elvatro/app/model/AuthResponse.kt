package com.elvatro.app.model

/** The backend's answer to the Google ID token exchange, read from its JSON by Gson. */
data class AuthResponse(
    val success: Boolean = false,
    val token: String? = null,
    val message: String? = null
)
