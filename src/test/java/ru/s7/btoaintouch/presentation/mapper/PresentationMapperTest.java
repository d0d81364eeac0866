/*
 * Checks that the mapper, taken from the app's Koin graph through Host.koin, shows both the date
 * and the divider for an article with a nonzero placement date and hides both when that date is 0.
 */
package ru.s7.btoaintouch.presentation.mapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.s7.btoaintouch.domain.models.articles.Article;
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory;
import ru.s7.btoaintouch.domain.models.articles.ArticleModule;
import ru.s7.btoaintouch.host.Host;
import ru.s7.btoaintouch.host.HostRunner;
import ru.s7.btoaintouch.presentation.models.ArticleModel;

@RunWith(HostRunner.class)
public class PresentationMapperTest {

    /**
     * Every field but placementDate is fixed, so any difference between the two mapped models
     * comes from the date alone.
     */
    private static Article article(long placementDate) {
        return new Article("7", "Title", "Description", placementDate, "", "", false, false, new ArticleModule(1, "Module"),
                new ArticleCategory(1, "News", 0xff0000), Collections.emptyList());
    }

    @Test
    public void dateAndDividerShowOnlyForADatedArticle() {
        PresentationMapper mapper = Host.koin(PresentationMapper.class);
        ArticleModel dated = mapper.mapArticle(article(1_500_000_000L));
        ArticleModel undated = mapper.mapArticle(article(0));

        assertTrue(dated.isDateVisible());
        assertTrue(dated.isDividerVisible());
        assertFalse(undated.isDateVisible());
        assertFalse(undated.isDividerVisible());
    }
}
