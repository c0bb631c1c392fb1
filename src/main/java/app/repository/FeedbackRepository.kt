package app.repository

import app.api.ApiService
import app.domain.ContentRepository
import app.domain.UserRepository
import ve.a_2

/**
 * Forwards feedback with the current token. A null source is passed through unchanged.
 */
class FeedbackRepository(private val apiDataSource: ApiService,
                         private val userRepository: UserRepository
): ContentRepository {

    override fun sendFeedback(type: String, content: String, source: String?): a_2 =
        apiDataSource.sendContactUs(userRepository.token, type, content, source)

}
