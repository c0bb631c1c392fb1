package app.domain;

import io.reactivex.Single;

import java.util.List;

import pl.zenteno.android.gazetki.obsalix.domain.entity.Article;
import pl.zenteno.android.gazetki.obsalix.domain.entity.ArticleFull;

/**
 * Blog articles: one page of the list, or one article with its body.
 */
public interface ArticleRepository {
    Single<List<Article>> getArticles(int page, int pageSize, String logoImageClass);

    Single<ArticleFull> getArticleFull(int articleId);
}
