package ru.s7.btoaintouch.data.database.entity.article;

import android.arch.persistence.room.Entity;

@Entity
public final class ModuleEntity {
    /**
     * Prefixed names keep these columns apart from CategoryEntity's once both are embedded in
     * ArticleEntity.
     */
    private final int module_id;
    private final String module_name;

    public ModuleEntity(int module_id, String module_name) {
        this.module_id = module_id;
        this.module_name = module_name;
    }

    public final int getId() {
        return module_id;
    }

    public final String getName() {
        return module_name;
    }
}
