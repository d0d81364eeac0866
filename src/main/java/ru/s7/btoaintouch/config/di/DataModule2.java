/*
 * Builds a Koin module that registers four singleton data-layer beans: attachment storage, an
 * attachment repository, push-token storage and user storage. ModuleDeclaration runs against a
 * ModuleDefinition and adds one BeanDefinition per bean. Each bean is keyed by an interface type
 * and backed by a factory lambda that keeps the ModuleDefinition. When Koin first asks for a bean,
 * its factory resolves the constructor dependencies from the context's shared instance registry
 * and builds the concrete class. The repository bean depends on the storage bean registered in
 * this same module.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import ru.s7.btoaintouch.util.SchedulerProvider;
import ru.s7.btoaintouch.data.attachment.AttachmentRepository;
import ru.s7.btoaintouch.data.attachment.AttachmentRepositoryImpl;
import ru.s7.btoaintouch.data.config.AttachmentCache;
import ru.s7.btoaintouch.data.config.AttachmentStorage;
import ru.s7.btoaintouch.data.config.PushTokenPrefs;
import ru.s7.btoaintouch.data.config.PushTokenStorage;
import ru.s7.btoaintouch.data.config.UserPrefs;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;

public final class DataModule2 {
    /**
     * Built once at class load; ModuleDeclaration.INSTANCE is the module's body, run whenever Koin
     * applies the returned function to a context.
     */
    private static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false,
            ModuleDeclaration.INSTANCE);

    /**
     * Returns the same function on every call; it has to be passed to Koin's start-up module list
     * for these definitions to load.
     */
    public static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }

    /**
     * A one-argument lambda (the super(1) value) that fills in a ModuleDefinition; the static
     * INSTANCE keeps a single shared body.
     */
    static final class ModuleDeclaration extends Lambda implements Function1 {
        public static final ModuleDeclaration INSTANCE = new ModuleDeclaration();

        ModuleDeclaration() {
            super(1);
        }

        /**
         * Bridge for untyped Function1 callers: casts the argument, delegates to the typed
         * overload and returns Unit, as Kotlin lambdas must.
         */
        @Override
        public Object invoke(Object moduleDefinition) {
            invoke((org.koin.dsl.context.ModuleDefinition) moduleDefinition);
            return Unit.INSTANCE;
        }

        public final void invoke(org.koin.dsl.context.ModuleDefinition receiver) {
            // The name given here is the one reported if a null receiver reaches this method.
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // Each bean is a single instance; the other constructor arguments are their defaults
            Function1 attachmentStorageFactory = new AttachmentCacheDefinition(receiver);
            org.koin.dsl.definition.Kind attachmentStorageKind = org.koin.dsl.definition.Kind.Single;
            // Registered under the AttachmentStorage type, so consumers ask for the interface
            // while the factory builds an AttachmentCache; Kind.Single makes Koin call the factory
            // once and reuse the result.
            org.koin.dsl.definition.BeanDefinition attachmentStorageBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(AttachmentStorage.class), null, null, attachmentStorageKind,
                    false, false, null, attachmentStorageFactory);
            // Adding to the definitions list only records the recipe; nothing is constructed until
            // the type is first requested.
            receiver.getDefinitions().add(attachmentStorageBean);
            Function1 attachmentRepositoryFactory = new AttachmentRepositoryDefinition(receiver);
            org.koin.dsl.definition.Kind attachmentRepositoryKind = org.koin.dsl.definition.Kind.Single;
            // Bound to the AttachmentRepository type; its factory needs the AttachmentStorage bean
            // above, and either registration order works because lookup happens only when the
            // factory runs.
            org.koin.dsl.definition.BeanDefinition attachmentRepositoryBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(AttachmentRepository.class), null, null,
                    attachmentRepositoryKind, false, false, null, attachmentRepositoryFactory);
            receiver.getDefinitions().add(attachmentRepositoryBean);
            Function1 pushTokenStorageFactory = new PushTokenPrefsDefinition(receiver);
            org.koin.dsl.definition.Kind pushTokenStorageKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition pushTokenStorageBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(PushTokenStorage.class), null, null,
                    pushTokenStorageKind, false, false, null, pushTokenStorageFactory);
            receiver.getDefinitions().add(pushTokenStorageBean);
            Function1 userStorageFactory = new UserPrefsDefinition(receiver);
            org.koin.dsl.definition.Kind userStorageKind = org.koin.dsl.definition.Kind.Single;
            // UserStorage is served by UserPrefs, which needs a TextCipher from the container in
            // addition to the Context.
            org.koin.dsl.definition.BeanDefinition userStorageBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(UserStorage.class), null, null,
                    userStorageKind, false, false, null, userStorageFactory);
            receiver.getDefinitions().add(userStorageBean);
        }
    }

    /**
     * Factory for the AttachmentStorage bean; it holds the ModuleDefinition only to reach its Koin
     * context when invoked.
     */
    static final class AttachmentCacheDefinition extends Lambda<AttachmentCache> implements Function1<org.koin.core.parameter.ParameterList, AttachmentCache> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        AttachmentCacheDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AttachmentCache invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 contextParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Context and Gson are not declared in this module, so another loaded module must
            // supply them or this bean cannot be built.
            Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            Function0 serializerParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            com.google.gson.Gson serializer = (com.google.gson.Gson) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(com.google.gson.Gson.class), null, serializerParameters));
            // With Kind.Single this constructor runs at most once per Koin context, so the Context
            // and Gson passed here stay with the bean for its whole life.
            return new AttachmentCache(context, serializer);
        }
    }

    /**
     * Factory for the AttachmentRepository bean; it wires together the network API, the storage
     * bean and a scheduler provider.
     */
    static final class AttachmentRepositoryDefinition extends Lambda<AttachmentRepositoryImpl> implements Function1<org.koin.core.parameter.ParameterList, AttachmentRepositoryImpl> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        AttachmentRepositoryDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AttachmentRepositoryImpl invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 apiParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            VirtualManagerApi api = (VirtualManagerApi) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(VirtualManagerApi.class), null, apiParameters));
            Function0 storageParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Resolving the interface type returns the singleton AttachmentCache from this module,
            // so the repository shares one cache with every other AttachmentStorage consumer.
            AttachmentStorage storage = (AttachmentStorage) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(AttachmentStorage.class), null, storageParameters));
            Function0 schedulerParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // VirtualManagerApi and SchedulerProvider must come from other modules loaded into the
            // same context.
            SchedulerProvider schedulerProvider = (SchedulerProvider) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(SchedulerProvider.class), null, schedulerParameters));
            return new AttachmentRepositoryImpl(api, storage, schedulerProvider);
        }
    }

    /**
     * Factory for the PushTokenStorage bean; it needs only the Android Context.
     */
    static final class PushTokenPrefsDefinition extends Lambda<PushTokenPrefs> implements Function1<org.koin.core.parameter.ParameterList, PushTokenPrefs> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        PushTokenPrefsDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final PushTokenPrefs invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 contextParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            return new PushTokenPrefs(context);
        }
    }

    /**
     * Factory for the UserStorage bean; it hands UserPrefs the Context and the TextCipher resolved
     * below.
     */
    static final class UserPrefsDefinition extends Lambda<UserPrefs> implements Function1<org.koin.core.parameter.ParameterList, UserPrefs> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        UserPrefsDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final UserPrefs invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 contextParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            Function0 cipherParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            TextCipher cipher = (TextCipher) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(TextCipher.class), null, cipherParameters));
            return new UserPrefs(context, cipher);
        }
    }
}
