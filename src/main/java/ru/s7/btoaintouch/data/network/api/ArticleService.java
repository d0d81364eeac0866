/*
 * Declares the HTTP endpoints as a Retrofit interface, and each call returns an RxJava Single that
 * emits one parsed response or an error. The news list and detail calls, the push subscribe and
 * logout calls and file downloads take the Authorization header value from the caller on every
 * call. The module list, category list and login calls send no such header.
 */
package ru.s7.btoaintouch.data.network.api;

import io.reactivex.Single;

import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.s7.btoaintouch.data.network.model.articles.ArticleCategoryEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.articles.ArticleModuleEntity;
import ru.s7.btoaintouch.data.network.model.requests.LoginRequest;
import ru.s7.btoaintouch.data.network.model.requests.PushNotificationsRequest;
import ru.s7.btoaintouch.data.network.model.responses.DetailResponse;
import ru.s7.btoaintouch.data.network.model.responses.ListResponse;
import ru.s7.btoaintouch.data.network.model.responses.LoginResponseEntity;
import ru.s7.btoaintouch.data.network.model.responses.OkResponse;

public interface ArticleService {

    /**
     * Retrofit expands each Set into repeated query parameters, so categories {1, 2} becomes
     * categories=1&categories=2. A null argument leaves that parameter out of the URL.
     */
    @GET("news/list")
    Single<ListResponse<ArticleEntity>> getArticles(
            @Query("pageSize") int pageSize,
            @Query("categories") Set<Integer> categories,
            @Query("modules") Set<Integer> modules,
            @Query("searchPhrase") String searchPhrase,
            @Query("lastItemId") String lastItemId,
            @Header("Authorization") String auth);

    @GET("news/detail")
    Single<DetailResponse<ArticleEntity>> getArticleDetail(
            @Query("id") String id,
            @Header("Authorization") String auth);

    @GET("modules/list")
    Single<ListResponse<ArticleModuleEntity>> getModules();

    @GET("categories/list")
    Single<ListResponse<ArticleCategoryEntity>> getCategories();

    @POST("identity/login")
    Single<DetailResponse<LoginResponseEntity>> login(@Body LoginRequest loginRequest);

    @POST("push/subscribe")
    Single<DetailResponse<OkResponse>> subscribePush(@Body PushNotificationsRequest pushNotificationsRequest,
                                              @Header("Authorization") String auth);
    @POST("push/logout")
    Single<DetailResponse<OkResponse>> logout(@Body PushNotificationsRequest pushNotificationsRequest,
                                                @Header("Authorization") String auth);

    /**
     * The fileName is resolved against the base URL, or used as it is when absolute. The raw body
     * comes back unparsed for the caller to read.
     */
    @GET
    Single<ResponseBody> downloadFile(@Url String fileName, @Header("Authorization") String auth);
}
