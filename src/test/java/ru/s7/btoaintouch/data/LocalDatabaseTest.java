/*
 * Exercises the app's article database through the gateway Koin builds, driving each call to
 * completion with result. Rows are tied to the user named by the last saveCredentials call, which
 * is why each test saves credentials and calls createUser before writing. The tests cover round
 * trips of articles, notifications and filters, separation between two users who share one
 * article, and opening a file left at schema version 1.
 */
package ru.s7.btoaintouch.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.s7.btoaintouch.host.Host.koin;
import static ru.s7.btoaintouch.data.AppObjects.result;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.database.gateway.ArticleDatabaseGateway;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.domain.models.articles.ArticlesFiltersData;
import ru.s7.btoaintouch.domain.notices.Notification;
import ru.s7.btoaintouch.host.HostRunner;

/** The local database (issue 6) as the app's Koin modules build it: DatabaseModule's database and gateway. */
@RunWith(HostRunner.class)
public class LocalDatabaseTest {

    @Test
    public void gatewayReadsBackWhatItStored() {
        // The gateway writes under the user UserStorage currently holds, so credentials are saved
        // first.
        koin(UserStorage.class).saveCredentials("user", "password", "Test User");
        ArticleDatabaseGateway gateway = koin(ArticleDatabaseGateway.class);
        assertTrue(result(gateway.createUser()));

        Article kept = article("64", "Holiday roster"), removed = article("58", "Old aircraft retired");
        result(gateway.insertArticle(kept));
        result(gateway.insertArticle(removed));
        result(gateway.deleteArticle(removed));
        // Deleting 58 leaves 64 alone in the article list and as the only bookmarked id;
        // insertArticle keeps an article for the current user.
        assertEquals(Collections.singletonList(kept), result(gateway.getAllArticles()));
        assertEquals(Collections.singletonList("64"), result(gateway.getBookmarkedIds()));

        result(gateway.insertNotification(new Notification("n1", 100, "Gate change", "Gate 5", 64L)));
        result(gateway.insertNotifications(Collections.singletonList(new Notification("n2", 200, "Roster", "Published", null))));
        // Notifications come back newest first, n2 at 200 before n1 at 100; a null payload reads
        // back as null and 64L as 64.
        assertEquals(Arrays.asList("n2 200 Roster Published null", "n1 100 Gate change Gate 5 64"), texts(result(gateway.getAllNotifications())));

        // Two id sets; the filter read back must equal the one stored.
        ArticlesFiltersData filter = new ArticlesFiltersData(new HashSet<>(Arrays.asList(1, 3)), Collections.singleton(2));
        result(gateway.insertFilter(filter));
        assertEquals(filter, result(gateway.getFilter()));
    }

    /** Bookmarks, notifications and filters belong to the signed-in user; an article goes once nobody keeps it. */
    @Test
    public void eachUserKeepsTheirOwnData() {
        UserStorage users = koin(UserStorage.class);
        ArticleDatabaseGateway gateway = koin(ArticleDatabaseGateway.class);
        Article shared = article("40", "Simulator slots");
        users.saveCredentials("user", "password", "Test User");
        result(gateway.createUser());
        result(gateway.insertArticle(shared));
        users.saveCredentials("pilot", "secret42", "Ivan Petrov");
        result(gateway.createUser());
        // Both users now keep article 40; the notification below belongs to pilot only.
        result(gateway.insertArticle(shared));
        result(gateway.insertNotification(new Notification("n1", 100, "Gate change", "Gate 5", null)));
        // pilot stored no filter, so the default empty filter comes back.
        assertEquals(new ArticlesFiltersData(), result(gateway.getFilter()));

        users.saveCredentials("user", "password", "Test User");
        // createUser still succeeds when switching back to a user that already exists.
        assertTrue(result(gateway.createUser()));
        // Search ignores case: SIMULATOR finds "Simulator slots", while roster finds nothing among
        // this user's articles.
        assertEquals(Collections.singletonList(shared), result(gateway.searchArticles("SIMULATOR")));
        assertEquals(Collections.emptyList(), result(gateway.searchArticles("roster")));
        // Deleting drops the article from this user's list.
        result(gateway.deleteArticle(shared));
        assertEquals(Collections.emptyList(), result(gateway.getAllArticles()));
        // pilot's notification n1 is not visible to user.
        assertEquals(Collections.emptyList(), result(gateway.getAllNotifications()));

        users.saveCredentials("pilot", "secret42", "Ivan Petrov");
        // pilot still keeps article 40, so the row survived user's delete.
        assertEquals(Collections.singletonList(shared), result(gateway.getAllArticles()));
        result(gateway.deleteNotifications());
        assertEquals(Collections.emptyList(), result(gateway.getAllNotifications()));
    }

    /** A version-1 file (NotificationDataDb without articleId) opens at version 2 with its rows kept. */
    @Test
    public void versionOneFileIsMigrated() {
        // The file is written at the path and name the app's database uses, before the gateway is
        // requested in this test, so the app opens this file with its rows.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("S7B2AInTouch-database"), null);
        // The version-1 schema: the same tables, with NotificationDataDb lacking the articleId
        // column.
        old.execSQL("CREATE TABLE `ArticleDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `placementDate` INTEGER NOT NULL, `headerPath` TEXT NOT NULL, `content` TEXT NOT NULL, `important` INTEGER NOT NULL, `attachments` TEXT NOT NULL, `module_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `category_color` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `ArticleAttachmentDb` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `size` INTEGER NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `ArticlesFiltersDataDb` (`userId` TEXT NOT NULL, `categoriesIds` TEXT NOT NULL, `modulesIds` TEXT NOT NULL, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE TABLE `NotificationDataDb` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_NotificationDataDb_userId` ON `NotificationDataDb` (`userId`)");
        old.execSQL("CREATE TABLE `UserArticleJoinDb` (`userId` TEXT NOT NULL, `articleId` TEXT NOT NULL, PRIMARY KEY(`userId`, `articleId`), FOREIGN KEY(`userId`) REFERENCES `UserDb`(`username`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`articleId`) REFERENCES `ArticleDb`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        old.execSQL("CREATE INDEX `index_UserArticleJoinDb_articleId` ON `UserArticleJoinDb` (`articleId`)");
        old.execSQL("CREATE TABLE `UserDb` (`username` TEXT NOT NULL, PRIMARY KEY(`username`))");
        // One user and one notification, to show rows survive the upgrade.
        old.execSQL("INSERT INTO UserDb VALUES ('user')");
        old.execSQL("INSERT INTO NotificationDataDb VALUES ('n1', 'user', 100, 'Gate change', 'Gate 5')");
        // Marking the file as version 1 is what makes the app's upgrade to 2 run; closing releases
        // the file for the app.
        old.setVersion(1);
        old.close();

        koin(UserStorage.class).saveCredentials("user", "password", "Test User");
        ArticleDatabaseGateway gateway = koin(ArticleDatabaseGateway.class);
        result(gateway.insertNotification(new Notification("n2", 200, "Roster", "Published", 64L)));
        // The old row n1 reads back with a null payload from the added column, listed after the
        // new n2 with 64, newest first.
        assertEquals(Arrays.asList("n2 200 Roster Published 64", "n1 100 Gate change Gate 5 null"), texts(result(gateway.getAllNotifications())));
    }

    /**
     * Builds a test article whose placement date grows with its id, so higher ids are later; for
     * example, id 64 gives 1700000064.
     */
    private static Article article(String id, String title) {
        return new Article(id, title, "Short note " + id, 1700000000L + Long.parseLong(id), "", "Article " + id, true, true,
                new ArticleModule(1, "Flight crew"), new ArticleCategory(2, "Safety", 0xFF4CAF50),
                Collections.singletonList(new ArticleAttachment("a" + id, "Manual", 120, "text/plain", "http://127.0.0.1/files/m.txt")));
    }

    /**
     * One string per notification: id, timestamp, title, message and payload, separated by spaces,
     * so a null payload prints as null.
     */
    private static List<String> texts(List<Notification> notifications) {
        List<String> out = new ArrayList<>();
        for (Notification n : notifications) out.add(n.getId() + " " + n.getTimestamp() + " " + n.getTitle() + " " + n.getMessage() + " " + n.getPayload());
        return out;
    }
}
