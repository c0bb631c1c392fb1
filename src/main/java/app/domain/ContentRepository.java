package app.domain;

import io.reactivex.Completable;

/**
 * Sends the contact form.
 */
public interface ContentRepository {
    Completable sendFeedback(String type, String content, String source);
}
