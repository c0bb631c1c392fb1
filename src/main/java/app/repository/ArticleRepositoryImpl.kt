/*
 * Fetches articles from the API and maps the returned entities to domain objects. Each call reads
 * the current token from the user repository and passes it to the API service together with the
 * call's own arguments.
 */
package app.repository

import app.api.ApiService
import app.domain.ArticleRepository
import app.domain.UserRepository
import app.entity.ArticleEntity
import app.entity.ArticleFullEntity
import pl.zenteno.android.gazetki.obsalix.domain.entity.Article
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleFull
import io.reactivex.Single

class ArticleRepositoryImpl(
    private val apiDataSource: ApiService,
    private val userRepository: UserRepository
) :
    ArticleRepository {
    /**
     * The token is read when this method runs, not when the Single is subscribed. The API takes
     * the image class before the page and page size, a different order from this method's
     * parameters.
     */
    override fun getArticles(
        page: Int,
        pageSize: Int,
        logoImageClass: String
    ): Single<List<Article>> =
        apiDataSource.getArticles(
            userRepository.getToken(),
            logoImageClass, page, pageSize
        )
            .map(::mapToArticles)

    /**
     * The single returned entity is converted with ArticleFull.from inside the same Single.
     */
    override fun getArticleFull(articleId: Int): Single<ArticleFull> =
        apiDataSource.getArticle(
            userRepository.getToken(),
            articleId
        )
            .map(::mapToArticleFull)

    private fun mapToArticles(entities: List<ArticleEntity>): List<Article> =
        entities.map { Article.from(it) }

    private fun mapToArticleFull(it: ArticleFullEntity): ArticleFull =
        ArticleFull.from(it)
}
