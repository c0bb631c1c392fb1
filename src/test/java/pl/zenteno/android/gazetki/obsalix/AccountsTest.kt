/*
 * Drives the account screens under Robolectric against a stub server, which the test reaches as
 * server, and checks both what each screen shows and what the server recorded. Helpers set up
 * state without the UI: an anonymous registration, a cached push token, and sign-up or log-in
 * through the Koin-provided repository and interactor, run on io and awaited. Each test builds
 * activities, types and clicks by view id, then waits with waitFor or idle before it asserts. A
 * request count taken before a click shows that local checks turned the input away without any
 * call to the server.
 */
package pl.zenteno.android.gazetki.obsalix

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import apistub.State
import app.domain.UserRepository
import app.interactor.UserSessionInteractor
import app.resources.StringResources
import auth.social.SignUpSocialData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.zenteno.android.gazetki.obsalix.domain.repository.TypeOfAccount
import pl.zenteno.android.gazetki.obsalix.view.authorization.change_password.ChangePasswordActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.confirm_email.ConfirmEmailActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.delete_account.DeleteAccountActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signin.LoginActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpActivity
import pl.zenteno.android.gazetki.obsalix.view.authorization.signup.SignUpSocialActivity
import pl.zenteno.android.gazetki.obsalix.view.main.menu.MenuActivity

/** Accounts (jobs 15-18): log in, log out, sign up, change password, delete account. */
class AccountsTest : AppTest() {

    /**
     * These are getters, so each use reads the current application context and Koin container
     * instead of keeping one from when the test object was built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val koin get() = GlobalContext.get()

    /**
     * Robolectric has no Play services to hand out a push token; this stores one where Firebase
     * Messaging keeps the token it was given (its cache, read before any request), as on a device
     * that has already received its token.
     */
    private fun givePushToken() {
        // The stored JSON holds the token, the app's current version code and the time it was
        // written.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        val token = org.json.JSONObject().put("token", "fcm-token").put("appVersion", "$version")
            .put("timestamp", System.currentTimeMillis())
        // commit writes at once, so the entry is in place before any code that runs afterwards
        // reads these preferences. The key is built from the Firebase app's gcmSenderId.
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit()
            .putString("|T|${com.google.firebase.FirebaseApp.getInstance().options.gcmSenderId}|*", token.toString()).commit()
    }

    /** An anonymous start with a push token, then an e-mail account registered through the app's API. */
    private fun registeredUser(email: String, password: String) {
        // The order matters: the anonymous session and the push token exist before signUp.
        // blockingAwait holds the test until the server has taken the account.
        registerAnonymously()
        givePushToken()
        koin.get<UserRepository>().signUp(email, password, true).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /**
     * blockingAwait rethrows a failed log-in, so a refused password fails the calling test.
     */
    private fun logIn(email: String, password: String) =
        koin.get<UserSessionInteractor>().login(email, password).subscribeOn(Schedulers.io()).blockingAwait()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The app's session holds no account again and the server holds a new anonymous user with the push token. */
    private fun assertNewAnonymousSession(lastUserId: Int) {
        // An empty user name means the session holds no account.
        assertEquals("", koin.get<UserSessionInteractor>().getUserName())
        val newest = server.users().maxBy { it.id }
        // The newest user must have an id above the one taken before the action, so it was created
        // by that action and is not an older user.
        assertTrue(newest.id > lastUserId)
        assertEquals(State.ANONYMOUS, newest.kind)
        assertEquals("fcm-token", newest.fcmToken)
    }

    @Test
    fun aRegisteredUserLogsInAndTheMenuShowsTheAccountWhileAWrongPasswordShowsTheCodesError() {
        registeredUser("ala@example.com", "kot123")
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            LoginActivity.createIntent(context, false)).setup().get()

        // The address is typed with a capital letter, but the result checked below carries the
        // lower-case form.
        login.type(R.id.etEmailUser, "Ala@example.com")
        login.type(R.id.etPasswordUser, "wrong123")
        login.click(R.id.btnLogIn)
        // A wrong password shows the message for error code 600, and the screen stays open.
        waitFor { login.text(R.id.tvInputError) == login.getString(StringResources.error_code_600) }
        assertFalse(login.isFinishing)

        login.type(R.id.etPasswordUser, "kot123")
        login.click(R.id.btnLogIn)
        // On success the screen finishes with RESULT_OK and hands back the e-mail under
        // RESULT_REGISTER_EMAIL_ACTIVITY.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("ala@example.com", shadowOf(login).resultIntent.getStringExtra("RESULT_REGISTER_EMAIL_ACTIVITY"))
        // The log-in also sent the cached push token, which the server now holds on the account.
        assertEquals("fcm-token", server.userByEmail("ala@example.com").fcmToken)

        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(context)).setup().get()
        idle()
        // A menu opened after the log-in shows the account block with the e-mail and the
        // change-password entry, not the no-account block.
        assertTrue(menu.shown(R.id.ll_account_close) && !menu.shown(R.id.ll_no_account))
        assertEquals("ala@example.com", menu.text(R.id.tv_account_close))
        assertTrue(menu.shown(R.id.tv_change_password))
    }

    @Test
    fun signUpRefusesAMismatchedPasswordBeforeAnyCallAndThenReachesTheConfirmScreen() {
        registerAnonymously()
        givePushToken()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java,
            SignUpActivity.createIntent(context, false)).setup().get()
        // Ticks every consent, so only the e-mail and passwords can stop the sign-up.
        signUp.click(R.id.cbCheckAll)
        // An address without @ keeps the input error in sight.
        signUp.type(R.id.etEmailUser, "ola(at)example.com")
        signUp.type(R.id.etPasswordUser, "kot123")
        signUp.type(R.id.etRepeatPasswordUser, "kot123")
        signUp.click(R.id.btnRegistration)
        assertTrue(signUp.shown(R.id.tvInputError))   // the email's error stays in sight
        signUp.type(R.id.etEmailUser, "ola@example.com")
        signUp.type(R.id.etRepeatPasswordUser, "kot124")
        // With a valid address but a repeat password that differs, the mismatch message appears
        // and the request count stays the same.
        val calls = server.requests().size
        signUp.click(R.id.btnRegistration)
        idle()
        assertEquals(signUp.getString(StringResources.authorization_invalid_repeat_password), signUp.text(R.id.tvInputError))
        assertEquals(calls, server.requests().size)

        signUp.type(R.id.etRepeatPasswordUser, "kot123")
        signUp.click(R.id.btnRegistration)
        // A matching pair finishes the screen and starts ConfirmEmailActivity. Its intent is then
        // used to build that screen, which shows the address.
        waitFor { signUp.isFinishing }
        val confirm = shadowOf(signUp).nextStartedActivity
        assertEquals(ConfirmEmailActivity::class.java.name, confirm.component?.className)
        val screen = Robolectric.buildActivity(ConfirmEmailActivity::class.java, confirm).setup().get()
        assertEquals("ola@example.com", screen.text(R.id.tvConfirmEmail))
        val user = server.userByEmail("ola@example.com")
        // The server stores an e-mail account with the password as it was typed.
        assertEquals(State.EMAIL, user.kind)
        assertEquals("kot123", user.password)
    }

    @Test
    fun socialSignUpWaitsForTheConsentsThenRegistersTheSocialAccount() {
        registerAnonymously()
        // As the log-in screen opens it when the server knows no account for the social token.
        val data = SignUpSocialData("jan@example.com", "google-id-token", TypeOfAccount.GOOGLE_TYPE.value, -1L)
        val screen = Robolectric.buildActivity(SignUpSocialActivity::class.java,
            SignUpSocialActivity.createIntent(context, false, true, data)).setup().get()
        // Without the consents, the register button sends nothing.
        val calls = server.requests().size
        screen.click(R.id.btnRegistration)
        idle()
        assertEquals(calls, server.requests().size)

        screen.click(R.id.cbCheckAll)
        screen.click(R.id.btnRegistration)
        waitFor { screen.isFinishing }
        // Once the consents are ticked, the server holds a GOOGLE user whose socialKey joins the
        // type and the ID token.
        assertTrue(server.users().any { it.kind == "GOOGLE" && it.socialKey == "GOOGLE:google-id-token" })
        // After a social sign-up the session's user name is the account type's value, not the
        // e-mail.
        assertEquals(TypeOfAccount.GOOGLE_TYPE.value, koin.get<UserSessionInteractor>().getUserName())
    }

    /** Google's answer (an account with an ID token) goes to POST user/login-social; the server's 401 opens the social sign-up. */
    @Test
    fun aGoogleAccountTheServerDoesNotKnowLeadsToTheSocialSignUp() {
        registerAnonymously()
        givePushToken()
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            LoginActivity.createIntent(context, false)).setup().get()
        // Reading nextStartedActivityForResult takes the Facebook entry off Robolectric's queue,
        // so the read after the Google click returns the Google sign-in request.
        login.click(R.id.btnFacebook)   // opens Facebook's sign-in screen (declared in the manifest)
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).nextStartedActivityForResult.intent.component?.className)
        login.click(R.id.btnGoogle)
        idle()
        val signIn = shadowOf(login).nextStartedActivityForResult
        // Robolectric has no Google sign-in screen: its answer is the account Google hands back
        val account = GoogleSignInAccount.zaa(null, "new-google-token", "ewa@example.com", null, null, null, null, 0L, "ewa", emptySet<com.google.android.gms.common.api.Scope>())
        // Hands the result to the log-in screen as if the sign-in screen had returned RESULT_OK
        // with that account and a success status.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, android.content.Intent()
            .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor { login.isFinishing }
        assertTrue(server.requests().any { it.startsWith("POST /api/v1/user/login-social") })
        // Takes started activities off the queue until SignUpSocialActivity turns up. first throws
        // if none does.
        val next = generateSequence { shadowOf(login).nextStartedActivity }
            .first { it.component?.className == SignUpSocialActivity::class.java.name }
        // The sign-up screen receives the e-mail, the token and the account type from Google's
        // answer.
        assertEquals(listOf("ewa@example.com", "new-google-token", TypeOfAccount.GOOGLE_TYPE.value),
            listOf("EMAIL", "TOKEN", "TYPE_OF_ACCOUNT").map { next.getStringExtra(it) })
    }

    @Test
    fun changingThePasswordLetsTheNewOneLogIn() {
        registeredUser("ela@example.com", "kot123")
        logIn("ela@example.com", "kot123")
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java,
            ChangePasswordActivity.createIntent(context)).setup().get()
        // The old-password field shows its label as the hint.
        assertEquals(screen.getString(R.string.api_label_126_change_password_hint_old), screen.findViewById<EditText>(R.id.etOldPassword).hint.toString())
        screen.type(R.id.etOldPassword, "kot123")
        screen.type(R.id.etNewPassword, "pies456")
        screen.type(R.id.etRepeatNewPassword, "pies457")
        screen.click(R.id.btnChange)
        idle()
        // The screen stays open, and the request below still needs a matching repeat.
        assertFalse(screen.isFinishing)   // entries that differ are dropped

        screen.type(R.id.etRepeatNewPassword, "pies456")
        screen.click(R.id.btnChange)
        waitFor { screen.isFinishing }
        // The server now stores the new password.
        assertEquals("pies456", server.userByEmail("ela@example.com").password)
        logIn("ela@example.com", "pies456")   // throws if the server refuses it
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndLeavesAnAnonymousSession() {
        registeredUser("iza@example.com", "kot123")
        logIn("iza@example.com", "kot123")
        // The highest user id before the deletion, which the new anonymous user must exceed.
        val lastUser = server.users().maxOf { it.id }
        val screen = Robolectric.buildActivity(DeleteAccountActivity::class.java,
            DeleteAccountActivity.createIntent(context)).setup().get()
        // For an e-mail account the screen asks for the password.
        assertTrue(screen.shown(R.id.layoutPassword))
        val calls = server.requests().size
        // An empty password shows its error and sends no request.
        screen.click(R.id.btnDeleteAccount)
        assertEquals(screen.getString(StringResources.authorization_empty_password), screen.text(R.id.tvInputError))
        assertEquals(calls, server.requests().size)

        screen.type(R.id.etPasswordUser, "kot123")
        screen.click(R.id.btnDeleteAccount)
        // Success shows the confirmation layout, the server no longer knows the address, and the
        // app has started a new anonymous session.
        waitFor { screen.shown(R.id.layoutDeleteAccountSuccess) }
        assertNull(server.userByEmail("iza@example.com"))
        assertNewAnonymousSession(lastUser)
    }

    @Test
    fun loggingOutFromTheMenuLeavesAnAnonymousSessionAndKeepsTheAccount() {
        registeredUser("ula@example.com", "kot123")
        logIn("ula@example.com", "kot123")
        // The highest user id before the log-out.
        val lastUser = server.users().maxOf { it.id }
        val menu = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(context)).setup().get()
        idle()
        assertTrue(menu.shown(R.id.ll_account_close))

        menu.click(R.id.tv_log_out)
        // Logging out swaps the account block for the no-account block.
        waitFor { menu.shown(R.id.ll_no_account) }
        assertFalse(menu.shown(R.id.ll_account_close))
        // Unlike a deletion, logging out keeps the account on the server, while the session moves
        // to a new anonymous user.
        assertNotNull(server.userByEmail("ula@example.com"))
        assertNewAnonymousSession(lastUser)
        // the menu opened next offers Log in again
        val next = Robolectric.buildActivity(MenuActivity::class.java, MenuActivity.createIntent(context)).setup().get()
        idle()
        assertTrue(next.shown(R.id.ll_no_account) && !next.shown(R.id.ll_account_close))
    }
}
