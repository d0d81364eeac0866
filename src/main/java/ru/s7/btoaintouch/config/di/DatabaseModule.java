package ru.s7.btoaintouch.config.di;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.database.S7VirtualManagerDatabase;
import ru.s7.btoaintouch.data.database.mapper.ArticleConverters;
import ru.s7.btoaintouch.data.database.mapper.ConverterMarker;
import ru.s7.btoaintouch.data.database.mapper.DatabaseMapper;
import ru.s7.btoaintouch.data.database.mapper.DatabaseMapperImpl;
import ru.s7.btoaintouch.data.database.gateway.ArticleDatabaseGateway;
import ru.s7.btoaintouch.data.database.gateway.LocalRepositoryImpl;
import ru.s7.btoaintouch.util.SchedulerProvider;

/**
 *  DI настройки Database
 */
public final class DatabaseModule {

    /**
     * Created once at class load and shared by every getModule call.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> module = org.koin.b.c.a_2.a(null, false, false, DatabaseDefinition.INSTANCE, 7, null);

    public static c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getModule() {
        return module;
    }

    static final class DatabaseDefinition extends c.e.b.j implements c.e.a.b_2<org.koin.b.a.a_2, c.o> {

        public static final DatabaseDefinition INSTANCE = new DatabaseDefinition();

        DatabaseDefinition() {
            super(1);
        }

        @Override
        public c.o a(org.koin.b.a.a_2 moduleParam) {
            define(moduleParam);
            return c.o.a;
        }

        /**
         * receiver$0 and migration01 are final because the anonymous providers below capture them
         * and run later, when a type is first resolved.
         */
        public final void define(final org.koin.b.a.a_2 receiver$0) {
            c.e.b.i.b(receiver$0, "receiver$0");
            // Upgrades schema 1 to 2. Room will not open a version-1 database at version 2 without
            // a matching migration, so a later version bump needs another Migration added beside
            // this one.
            final Migration migration01 = new ArticleIdMigration(1, 2);

            c.e.a.b_2<org.koin.a.c.a_2, S7VirtualManagerDatabase> databaseProvider = new c.e.a.b_2<org.koin.a.c.a_2, S7VirtualManagerDatabase>() {
                @Override
                public final S7VirtualManagerDatabase a(org.koin.a.c.a_2 it) {
                    c.e.b.i.b(it, "it");
                    Context context = (Context) receiver$0.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Context.class), null, org.koin.a.c.b_2.a()));
                    // This file name identifies the database on the device. Renaming it makes Room
                    // open a new, empty database and leaves existing data behind.
                    return (S7VirtualManagerDatabase) Room.databaseBuilder(context, S7VirtualManagerDatabase.class, "S7B2AInTouch-database")
                            .addMigrations(migration01)
                            .build();
                }
            };
            org.koin.b.b.b_2 databaseKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2<S7VirtualManagerDatabase> databaseDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(S7VirtualManagerDatabase.class), null, null, databaseKind, false, false, null, databaseProvider, 140, null);
            receiver$0.a().add(databaseDefinition);

            // The mapper and converters take no dependencies, so their creation order does not
            // matter.
            c.e.a.b_2<org.koin.a.c.a_2, DatabaseMapperImpl> mapperProvider = new c.e.a.b_2<org.koin.a.c.a_2, DatabaseMapperImpl>() {
                @Override
                public final DatabaseMapperImpl a(org.koin.a.c.a_2 it) {
                    c.e.b.i.b(it, "it");
                    return new DatabaseMapperImpl();
                }
            };
            org.koin.b.b.b_2 mapperKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2<DatabaseMapperImpl> mapperDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(DatabaseMapper.class), null, null, mapperKind, false, false, null, mapperProvider, 140, null);
            receiver$0.a().add(mapperDefinition);

            c.e.a.b_2<org.koin.a.c.a_2, ArticleConverters> articleConvertersProvider = new c.e.a.b_2<org.koin.a.c.a_2, ArticleConverters>() {
                @Override
                public final ArticleConverters a(org.koin.a.c.a_2 it) {
                    c.e.b.i.b(it, "it");
                    return new ArticleConverters();
                }
            };
            org.koin.b.b.b_2 articleConvertersKind = org.koin.b.b.b_2.Single;
            // ArticleConverters is keyed by ConverterMarker.class, so lookups must use that type.
            org.koin.b.b.a_2<ArticleConverters> articleConvertersDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(ConverterMarker.class), null, null, articleConvertersKind, false, false, null, articleConvertersProvider, 140, null);
            receiver$0.a().add(articleConvertersDefinition);

            // Uses the database and mapper from this module, plus UserStorage and
            // SchedulerProvider, which another module in ModuleRegistry must bind.
            c.e.a.b_2<org.koin.a.c.a_2, LocalRepositoryImpl> gatewayProvider = new c.e.a.b_2<org.koin.a.c.a_2, LocalRepositoryImpl>() {
                @Override
                public final LocalRepositoryImpl a(org.koin.a.c.a_2 it) {
                    c.e.b.i.b(it, "it");
                    S7VirtualManagerDatabase db = (S7VirtualManagerDatabase) receiver$0.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(S7VirtualManagerDatabase.class), null, org.koin.a.c.b_2.a()));
                    UserStorage userStorage = (UserStorage) receiver$0.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(UserStorage.class), null, org.koin.a.c.b_2.a()));
                    DatabaseMapper databaseMapper = (DatabaseMapper) receiver$0.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(DatabaseMapper.class), null, org.koin.a.c.b_2.a()));
                    SchedulerProvider schedulerProvider = (SchedulerProvider) receiver$0.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(SchedulerProvider.class), null, org.koin.a.c.b_2.a()));

                    return new LocalRepositoryImpl(db, userStorage, databaseMapper, schedulerProvider);
                }
            };
            org.koin.b.b.b_2 gatewayKind = org.koin.b.b.b_2.Single;
            // Bound only under ArticleDatabaseGateway.class. The Single kind shares one gateway,
            // and with it the one database instance.
            org.koin.b.b.a_2<LocalRepositoryImpl> gatewayDefinition = new org.koin.b.b.a_2<>("", c.e.b.o.a(ArticleDatabaseGateway.class), null, null, gatewayKind, false, false, null, gatewayProvider, 140, null);
            receiver$0.a().add(gatewayDefinition);
        }

        /**
         *  Добавляет колонку articleId в таблицу NotificationDataDb
         */
        public static final class ArticleIdMigration extends Migration {

            ArticleIdMigration(int startVersion, int endVersion) {
                super(startVersion, endVersion);
            }

            @Override
            public void migrate(SupportSQLiteDatabase database) {
                c.e.b.i.b(database, "database");
                // ADD COLUMN with no default leaves articleId NULL in existing rows, so the
                // entity's field must accept null. Room checks the migrated schema against the
                // entity and fails on a mismatch.
                database.execSQL(c.i.h.a("\n" +
                        "                ALTER TABLE NotificationDataDb ADD COLUMN articleId INTEGER\n" +
                        "            "));
            }
        }
    }
}
