/*
 * Builds a Koin module with two singleton presentation beans: a resource provider and a
 * presentation mapper. ModuleDeclaration adds one BeanDefinition per bean to the ModuleDefinition.
 * Each bean is keyed by an interface and backed by a factory that remembers the ModuleDefinition.
 * When Koin first requests a bean, its factory resolves dependencies from the context's instance
 * registry and constructs the implementation. The mapper factory combines the ResourceProvider
 * registered here with date and attachment formatters supplied by other modules.
 */
package ru.s7.btoaintouch.config.di;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.data.resources.ResourceProviderImpl;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.presentation.mapper.DefaultPresentationMapper;
import ru.s7.btoaintouch.presentation.mapper.PresentationMapper;

public final class PresentationModule {
    /**
     * Same shape as the data module: created once at class load, with ModuleDeclaration.INSTANCE
     * as its body.
     */
    private static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> module = org.koin.dsl.module.ModuleKt.module(null, false, false,
            ModuleDeclaration.INSTANCE);

    /**
     * This function has to be in the Koin module list for ResourceProvider and PresentationMapper
     * to be injectable.
     */
    public static final Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getModule() {
        return module;
    }

    static final class ModuleDeclaration extends Lambda implements Function1 {
        public static final ModuleDeclaration INSTANCE = new ModuleDeclaration();

        ModuleDeclaration() {
            super(1);
        }

        @Override
        public Object invoke(Object moduleDefinition) {
            // Casts the untyped argument for the typed overload and returns Unit, as a Kotlin
            // Function1 must.
            invoke((org.koin.dsl.context.ModuleDefinition) moduleDefinition);
            return Unit.INSTANCE;
        }

        public final void invoke(org.koin.dsl.context.ModuleDefinition receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // Each bean is a single instance; the other constructor arguments are their defaults
            Function1 resourceProviderFactory = new ResourceProviderDefinition(receiver);
            org.koin.dsl.definition.Kind resourceProviderKind = org.koin.dsl.definition.Kind.Single;
            // Exposed as ResourceProvider while the factory builds a ResourceProviderImpl;
            // Kind.Single gives one shared instance per context.
            org.koin.dsl.definition.BeanDefinition resourceProviderBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, null, resourceProviderKind,
                    false, false, null, resourceProviderFactory);
            receiver.getDefinitions().add(resourceProviderBean);
            Function1 mapperFactory = new PresentationMapperDefinition(receiver);
            org.koin.dsl.definition.Kind mapperKind = org.koin.dsl.definition.Kind.Single;
            // Registered after ResourceProvider, but the order does not matter, because the
            // mapper's dependencies are looked up only when its factory runs.
            org.koin.dsl.definition.BeanDefinition mapperBean = new org.koin.dsl.definition.BeanDefinition<>("", Reflection.getOrCreateKotlinClass(PresentationMapper.class), null,
                    null, mapperKind, false, false, null, mapperFactory);
            receiver.getDefinitions().add(mapperBean);
        }
    }

    /**
     * Factory for the ResourceProvider bean; it wraps the Android Context, which another module
     * must provide.
     */
    static final class ResourceProviderDefinition extends Lambda<ResourceProviderImpl> implements Function1<org.koin.core.parameter.ParameterList, ResourceProviderImpl> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        ResourceProviderDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final ResourceProviderImpl invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 contextParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            Context context = (Context) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            return new ResourceProviderImpl(context);
        }
    }

    /**
     * Factory for the PresentationMapper bean; it combines the resource provider with two
     * formatters.
     */
    static final class PresentationMapperDefinition extends Lambda<DefaultPresentationMapper> implements Function1<org.koin.core.parameter.ParameterList, DefaultPresentationMapper> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        PresentationMapperDefinition(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final DefaultPresentationMapper invoke(org.koin.core.parameter.ParameterList it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 resourceParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Returns the singleton ResourceProviderImpl declared in this module, not a fresh
            // instance.
            ResourceProvider resourceProvider = (ResourceProvider) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, resourceParameters));
            Function0 dateParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // DateFormatter and AttachmentInfoFormatter are resolved from other modules in the
            // same Koin context, and the mapper cannot be built without them.
            DateFormatter dateFormatter = (DateFormatter) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(DateFormatter.class), null, dateParameters));
            Function0 attachmentParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            AttachmentInfoFormatter attachmentInfoFormatter = (AttachmentInfoFormatter) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", Reflection.getOrCreateKotlinClass(AttachmentInfoFormatter.class), null, attachmentParameters));
            // Built once and cached under Kind.Single, so its three dependencies stay fixed for
            // the life of the context.
            return new DefaultPresentationMapper(resourceProvider, dateFormatter, attachmentInfoFormatter);
        }
    }
}
