package ru.s7.btoaintouch.config.di;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;

import ru.s7.btoaintouch.data.resources.ResourceProvider;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatterImpl;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatter;
import ru.s7.btoaintouch.domain.formatters.date.DateFormatterImpl;
import ru.s7.btoaintouch.domain.formatters.placeholder.PlaceholderContract;
import ru.s7.btoaintouch.domain.formatter.placeholder.PlaceholderContractImpl;

public final class DomainModule {
    /**
     * Built once when the class loads, so every call to getDomainModule returns this same module.
     */
    private static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> domainModule = org.koin.b.c.a_2.a(null, false, false,
            (c.e.a.b_2) DomainDefinitions.INSTANCE, 7, null);

    public static final c.e.a.b_2<org.koin.a.b_2, org.koin.b.a.a_2> getDomainModule() {
        return domainModule;
    }

    // Registers the domain formatters, the locale and the named date formats as singletons.
    static final class DomainDefinitions extends c.e.b.j implements c.e.a.b_2 {
        public static final DomainDefinitions INSTANCE = new DomainDefinitions();

        DomainDefinitions() {
            super(1);
        }

        @Override
        public Object a(Object argument) {
            define((org.koin.b.a.a_2) argument);
            return c.o.a;
        }

        /**
         * Definitions are keyed by type plus name. Both date formats are registered as
         * SimpleDateFormat, so the name is the only thing telling them apart. Each name must
         * match, character for character, the name DateFormatterProvider looks up.
         */
        public final void define(org.koin.b.a.a_2 receiver) {
            c.e.b.i.b(receiver, "receiver$0");
            c.e.a.b_2 placeholderFactory = (c.e.a.b_2) PlaceholderContractProvider.INSTANCE;
            org.koin.b.b.b_2 placeholderKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 placeholderBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(PlaceholderContract.class), null, null,
                    placeholderKind, false, false, null, placeholderFactory, 140, null);
            ((Collection) receiver.a()).add(placeholderBean);
            c.e.a.b_2 localeFactory = (c.e.a.b_2) LocaleProvider.INSTANCE;
            org.koin.b.b.b_2 localeKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 localeBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(Locale.class), null, null, localeKind, false,
                    false, null, localeFactory, 140, null);
            ((Collection) receiver.a()).add(localeBean);
            c.e.a.b_2 attachmentFactory = (c.e.a.b_2) new AttachmentInfoFormatterProvider(receiver);
            org.koin.b.b.b_2 attachmentKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 attachmentBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(AttachmentInfoFormatter.class), null, null,
                    attachmentKind, false, false, null, attachmentFactory, 140, null);
            ((Collection) receiver.a()).add(attachmentBean);
            c.e.a.b_2 dateFormatterFactory = (c.e.a.b_2) new DateFormatterProvider(receiver);
            org.koin.b.b.b_2 dateFormatterKind = org.koin.b.b.b_2.Single;
            org.koin.b.b.a_2 dateFormatterBean = new org.koin.b.b.a_2<>("", c.e.b.o.a(DateFormatter.class), null, null,
                    dateFormatterKind, false, false, null, dateFormatterFactory, 140, null);
            ((Collection) receiver.a()).add(dateFormatterBean);
            c.e.a.b_2 dateFormatFactory = (c.e.a.b_2) new DateFormatProvider(receiver);
            org.koin.b.b.b_2 dateFormatKind = org.koin.b.b.b_2.Single;
            // The name is the same text as the pattern built in DateFormatProvider. It yields a
            // two-digit day, the full month name in the shared locale and a four-digit year.
            org.koin.b.b.a_2 dateFormatBean = new org.koin.b.b.a_2<>("dd MMMM yyyy", c.e.b.o.a(SimpleDateFormat.class), null, null,
                    dateFormatKind, false, false, null, dateFormatFactory, 140, null);
            ((Collection) receiver.a()).add(dateFormatBean);
            c.e.a.b_2 timeFormatFactory = (c.e.a.b_2) new TimeFormatProvider(receiver);
            org.koin.b.b.b_2 timeFormatKind = org.koin.b.b.b_2.Single;
            // The name is the same text as the pattern built in TimeFormatProvider, which gives
            // 24-hour time with minutes, e.g. 14:05.
            org.koin.b.b.a_2 timeFormatBean = new org.koin.b.b.a_2<>("HH:mm", c.e.b.o.a(SimpleDateFormat.class), null, null, timeFormatKind,
                    false, false, null, timeFormatFactory, 140, null);
            ((Collection) receiver.a()).add(timeFormatBean);
        }
    }

    static final class PlaceholderContractProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, PlaceholderContractImpl> {
        public static final PlaceholderContractProvider INSTANCE = new PlaceholderContractProvider();

        PlaceholderContractProvider() {
            super(1);
        }

        @Override
        public final PlaceholderContractImpl a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            return new PlaceholderContractImpl();
        }
    }

    /**
     * Reads the default locale only when first resolved. As a singleton it keeps that value, as do
     * both formats built from it, even if the default locale changes later.
     */
    static final class LocaleProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, Locale> {
        public static final LocaleProvider INSTANCE = new LocaleProvider();

        LocaleProvider() {
            super(1);
        }

        @Override
        public final Locale a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            Locale locale = Locale.getDefault();
            c.e.b.i.a(locale, "Locale.getDefault()");
            return locale;
        }
    }

    /**
     * Builds the attachment formatter around the shared resource provider, looked up when the
     * formatter is first requested.
     */
    static final class AttachmentInfoFormatterProvider extends c.e.b.j
            implements c.e.a.b_2<org.koin.a.c.a_2, AttachmentInfoFormatterImpl> {
        final org.koin.b.a.a_2 moduleDefinition;

        AttachmentInfoFormatterProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final AttachmentInfoFormatterImpl a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 resourceScope = moduleDefinition;
            c.e.a.a_2 resourceParameters = org.koin.a.c.b_2.a();
            ResourceProvider resourceProvider = (ResourceProvider) resourceScope.f().a()
                    .a(new org.koin.a.b.d_2("", c.e.b.o.a(ResourceProvider.class), null, resourceParameters));
            return new AttachmentInfoFormatterImpl(resourceProvider);
        }
    }

    /**
     * Builds the date formatter from the resource provider and both named formats. Each format is
     * found only through its exact registered name.
     */
    static final class DateFormatterProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, DateFormatterImpl> {
        final org.koin.b.a.a_2 moduleDefinition;

        DateFormatterProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final DateFormatterImpl a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 resourceScope = moduleDefinition;
            c.e.a.a_2 resourceParameters = org.koin.a.c.b_2.a();
            ResourceProvider resourceProvider = (ResourceProvider) resourceScope.f().a()
                    .a(new org.koin.a.b.d_2("", c.e.b.o.a(ResourceProvider.class), null, resourceParameters));
            org.koin.b.a.a_2 dateScope = moduleDefinition;
            c.e.a.a_2 dateParameters = org.koin.a.c.b_2.a();
            // Must keep the name "dd MMMM yyyy" used at registration, or no definition matches
            // this lookup.
            SimpleDateFormat format = (SimpleDateFormat) dateScope.f().a()
                    .a(new org.koin.a.b.d_2("dd MMMM yyyy", c.e.b.o.a(SimpleDateFormat.class), null, dateParameters));
            org.koin.b.a.a_2 timeScope = moduleDefinition;
            c.e.a.a_2 timeParameters = org.koin.a.c.b_2.a();
            // The same rule holds here: the name must stay "HH:mm" both here and at registration.
            SimpleDateFormat timeFormat = (SimpleDateFormat) timeScope.f().a()
                    .a(new org.koin.a.b.d_2("HH:mm", c.e.b.o.a(SimpleDateFormat.class), null, timeParameters));
            return new DateFormatterImpl(resourceProvider, format, timeFormat);
        }
    }

    /**
     * Builds the day-month-year format in the shared locale, so month names follow that locale.
     */
    static final class DateFormatProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, SimpleDateFormat> {
        final org.koin.b.a.a_2 moduleDefinition;

        DateFormatProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final SimpleDateFormat a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 localeScope = moduleDefinition;
            c.e.a.a_2 localeParameters = org.koin.a.c.b_2.a();
            Locale locale = (Locale) localeScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Locale.class), null, localeParameters));
            return new SimpleDateFormat("dd MMMM yyyy", locale);
        }
    }

    /**
     * Builds the hour-and-minute format, also in the shared locale.
     */
    static final class TimeFormatProvider extends c.e.b.j implements c.e.a.b_2<org.koin.a.c.a_2, SimpleDateFormat> {
        final org.koin.b.a.a_2 moduleDefinition;

        TimeFormatProvider(org.koin.b.a.a_2 moduleDefinition) {
            super(1);
            this.moduleDefinition = moduleDefinition;
        }

        @Override
        public final SimpleDateFormat a(org.koin.a.c.a_2 it) {
            c.e.b.i.b(it, "it");
            org.koin.b.a.a_2 localeScope = moduleDefinition;
            c.e.a.a_2 localeParameters = org.koin.a.c.b_2.a();
            Locale locale = (Locale) localeScope.f().a().a(new org.koin.a.b.d_2("", c.e.b.o.a(Locale.class), null, localeParameters));
            return new SimpleDateFormat("HH:mm", locale);
        }
    }
}
