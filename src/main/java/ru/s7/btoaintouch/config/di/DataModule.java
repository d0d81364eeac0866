/*
 * Registers these services with Koin from Java. The module field wraps ModuleDeclaration, whose
 * invoke adds one singleton definition per type through the single helper. Each definition is a
 * lambda that calls the get helper, so its dependencies are looked up in the container only when
 * that type is first resolved, not while the module is built. Context, TextCipher, AuthRepository,
 * NotificationRepository, the settings stores, Navigator and NotificationView are not declared
 * here and have to come from another module loaded into the same container.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;
import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.google.gson.Gson;
import me.aartikov.alligator.Navigator;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.config.UserStorage;
import ru.s7.btoaintouch.data.crypto.TextCipher;
import ru.s7.btoaintouch.data.errorhandling.ErrorHandler;
import ru.s7.btoaintouch.data.errorhandling.ErrorHandlerImpl;
import ru.s7.btoaintouch.data.network.api.ArticleService;
import ru.s7.btoaintouch.data.network.api2.FrescoImageLoader;
import ru.s7.btoaintouch.data.network.api2.ImageLoader;
import ru.s7.btoaintouch.data.network.api2.NetworkConnectivity;
import ru.s7.btoaintouch.data.network.api2.StatusSource;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerApi;
import ru.s7.btoaintouch.data.network.api2.VirtualManagerClient;
import ru.s7.btoaintouch.data.network.datasource.ArticleValidator;
import ru.s7.btoaintouch.data.network.datasource.EntityValidator;
import ru.s7.btoaintouch.data.network.repository.ArticleMapper;
import ru.s7.btoaintouch.data.network.repository.ArticleMapperImpl;
import ru.s7.btoaintouch.data.paging.AuthRepository;
import ru.s7.btoaintouch.data.paging.NotificationRepository;
import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsContract;
import ru.s7.btoaintouch.domain.interactors.common.PushNotificationsHandler;
import ru.s7.btoaintouch.domain.settings.FingerprintSettings;
import ru.s7.btoaintouch.domain.settings.PinStorage;
import ru.s7.btoaintouch.presentation.push.NotificationView;
import ru.s7.btoaintouch.util.AppSchedulers;
import ru.s7.btoaintouch.util.SchedulerProvider;

/**
 * The network client and the services around it, all singletons keyed by the type their users
 * ask for: the server API (Retrofit over OkHttp with Gson), the schedulers, error handling,
 * images, connectivity, the server-data mapper and validator, and the push handler.
 */
public final class DataModule {
    /**
     * The returned function takes the container's KoinContext, builds a fresh ModuleDefinition and
     * runs ModuleDeclaration on it; the raw Function1 cast lets the Java class pass as the
     * receiver lambda.
     */
    private static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false,
            (Function1) ModuleDeclaration.INSTANCE);

    public static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }

    /**
     * Extending Lambda with arity 1 and implementing Function1 gives this object the shape Koin
     * expects of a module body: a function of one ModuleDefinition.
     */
    static final class ModuleDeclaration extends Lambda implements Function1 {
        public static final ModuleDeclaration INSTANCE = new ModuleDeclaration();

        ModuleDeclaration() {
            super(1);
        }

        /**
         * The entry point Koin calls with the ModuleDefinition; it forwards to the typed overload
         * and returns Unit.
         */
        @Override
        public Object invoke(Object moduleDefinition) {
            invoke((org.koin.dsl.context.ModuleDefinition) moduleDefinition);
            return Unit.INSTANCE;
        }

        public final void invoke(final org.koin.dsl.context.ModuleDefinition receiver) {
            // A null receiver throws here, before any definition is added.
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // Default-configured Gson and OkHttpClient, each shared: the client by Retrofit and
            // the image loader, Gson by Retrofit's converter and the push handler.
            single(receiver, Gson.class, it -> new Gson());
            single(receiver, OkHttpClient.class, it -> new OkHttpClient());
            // The server's address is the string resource server_url, read when the service is
            // first resolved.
            single(receiver, ArticleService.class, it -> new Retrofit.Builder()
                    .baseUrl(get(receiver, Context.class).getString(R.string.server_url))
                    .client(get(receiver, OkHttpClient.class))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(get(receiver, Gson.class)))
                    .build()
                    .create(ArticleService.class));
            // AppSchedulers is a Kotlin object, so its INSTANCE is returned.
            single(receiver, SchedulerProvider.class, it -> AppSchedulers.INSTANCE);
            // Registered under EntityValidator, so the mapper and the push handler both receive
            // this one ArticleValidator.
            single(receiver, EntityValidator.class, it -> new ArticleValidator());
            single(receiver, ArticleMapper.class, it -> new ArticleMapperImpl(get(receiver, EntityValidator.class)));
            // Resolving the client first resolves the Retrofit service, mapper and schedulers,
            // building any that are not yet created.
            single(receiver, VirtualManagerApi.class, it -> new VirtualManagerClient(get(receiver, Context.class),
                    get(receiver, TextCipher.class), get(receiver, ArticleService.class), get(receiver, ArticleMapper.class),
                    get(receiver, SchedulerProvider.class)));
            single(receiver, ErrorHandler.class, it -> new ErrorHandlerImpl(get(receiver, AuthRepository.class),
                    get(receiver, FingerprintSettings.class), get(receiver, PinStorage.class), get(receiver, UserStorage.class),
                    get(receiver, Navigator.class)));
            // A single, because building it sets Fresco up.
            single(receiver, ImageLoader.class, it -> new FrescoImageLoader(get(receiver, Context.class), get(receiver, OkHttpClient.class)));
            // Exposed to users only through the StatusSource type.
            single(receiver, StatusSource.class, it -> new NetworkConnectivity(get(receiver, Context.class)));
            // One handler, so the messaging service and the notifications list share its listeners.
            single(receiver, PushNotificationsContract.class, it -> new PushNotificationsHandler(get(receiver, NotificationRepository.class),
                    get(receiver, EntityValidator.class), get(receiver, ArticleMapper.class), get(receiver, NotificationView.class),
                    get(receiver, Gson.class), get(receiver, SchedulerProvider.class)));
        }
    }

    /**
     * Appends a Single-kind BeanDefinition keyed by the Kotlin class of type, with an empty name;
     * the raw Collection cast gets the typed definition into the module's list.
     */
    private static <T> void single(org.koin.dsl.context.ModuleDefinition receiver, Class<T> type,
            Function1<org.koin.core.parameter.ParameterList, T> definition) {
        ((Collection) receiver.getDefinitions()).add(new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(type), null, null,
                org.koin.dsl.definition.Kind.Single, false, false, null, definition));
    }

    /**
     * Looks up type in the container's instance registry with an empty name and no parameters,
     * matching a definition added by single; the result is cast unchecked to T.
     */
    private static <T> T get(org.koin.dsl.context.ModuleDefinition receiver, Class<T> type) {
        return (T) receiver.getKoinContext().getInstanceRegistry()
                .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(type), null,
                        org.koin.core.parameter.ParameterListKt.emptyParameterDefinition()));
    }
}
