package ru.s7.btoaintouch.presentation.articles.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;

// Resolves the text formatter from Koin when the lazy value is first read.
public final class TextFormatterProvider extends Lambda implements Function0 {
    final org.koin.standalone.KoinComponent $component;
    final org.koin.core.scope.Scope $scope;
    final String $name;
    final Function0 $parameters;

    /**
     * The constructor calls super(0) because the arity is zero, matching Function0.
     */
    public TextFormatterProvider(org.koin.standalone.KoinComponent component, String name, org.koin.core.scope.Scope scope, Function0 parameters) {
        super(0);
        this.$component = component;
        this.$name = name;
        this.$scope = scope;
        this.$parameters = parameters;
    }

    /**
     * This runs when the lazy value is first read. It asks the component's Koin for an
     * AttachmentInfoFormatter with the stored name, scope and parameters.
     */
    @Override
    public final Object invoke() {
        org.koin.core.KoinContext koin = this.$component.getKoin();
        String name = this.$name;
        org.koin.core.scope.Scope scope = this.$scope;
        Function0 parameters = this.$parameters;
        return koin.getInstanceRegistry().resolve(new org.koin.core.instance.InstanceRequest(name, Reflection.getOrCreateKotlinClass(AttachmentInfoFormatter.class), scope, parameters));
    }
}
