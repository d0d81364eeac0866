/*
 * A contract for the article service client. It has reactive Single calls for articles,
 * categories, modules, attachments, login, logout and push subscription, and synchronous methods
 * that read and write the locally stored token.
 */
package ru.s7.btoaintouch.data.network.api2;

import io.reactivex.Single;

import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import ru.s7.btoaintouch.data.network.model.requests.PushNotificationsRequest;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponse;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;

/**
 * Virtual Manager репозиторий, функции для работы с API Virtual Manager.
 */
public interface VirtualManagerApi {

    Single<List<Article>> getArticles(int pageSize, Set<Integer> categoryIds, Set<Integer> moduleIds, String searchPhrase, String lastItemId);

    Single<LoginResponse> login(String login, String password);

    /**
     * Emits true when the server call succeeds. A failure comes through as an error.
     */
    Single<Boolean> logout(PushNotificationsRequest pushNotificationsRequest);

    /**
     * Returns the value stored by setToken, or null if none is stored.
     */
    String getToken();

    void setToken(String value);

    Single<Article> getArticle(String id);

    Single<Boolean> subscribe(PushNotificationsRequest pushNotificationsRequest);

    /**
     * True only while a token is stored and its recorded expiry is still ahead.
     */
    boolean isTokenValid();

    Single<List<ArticleCategory>> getCategories();

    Single<ResponseBody> getAttachment(String attachmentUrl);

    Single<List<ArticleModule>> getModules();

}
