/*
 * Animation data for opening an article detail. It carries a non-null article id and an int index,
 * both final and set only in the constructor.
 */
package ru.s7.btoaintouch.presentation.detail;

import me.aartikov.alligator.animations.AnimationData;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailAction implements AnimationData {
    private final String articleId;
    private final int index;

    public ArticleDetailAction(String articleId, int index) {
        Intrinsics.checkParameterIsNotNull(articleId, "articleId");
        this.articleId = articleId;
        this.index = index;
    }
}
