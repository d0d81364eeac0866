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

    n<List<Article>> getArticles(int page, Set<Integer> categoryIds, Set<Integer> moduleIds, String query, String sortBy);

    n<LoginResponse> login(String login, String password);

    n<Boolean> logout(PushNotificationsRequest pushNotificationsRequest);

    /**
     * Null when no token is stored; otherwise the value includes the type prefix.
     */
    String getToken();

    void setToken(String value);

    n<Article> getArticle(String id);

    n<Boolean> subscribe(PushNotificationsRequest pushNotificationsRequest);

    /**
     * True only when a token exists and its stored expiry is still in the future.
     */
    boolean isTokenValid();

    n<List<ArticleCategory>> getCategories();

    n<ResponseBody> getAttachment(String attachmentUrl);

    n<List<ArticleModule>> getModules();

}
