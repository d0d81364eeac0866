/*
 * Tests the app's networking and repository layer as Koin wires it, against the news server the
 * test host runs. Logins go through AuthRepository, which stores an encrypted bearer token.
 * ArticleRepository then pages searches filtered by saved categories, and fromDataFile computes
 * the expected pages independently from the server's data file. Further tests check session loss
 * and logout, the mapper's handling of partial JSON, cleanup after a broken download, and that Rx
 * chains move between a worker thread and the main looper.
 */
package ru.s7.btoaintouch.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.s7.btoaintouch.host.Host.koin;
import static ru.s7.btoaintouch.data.AppObjects.outcome;
import static ru.s7.btoaintouch.data.AppObjects.result;

import android.arch.paging.PagedList;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import android.os.Looper;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.SequenceInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import okhttp3.ResponseBody;
import okio.Okio;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import retrofit2.HttpException;
import ru.s7.btoaintouch.data.attachment.AttachmentRepositoryImpl;
import ru.s7.btoaintouch.data.config.AttachmentStorage;
import ru.s7.btoaintouch.data.config.PushTokenStorage;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.data.exception.ServerErrorException;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.data.network.model.articles.ArticleEntity;
import ru.s7.btoaintouch.data.network.model.responses.ListResponse;
import ru.s7.btoaintouch.data.network.repository.ArticleMapper;
import ru.s7.btoaintouch.data.paging.ArticleRepository;
import ru.s7.btoaintouch.data.push.model.PushNotificationArticleData;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.articles.list.LoadState;
import ru.s7.btoaintouch.util.RxExtensionsKt;
import ru.s7.btoaintouch.util.SchedulerProvider;

/** The network client (issue 7) as the app's Koin modules join it, against the news server stand-in the host starts. */
@RunWith(HostRunner.class)
public class NewsClientTest {

    @Test
    public void logsInAndPagesThroughAFilteredSearch() throws IOException {
        AuthRepository auth = koin(AuthRepository.class);
        // A rejected login fails the Single with a ServerErrorException carrying the server's
        // text; outcome returns that failure rather than throwing it.
        assertEquals("Wrong login or password", ((ServerErrorException) outcome(auth.login("user", "wrong"))).getErrorMessage());
        assertFalse(auth.hasValidSession());

        // A good login yields the display name.
        assertEquals("Test User", result(auth.login("user", "password")));
        assertTrue(auth.hasValidSession());
        String token = koin(VirtualManagerApi.class).getToken();
        // The header value is "Bearer " plus 32 lowercase hex digits.
        assertTrue(token, token.matches("Bearer [0-9a-f]{32}"));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("COMMON_PREFS_KEY", 0).getString("TOKEN_KEY", null);
        // The raw token must not appear in the stored preference, yet decrypting the stored value
        // gives back the whole header string.
        assertFalse(stored, stored.contains(token.substring("Bearer ".length())));
        assertEquals(token, koin(TextCipher.class).decrypt(stored));

        ArticleRepository articles = koin(ArticleRepository.class);
        // Categories 1 and 2 with no modules; the search below then uses them.
        result(articles.saveFilters(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>()));
        // Uppercase NOTE here against lowercase note in fromDataFile shows the match ignores case.
        PagedList<Article> list = articles.getPagedArticles("NOTE");
        Host.await("the first page", () -> list.size() > 0);
        List<String> expected = fromDataFile(new HashSet<>(Arrays.asList(1, 2)), "note");
        // The first page holds the first 40 results.
        assertEquals(expected.subList(0, 40), texts(list));
        // Touching the last loaded item makes the paged list fetch the next page, after which it
        // holds the whole expected list.
        list.loadAround(list.size() - 1);
        Host.await("the next page", () -> list.size() > 40);
        assertEquals(expected, texts(list));
    }

    /** isLoggedIn follows login and logout; logout drops the push token on the server; a token the server doesn't know means a 401. */
    @Test
    public void sessionFollowsLoginAndLogout() {
        AuthRepository auth = koin(AuthRepository.class);
        // Saved before login so the app can pass it to the server at login.
        koin(PushTokenStorage.class).savePushToken("push-1");
        ArticleRepository articles = koin(ArticleRepository.class);
        List<Object> errors = new ArrayList<>();
        // Paging errors arrive as LoadState.ErrorState events; the test collects their causes.
        articles.observeEvents().ofType(LoadState.ErrorState.class).subscribe(e -> errors.add(e.getError()));
        koin(VirtualManagerApi.class).setToken("unknown");
        articles.getPagedArticles("");
        Host.await("an error", () -> !errors.isEmpty());
        // A token the server does not know comes back as HTTP 401 and leaves the repository logged
        // out.
        assertEquals(401, ((HttpException) errors.get(0)).code());
        assertFalse(auth.isLoggedIn());

        result(auth.login("pilot", "secret42"));
        assertTrue(auth.isLoggedIn());
        // The server has recorded the saved push token against pilot at login.
        assertEquals("push-1", Host.server().pushToken("pilot"));

        // Logout succeeds, clears the session, makes the stored user anonymous and removes pilot's
        // push token from the server.
        assertTrue(result(auth.logout()));
        assertFalse(auth.isLoggedIn());
        assertFalse(auth.hasValidSession());
        assertTrue(koin(UserStorage.class).isAnonymous());
        assertNull(Host.server().pushToken("pilot"));
    }

    /** A bad module or category falls back to an empty one instead of failing the page; an article with no text is dropped; a push with no date gets the time it is mapped. */
    @Test
    public void mapperKeepsThePageWhenPartsAreBad() throws Exception {
        // Article 1 has a module with no id and a category with no colour, article 2 has complete
        // parts and colour 4CAF50, and article 3 has an empty title.
        String json = "{\"data\":[{\"id\":\"1\",\"title\":\"Kept\",\"module\":{\"name\":\"\"},\"category\":{\"id\":2,\"name\":\"Safety\"}},"
                + "{\"id\":\"2\",\"title\":\"Coloured\",\"module\":{\"id\":3,\"name\":\"Ground staff\"},\"category\":{\"id\":2,\"name\":\"Safety\",\"color\":\"4CAF50\"}},"
                + "{\"id\":\"3\",\"title\":\"\"}]}";
        ListResponse<ArticleEntity> page = koin(Gson.class).fromJson(json, new TypeToken<ListResponse<ArticleEntity>>() { }.getType());
        List<Article> mapped = koin(ArticleMapper.class).toArticleList(page);
        assertEquals(2, mapped.size());
        // Article 1 keeps its place, but both parts drop to empty, even the category whose id 2
        // and name were present.
        assertEquals(new ArticleModule(0, ""), mapped.get(0).getModule());
        assertEquals(new ArticleCategory(0, "", 0), mapped.get(0).getCategory());
        assertEquals(new ArticleModule(3, "Ground staff"), mapped.get(1).getModule());
        // The six-digit colour gains a full alpha byte: 4CAF50 becomes 0xFF4CAF50.
        assertEquals(new ArticleCategory(2, "Safety", 0xFF4CAF50), mapped.get(1).getCategory());

        // later is one second past now in whole seconds, and the mapping happens 1.1 s afterwards.
        // For example, now 1000.4 gives later 1001 and a mapping at about 1001.5 s, which passes
        // as 1001 or more, so the null date was replaced by the mapping time in seconds.
        long later = System.currentTimeMillis() / 1000 + 1;
        Thread.sleep(1100);
        assertTrue(koin(ArticleMapper.class).toPushArticle(new PushNotificationArticleData("40", null, "Title", "Text")).getTimestamp() >= later);
    }

    /** A download that breaks off leaves no file behind to be taken for the cached attachment. */
    @Test
    public void aDownloadThatBreaksOffLeavesNoFile() {
        // The stream gives 5000 zero bytes, then a connection reset on the next read.
        InputStream breaksOff = new SequenceInputStream(new ByteArrayInputStream(new byte[5000]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        // The body claims 10000 bytes but breaks off after 5000.
        ResponseBody body = ResponseBody.create(null, 10000, Okio.buffer(Okio.source(breaksOff)));
        // Every API call on this proxy answers with the broken body, so the repository receives it
        // without any network.
        VirtualManagerApi api = (VirtualManagerApi) Proxy.newProxyInstance(VirtualManagerApi.class.getClassLoader(),
                new Class<?>[]{VirtualManagerApi.class}, (proxy, method, args) -> Single.just(body));
        AttachmentStorage files = koin(AttachmentStorage.class);
        ArticleAttachment attachment = new ArticleAttachment("7", "Manual", 10000, "pdf", "manual.pdf");
        assertTrue(outcome(new AttachmentRepositoryImpl(api, files, koin(SchedulerProvider.class)).getAttachmentUri(attachment)) instanceof IOException);
        // No partial file is left at the path the cache would look up.
        assertFalse(files.getAttachmentFile(attachment).exists());
    }

    /** The app's chains do their work off the main thread and hand the result to it. */
    @Test
    public void chainsWorkOffTheMainThread() {
        List<Boolean> onMain = new ArrayList<>();
        // The callable records whether it ran on the main looper's thread, and the subscriber
        // records the same for itself. applySchedulers must move the work off the main thread and
        // the result back onto it.
        RxExtensionsKt.applySchedulers(Observable.fromCallable(() -> Looper.myLooper() == Looper.getMainLooper()), koin(SchedulerProvider.class))
                .subscribe(work -> Collections.addAll(onMain, work, Looper.myLooper() == Looper.getMainLooper()));
        Host.await("the chain", () -> onMain.size() == 2);
        assertEquals(Arrays.asList(false, true), onMain);
    }

    /** "id title" of the data file's articles in the categories (null: all) whose text holds the phrase, newest first. */
    public static List<String> fromDataFile(Set<Integer> categories, String phrase) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        // The path is relative to the working directory the tests run in.
        try (Reader reader = new FileReader("stubs/newsserver/data.json")) {
            for (JsonElement element : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("articles")) {
                JsonObject a = element.getAsJsonObject();
                // Title, description and content are joined and lowercased, so the phrase must be
                // given in lower case.
                String text = (a.get("title").getAsString() + a.get("description").getAsString() + a.get("content").getAsString()).toLowerCase();
                if ((categories == null || categories.contains(a.get("category").getAsInt())) && text.contains(phrase)) found.add(a);
            }
        }
        // Fewest days ago first, then time descending within a day, which puts the newest first.
        found.sort(Comparator.<JsonObject>comparingInt(a -> a.get("daysAgo").getAsInt())
                .thenComparing(a -> a.get("time").getAsString(), Comparator.reverseOrder()));
        List<String> out = new ArrayList<>();
        for (JsonObject a : found) out.add(a.get("id").getAsString() + " " + a.get("title").getAsString());
        return out;
    }

    /**
     * Uses the same "id title" form fromDataFile produces, so the two lists compare directly.
     */
    private static List<String> texts(List<Article> articles) {
        List<String> out = new ArrayList<>();
        for (Article a : articles) out.add(a.getId() + " " + a.getTitle());
        return out;
    }
}
