/*
 * Calls the article service and maps its responses into domain models through ArticleMapper,
 * applying the given scheduler provider to every Single. The auth token is kept in preferences,
 * encrypted by the TextCipher. Its expiry is kept under a separate key that only login writes and
 * only setToken(null) resets. Calls that take a token read it at the moment they are invoked, not
 * on subscription.
 */
package ru.s7.btoaintouch.data.network.api2;

import android.content.Context;

import io.reactivex.Single;

import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.data.network.repository.ArticleMapper;
import ru.s7.btoaintouch.data.network.model.requests.LoginRequest;
import ru.s7.btoaintouch.data.network.model.requests.PushNotificationsRequest;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponse;
import ru.s7.btoaintouch.data.network.api.ArticleService;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.util.PrefsKt;
import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.util.SchedulerProvider;

/**
 * Наш клиент для Virtual Manager.
 */
public final class VirtualManagerClient implements VirtualManagerApi {
    private final Context context;
    private final TextCipher encryptor;
    private final ArticleService s7VirtualManagerApi;
    private final ArticleMapper apiMapper;
    private final SchedulerProvider rxSchedulers;

    /**
     * Every dependency is stored unchanged. The context is used only for reading and writing
     * preferences.
     */
    public VirtualManagerClient(Context context, TextCipher encryptor, ArticleService s7VirtualManagerApi,
            ArticleMapper apiMapper, SchedulerProvider rxSchedulers) {
        this.context = context;
        this.encryptor = encryptor;
        this.s7VirtualManagerApi = s7VirtualManagerApi;
        this.apiMapper = apiMapper;
        this.rxSchedulers = rxSchedulers;
    }

    @Override
    public Single<List<Article>> getArticles(int pageSize, Set<Integer> categoryIds, Set<Integer> moduleIds, String searchPhrase, String lastItemId) {
        // getToken() is evaluated while this Single is being built, so a token changed before
        // subscribing is not seen.
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.getArticles(pageSize, categoryIds, moduleIds, searchPhrase, lastItemId, getToken())
                        .map(it -> {
                            return apiMapper.toArticleList(it);
                        }),
                rxSchedulers);
    }

    @Override
    public Single<LoginResponse> login(String login, String password) {
        // Login stores only the expiry; the caller must pass the returned token to setToken before
        // isTokenValid can return true.
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.login(new LoginRequest(login, password))
                        .map(it -> {
                            return apiMapper.toLoginResponseDetail(it);
                        })
                        .doOnSuccess(response -> {
                            Long expiresOn = response.getExpiresOn();
                            // Unboxing expiresOn makes a null expiry throw inside doOnSuccess, so
                            // the Single fails instead of emitting the response.
                            PrefsKt.putLong$default(context, TOKEN_PERIOD_END_KEY, expiresOn.longValue(), null, 4, null);
                        }),
                rxSchedulers);
    }

    @Override
    public Single<Boolean> logout(PushNotificationsRequest pushNotificationsRequest) {
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.logout(pushNotificationsRequest, getToken())
                        .map(LogoutResultMapper.INSTANCE),
                rxSchedulers);
    }

    @Override
    public String getToken() {
        // Reads the encrypted value and decrypts it only when present. setToken("abc") makes this
        // return "Bearer abc", ready to send as an authorization value.
        String token = PrefsKt.getNullableString$default(context, TOKEN_KEY, null, null, 6, null);
        return token == null ? null : encryptor.decrypt(token);
    }

    @Override
    public void setToken(String value) {
        // Clearing resets the expiry to 0 and removes the token. isTokenValid then fails on both
        // checks.
        if (value == null) {
            PrefsKt.putLong$default(context, TOKEN_PERIOD_END_KEY, 0L, null, 4, null);
            PrefsKt.putNullableString$default(context, TOKEN_KEY, value, null, 4, null);
        } else {
            // Stores the token with the type prefix and encrypted. The expiry is left unchanged,
            // because login has already written it.
            PrefsKt.putNullableString$default(context, TOKEN_KEY, encryptor.encrypt(TOKEN_TYPE + " " + value), null, 4, null);
        }
    }

    @Override
    public Single<Article> getArticle(String id) {
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.getArticleDetail(id, getToken())
                        .map(it -> {
                            return apiMapper.toArticleDetail(it);
                        }),
                rxSchedulers);
    }

    @Override
    public Single<Boolean> subscribe(PushNotificationsRequest pushNotificationsRequest) {
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi
                        .subscribePush(pushNotificationsRequest, getToken())
                        .map(SubscribeResultMapper.INSTANCE),
                rxSchedulers);
    }

    @Override
    public boolean isTokenValid() {
        // A missing expiry reads as 0, which is never ahead of now.
        long tokenPeriodEnd = PrefsKt.getLong$default(context, TOKEN_PERIOD_END_KEY, 0L, null, 4, null);
        // The stored expiry is compared in seconds. With an expiry of 1000, 999500 ms gives now =
        // 999 and the token is valid, while 1000000 ms gives 1000 and it is not, because the
        // comparison is strict.
        long now = System.currentTimeMillis() / 1000;
        return getToken() != null && tokenPeriodEnd > now;
    }

    @Override
    public Single<List<ArticleCategory>> getCategories() {
        // Categories and modules are requested without a token.
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.getCategories()
                        .map(it -> {
                            return apiMapper.toCategoryList(it);
                        }),
                rxSchedulers);
    }

    @Override
    public Single<ResponseBody> getAttachment(String attachmentUrl) {
        // The raw body is passed through unmapped. The caller consumes and closes it.
        return RxExtensionsKt.applySchedulers(s7VirtualManagerApi.downloadFile(attachmentUrl, getToken()), rxSchedulers);
    }

    @Override
    public Single<List<ArticleModule>> getModules() {
        return RxExtensionsKt.applySchedulers(
                s7VirtualManagerApi.getModules()
                        .map(it -> {
                            return apiMapper.toModuleList(it);
                        }),
                rxSchedulers);
    }

    private static final String TOKEN_KEY = "TOKEN_KEY";
    private static final String TOKEN_PERIOD_END_KEY = "TOKEN_PERIOD_END_KEY";
    private static final String TOKEN_TYPE = "Bearer";
}
