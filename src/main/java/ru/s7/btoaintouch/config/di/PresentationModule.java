package ru.s7.btoaintouch.config.di;

import android.content.Context;
import java.util.Collection;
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

/**
 * Registers the presentation-layer singletons. The mapper depends on the resource provider
 * declared beside it.
 */
public final class PresentationModule {
    /**
     * Built once when the class is initialised; getModule returns this same instance on every
     * call.
     */
    private static final Function1<org.koin.a.b_2, org.koin.b.a.a_2> module = org.koin.b.c.a_2.a(null, false, false,
            (Function1) ModuleDeclaration.INSTANCE, 7, null);

    public static final Function1<org.koin.a.b_2, org.koin.b.a.a_2> getModule() {
        return module;
    }

    static final class ModuleDeclaration extends Lambda implements Function1 {
        public static final ModuleDeclaration INSTANCE = new ModuleDeclaration();

        ModuleDeclaration() {
            super(1);
        }

        @Override
        public Object invoke(Object moduleDefinition) {
            // Untyped bridge that Function1 requires. A receiver of another type throws
            // ClassCastException.
            invoke((org.koin.b.a.a_2) moduleDefinition);
            return Unit.INSTANCE;
        }

        public final void invoke(org.koin.b.a.a_2 receiver) {
            // Fails fast on a null receiver before anything is registered.
            Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // Each bean is a single instance; 140 marks the constructor arguments left at their defaults
            Function1 definition = (Function1) new ResourceProviderDefinition(receiver);
            org.koin.b.b.b_2 kind = org.koin.b.b.b_2.Single;
            // Keyed by ResourceProvider. PresentationMapperDefinition resolves that interface, so
            // the mapper shares this single ResourceProviderImpl.
            org.koin.b.b.a_2 bean = new org.koin.b.b.a_2<>("", Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, null, kind,
                    false, false, null, definition, 140, null);
            ((Collection) receiver.a()).add(bean);
            Function1 definition2 = (Function1) new PresentationMapperDefinition(receiver);
            org.koin.b.b.b_2 kind2 = org.koin.b.b.b_2.Single;
            // Keyed by PresentationMapper although the definition returns
            // DefaultPresentationMapper.
            org.koin.b.b.a_2 bean2 = new org.koin.b.b.a_2<>("", Reflection.getOrCreateKotlinClass(PresentationMapper.class), null,
                    null, kind2, false, false, null, definition2, 140, null);
            ((Collection) receiver.a()).add(bean2);
        }
    }

    static final class ResourceProviderDefinition extends Lambda implements Function1<org.koin.a.c.a_2, ResourceProviderImpl> {
        final org.koin.b.a.a_2 moduleDefinition;

        ResourceProviderDefinition(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final ResourceProviderImpl invoke(org.koin.a.c.a_2 it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 contextParameters = org.koin.a.c.b_2.a();
            Context context = (Context) moduleDefinition.f().a()
                    .a(new org.koin.a.b.d_2("", Reflection.getOrCreateKotlinClass(Context.class), null, contextParameters));
            return new ResourceProviderImpl(context);
        }
    }

    /**
     * Builds the mapper. DateFormatter and AttachmentInfoFormatter are not registered in this
     * file, so another loaded module must supply them before the mapper is first resolved.
     */
    static final class PresentationMapperDefinition extends Lambda implements Function1<org.koin.a.c.a_2, DefaultPresentationMapper> {
        final org.koin.b.a.a_2 moduleDefinition;

        PresentationMapperDefinition(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final DefaultPresentationMapper invoke(org.koin.a.c.a_2 it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            Function0 resourceParameters = org.koin.a.c.b_2.a();
            // Resolves the singleton declared in this module, not a fresh provider.
            ResourceProvider resourceProvider = (ResourceProvider) moduleDefinition.f().a()
                    .a(new org.koin.a.b.d_2("", Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, resourceParameters));
            Function0 dateParameters = org.koin.a.c.b_2.a();
            DateFormatter dateFormatter = (DateFormatter) moduleDefinition.f().a()
                    .a(new org.koin.a.b.d_2("", Reflection.getOrCreateKotlinClass(DateFormatter.class), null, dateParameters));
            Function0 attachmentParameters = org.koin.a.c.b_2.a();
            AttachmentInfoFormatter attachmentInfoFormatter = (AttachmentInfoFormatter) moduleDefinition.f().a()
                    .a(new org.koin.a.b.d_2("", Reflection.getOrCreateKotlinClass(AttachmentInfoFormatter.class), null, attachmentParameters));
            return new DefaultPresentationMapper(resourceProvider, dateFormatter, attachmentInfoFormatter);
        }
    }
}
