/*
 * Carries the email, token, account type and expiry of a social sign-up.
 */
package auth.social

data class SignUpSocialData(
    val email: String,
    val token: String,
    val typeOfAccount: String,
    val expiresAt: Long
)
