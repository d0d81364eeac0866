/*
 * Registers a Koin module with four singleton definitions for local storage: the Room database, a
 * DatabaseMapper, the converters bound as ConverterMarker, and a LocalRepositoryImpl exposed as
 * ArticleDatabaseGateway. define creates one ArticleIdMigration and adds each definition with an
 * anonymous provider that captures receiver$0. The providers run lazily, on the first lookup of
 * each type. The gateway provider resolves the database and mapper from this module, and
 * UserStorage and SchedulerProvider from modules loaded alongside it. Because of that, the order
 * in which definitions are added does not matter, but every one of them must be present.
 */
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
     * Built once at class initialisation; every getModule call shares it.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false, DatabaseDefinition.INSTANCE);

    public static kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }

    static final class DatabaseDefinition extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.dsl.context.ModuleDefinition, kotlin.Unit> {

        public static final DatabaseDefinition INSTANCE = new DatabaseDefinition();

        DatabaseDefinition() {
            super(1);
        }

        @Override
        public kotlin.Unit invoke(org.koin.dsl.context.ModuleDefinition moduleParam) {
            define(moduleParam);
            return kotlin.Unit.INSTANCE;
        }

        public final void define(final org.koin.dsl.context.ModuleDefinition receiver$0) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
            // Created once per define call and captured by the database provider. Every database
            // it builds uses this same migration from version 1 to version 2.
            final Migration migration01 = new ArticleIdMigration(1, 2);

            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, S7VirtualManagerDatabase> databaseProvider = new kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, S7VirtualManagerDatabase>() {
                @Override
                public final S7VirtualManagerDatabase invoke(org.koin.core.parameter.ParameterList it) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                    Context context = (Context) receiver$0.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
                    // Room opens or creates the file named here under the app's database storage.
                    // When the file on disk is at version 1 and a version 2 schema is needed, Room
                    // runs migration01 before handing out the database. Kind.Single means this
                    // builder runs only once, so all lookups share a single database instance.
                    return Room.databaseBuilder(context, S7VirtualManagerDatabase.class, "S7B2AInTouch-database")
                            .addMigrations(migration01)
                            .build();
                }
            };
            org.koin.dsl.definition.Kind databaseKind = org.koin.dsl.definition.Kind.Single;
            // Keyed by the concrete S7VirtualManagerDatabase class itself, not by an interface, so
            // lookups must use that class.
            org.koin.dsl.definition.BeanDefinition<S7VirtualManagerDatabase> databaseDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(S7VirtualManagerDatabase.class), null, null, databaseKind, false, false, null, databaseProvider);
            receiver$0.getDefinitions().add(databaseDefinition);

            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, DatabaseMapperImpl> mapperProvider = new kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, DatabaseMapperImpl>() {
                @Override
                public final DatabaseMapperImpl invoke(org.koin.core.parameter.ParameterList it) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                    return new DatabaseMapperImpl();
                }
            };
            org.koin.dsl.definition.Kind mapperKind = org.koin.dsl.definition.Kind.Single;
            // Hides DatabaseMapperImpl behind DatabaseMapper. The gateway provider resolves it
            // through the interface type.
            org.koin.dsl.definition.BeanDefinition<DatabaseMapperImpl> mapperDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseMapper.class), null, null, mapperKind, false, false, null, mapperProvider);
            receiver$0.getDefinitions().add(mapperDefinition);

            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, ArticleConverters> articleConvertersProvider = new kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, ArticleConverters>() {
                @Override
                public final ArticleConverters invoke(org.koin.core.parameter.ParameterList it) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                    return new ArticleConverters();
                }
            };
            org.koin.dsl.definition.Kind articleConvertersKind = org.koin.dsl.definition.Kind.Single;
            // The ArticleConverters instance is found only by requesting ConverterMarker; a lookup
            // by ArticleConverters does not match this key.
            org.koin.dsl.definition.BeanDefinition<ArticleConverters> articleConvertersDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConverterMarker.class), null, null, articleConvertersKind, false, false, null, articleConvertersProvider);
            receiver$0.getDefinitions().add(articleConvertersDefinition);

            kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, LocalRepositoryImpl> gatewayProvider = new kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, LocalRepositoryImpl>() {
                @Override
                public final LocalRepositoryImpl invoke(org.koin.core.parameter.ParameterList it) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                    // The database and the mapper come from this module. UserStorage and
                    // SchedulerProvider must come from other loaded modules. Each lookup uses an
                    // empty name and no parameters.
                    S7VirtualManagerDatabase db = (S7VirtualManagerDatabase) receiver$0.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(S7VirtualManagerDatabase.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
                    UserStorage userStorage = (UserStorage) receiver$0.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserStorage.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
                    DatabaseMapper databaseMapper = (DatabaseMapper) receiver$0.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DatabaseMapper.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
                    SchedulerProvider schedulerProvider = (SchedulerProvider) receiver$0.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));

                    return new LocalRepositoryImpl(db, userStorage, databaseMapper, schedulerProvider);
                }
            };
            org.koin.dsl.definition.Kind gatewayKind = org.koin.dsl.definition.Kind.Single;
            // Exposes LocalRepositoryImpl as ArticleDatabaseGateway. Consumers that depend on the
            // gateway interface receive this single shared repository.
            org.koin.dsl.definition.BeanDefinition<LocalRepositoryImpl> gatewayDefinition = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ArticleDatabaseGateway.class), null, null, gatewayKind, false, false, null, gatewayProvider);
            receiver$0.getDefinitions().add(gatewayDefinition);
        }

        /**
         *  Добавляет колонку articleId в таблицу NotificationDataDb
         */
        public static final class ArticleIdMigration extends Migration {

            /**
             * Package-private, so it is only constructed inside this module, as the 1 to 2
             * migration.
             */
            ArticleIdMigration(int startVersion, int endVersion) {
                super(startVersion, endVersion);
            }

            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Room passes the open database here. A null value raises an exception before any
                // SQL runs.
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(database, "database");
                // trimIndent drops the blank first and last lines and the shared indent, so the
                // statement sent is exactly "ALTER TABLE NotificationDataDb ADD COLUMN articleId
                // INTEGER". The new column is nullable, so existing rows get NULL for articleId.
                database.execSQL(kotlin.text.StringsKt.trimIndent("\n" +
                        "                ALTER TABLE NotificationDataDb ADD COLUMN articleId INTEGER\n" +
                        "            "));
            }
        }
    }
}
