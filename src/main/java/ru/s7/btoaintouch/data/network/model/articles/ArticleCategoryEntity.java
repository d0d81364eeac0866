/*
 * Immutable holder for the server's category fields; the id is a boxed Integer, so it may be null
 * where a primitive could not.
 */
package ru.s7.btoaintouch.data.network.model.articles;

/**
 * Category an article belongs to. The color is a hex string without the leading '#'.
 */
public final class ArticleCategoryEntity {
    private final Integer id;
    private final String name;
    private final String color;

    public ArticleCategoryEntity(Integer id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getColor() {
        return color;
    }
}
