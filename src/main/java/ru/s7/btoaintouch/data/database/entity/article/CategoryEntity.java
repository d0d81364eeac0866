package ru.s7.btoaintouch.data.database.entity.article;

import android.arch.persistence.room.Entity;

@Entity
public final class CategoryEntity {
    /**
     * The category_ prefix keeps these columns apart from ModuleEntity's when both are embedded
     * without a prefix in ArticleEntity.
     */
    private final int category_id;
    private final String category_name;
    private final int order;

    public CategoryEntity(int category_id, String category_name, int order) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.order = order;
    }

    public final int getId() {
        return category_id;
    }

    public final String getName() {
        return category_name;
    }

    public final int getOrder() {
        return order;
    }
}
