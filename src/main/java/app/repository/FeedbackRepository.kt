/*
 * Sends a feedback message of the given type, content and optional source to the API,
 * authenticated with the user's current token, as a Completable.
 */
package app.repository

import app.api.ApiService
import app.domain.ContentRepository
import app.domain.UserRepository
import io.reactivex.Completable

class FeedbackRepository(private val apiDataSource: ApiService,
                         private val userRepository: UserRepository
): ContentRepository {

    override fun sendFeedback(type: String, content: String, source: String?): Completable =
        apiDataSource.sendContactUs(userRepository.token, type, content, source)

}
