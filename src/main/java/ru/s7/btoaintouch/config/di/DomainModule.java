/*
 * Builds the dependency module that supplies the domain formatters and their date-handling
 * helpers. A static module function is built once from DomainDefinitions. When Koin applies it to
 * a ModuleDefinition, it appends six singleton bean definitions, each pairing a registered type
 * with a provider function. Providers that need other beans keep that ModuleDefinition and look
 * them up in its Koin context's instance registry when they run. The attachment formatter takes
 * the ResourceProvider, both SimpleDateFormat beans take the Locale, and the date formatter takes
 * the ResourceProvider plus both formats, which are told apart only by their names. The
 * ResourceProvider these providers request has no definition in this module.
 */
package ru.s7.btoaintouch.config.di;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatterImpl;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatterImpl;
import ru.s7.btoaintouch.domain.formatters.placeholder.PlaceholderContract;
import ru.s7.btoaintouch.domain.formatters.placeholder.PlaceholderImpl;

public final class DomainModule {
    /**
     * Created once when the class loads and shared by every caller. The function runs
     * DomainDefinitions against a ModuleDefinition when Koin loads the module.
     */
    private static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> domainModule = org.koin.dsl.module.ModuleKt.module(null, false, false,
            DomainDefinitions.INSTANCE);

    /**
     * Hands out the single stored function rather than building a new module on each call.
     */
    public static final kotlin.jvm.functions.Function1<org.koin.core.KoinContext, org.koin.dsl.context.ModuleDefinition> getDomainModule() {
        return domainModule;
    }

    // Registers the domain formatters, the locale and the named date formats as singletons.
    static final class DomainDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        /**
         * Holds no state, so one instance serves every module build.
         */
        public static final DomainDefinitions INSTANCE = new DomainDefinitions();

        DomainDefinitions() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            define((org.koin.dsl.context.ModuleDefinition) argument);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * Each definition uses Kind.Single, so Koin keeps one instance per definition and returns
         * it to later requests of the same type and name. The null check throws before anything is
         * added if receiver is null.
         */
        public final void define(org.koin.dsl.context.ModuleDefinition receiver) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
            // The placeholder provider needs no other bean, so it uses the shared instance rather
            // than a new one bound to receiver.
            kotlin.jvm.functions.Function1 placeholderFactory = PlaceholderContractProvider.INSTANCE;
            org.koin.dsl.definition.Kind placeholderKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition placeholderBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaceholderContract.class), null, null,
                    placeholderKind, false, false, null, placeholderFactory);
            receiver.getDefinitions().add(placeholderBean);
            // Both SimpleDateFormat providers resolve this Locale bean. All formats here therefore
            // share the locale captured when this singleton is first created, and later changes to
            // the JVM default do not reach them.
            kotlin.jvm.functions.Function1 localeFactory = LocaleProvider.INSTANCE;
            org.koin.dsl.definition.Kind localeKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition localeBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Locale.class), null, null, localeKind, false,
                    false, null, localeFactory);
            receiver.getDefinitions().add(localeBean);
            // From here on, providers capture receiver because they resolve other beans from its
            // context when Koin invokes them, not while these definitions are being added.
            kotlin.jvm.functions.Function1 attachmentFactory = new AttachmentInfoFormatterProvider(receiver);
            org.koin.dsl.definition.Kind attachmentKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition attachmentBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AttachmentInfoFormatter.class), null, null,
                    attachmentKind, false, false, null, attachmentFactory);
            receiver.getDefinitions().add(attachmentBean);
            // The date formatter depends on the two named SimpleDateFormat beans defined just
            // below as well as on ResourceProvider.
            kotlin.jvm.functions.Function1 dateFormatterFactory = new DateFormatterProvider(receiver);
            org.koin.dsl.definition.Kind dateFormatterKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition dateFormatterBean = new org.koin.dsl.definition.BeanDefinition<>("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DateFormatter.class), null, null,
                    dateFormatterKind, false, false, null, dateFormatterFactory);
            receiver.getDefinitions().add(dateFormatterBean);
            // The bean name equals the pattern string, and DateFormatterProvider must request
            // exactly this name. The HH:mm definition below differs only by name, so changing one
            // name without the matching lookup hands the formatter the wrong format or finds no
            // matching definition.
            kotlin.jvm.functions.Function1 dateFormatFactory = new DateFormatProvider(receiver);
            org.koin.dsl.definition.Kind dateFormatKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition dateFormatBean = new org.koin.dsl.definition.BeanDefinition<>("dd MMMM yyyy", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SimpleDateFormat.class), null, null,
                    dateFormatKind, false, false, null, dateFormatFactory);
            receiver.getDefinitions().add(dateFormatBean);
            // Same registered type as the previous bean; only the HH:mm name keeps the two apart.
            kotlin.jvm.functions.Function1 timeFormatFactory = new TimeFormatProvider(receiver);
            org.koin.dsl.definition.Kind timeFormatKind = org.koin.dsl.definition.Kind.Single;
            org.koin.dsl.definition.BeanDefinition timeFormatBean = new org.koin.dsl.definition.BeanDefinition<>("HH:mm", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SimpleDateFormat.class), null, null, timeFormatKind,
                    false, false, null, timeFormatFactory);
            receiver.getDefinitions().add(timeFormatBean);
        }
    }

    /**
     * Creates a PlaceholderImpl with no dependencies. Under the Single kind the result answers
     * every PlaceholderContract request.
     */
    static final class PlaceholderContractProvider extends kotlin.jvm.internal.Lambda<PlaceholderImpl> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, PlaceholderImpl> {
        public static final PlaceholderContractProvider INSTANCE = new PlaceholderContractProvider();

        PlaceholderContractProvider() {
            super(1);
        }

        @Override
        public final PlaceholderImpl invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            return new PlaceholderImpl();
        }
    }

    /**
     * Supplies the JVM default locale as it stands when the Locale singleton is first built.
     */
    static final class LocaleProvider extends kotlin.jvm.internal.Lambda<Locale> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, Locale> {
        public static final LocaleProvider INSTANCE = new LocaleProvider();

        LocaleProvider() {
            super(1);
        }

        @Override
        public final Locale invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            Locale locale = Locale.getDefault();
            // Throws IllegalStateException if getDefault returned null, so the Locale bean is
            // never null.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
            return locale;
        }
    }

    /**
     * Builds the attachment formatter from the ResourceProvider bean, which it looks up in the
     * captured module's context each time this provider runs.
     */
    static final class AttachmentInfoFormatterProvider extends kotlin.jvm.internal.Lambda<AttachmentInfoFormatterImpl>
            implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, AttachmentInfoFormatterImpl> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        AttachmentInfoFormatterProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AttachmentInfoFormatterImpl invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            // Uses an empty parameter definition, so ResourceProvider is requested by type and
            // name only, with no constructor arguments passed through.
            kotlin.jvm.functions.Function0 resourceParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            ResourceProvider resourceProvider = (ResourceProvider) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, resourceParameters));
            return new AttachmentInfoFormatterImpl(resourceProvider);
        }
    }

    /**
     * Collects three beans, the ResourceProvider, the date format and the time format, and passes
     * them to DateFormatterImpl in that order.
     */
    static final class DateFormatterProvider extends kotlin.jvm.internal.Lambda<DateFormatterImpl> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, DateFormatterImpl> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        DateFormatterProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final DateFormatterImpl invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 resourceParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            ResourceProvider resourceProvider = (ResourceProvider) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, resourceParameters));
            kotlin.jvm.functions.Function0 dateParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // Requests the date-format bean by name. The string must match the name used in
            // define, otherwise no SimpleDateFormat definition matches this request.
            SimpleDateFormat dateFormat = (SimpleDateFormat) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("dd MMMM yyyy", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SimpleDateFormat.class), null, dateParameters));
            kotlin.jvm.functions.Function0 timeParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            // This is the second lookup of the same type, distinguished only by the HH:mm name.
            // Swapping the two names would swap date and time output in the formatter.
            SimpleDateFormat timeFormat = (SimpleDateFormat) moduleDefinition.getKoinContext().getInstanceRegistry()
                    .resolve(new org.koin.core.instance.InstanceRequest("HH:mm", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SimpleDateFormat.class), null, timeParameters));
            // Argument order carries meaning: the date format goes second and the time format
            // third, and both have the same type.
            return new DateFormatterImpl(resourceProvider, dateFormat, timeFormat);
        }
    }

    /**
     * Builds the date format from the Locale bean, so month names are spelled in that locale.
     */
    static final class DateFormatProvider extends kotlin.jvm.internal.Lambda<SimpleDateFormat> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, SimpleDateFormat> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        DateFormatProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final SimpleDateFormat invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 localeParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            Locale locale = (Locale) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Locale.class), null, localeParameters));
            // In this pattern, dd is the two-digit day, MMMM is the full month name in the given
            // locale and yyyy is the year.
            return new SimpleDateFormat("dd MMMM yyyy", locale);
        }
    }

    /**
     * Builds the time format from the same Locale bean that the date format uses.
     */
    static final class TimeFormatProvider extends kotlin.jvm.internal.Lambda<SimpleDateFormat> implements kotlin.jvm.functions.Function1<org.koin.core.parameter.ParameterList, SimpleDateFormat> {
        final org.koin.dsl.context.ModuleDefinition moduleDefinition;

        TimeFormatProvider(org.koin.dsl.context.ModuleDefinition moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final SimpleDateFormat invoke(org.koin.core.parameter.ParameterList it) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
            kotlin.jvm.functions.Function0 localeParameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
            Locale locale = (Locale) moduleDefinition.getKoinContext().getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest("", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Locale.class), null, localeParameters));
            // HH is the hour from 0 to 23 with two digits and mm is two-digit minutes, so half
            // past two in the afternoon prints as 14:30 and five past nine in the morning as
            // 09:05.
            return new SimpleDateFormat("HH:mm", locale);
        }
    }
}
