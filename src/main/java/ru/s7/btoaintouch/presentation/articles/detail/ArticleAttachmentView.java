/*
 * Builds the view for one article attachment. It inflates a layout into itself, shows the
 * attachment title, and shows a type-and-size line produced by a formatter that Koin injects.
 * Clicks are throttled and then forwarded to a listener. The formatter's lazy holder is created at
 * the start of the constructor, so the constructor can read the formatter a few steps later. Child
 * views are found through a per-instance id cache.
 */
package ru.s7.btoaintouch.presentation.articles.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.domain.contracts.articles.ArticleDetailContract;
import ru.s7.btoaintouch.domain.formatters.attachment.AttachmentInfoFormatter;
import ru.s7.btoaintouch.domain.models.articles.ArticleAttachment;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

/**
 * The only constructor takes the attachment and the listener, so the view cannot be inflated from
 * XML, and the lint warning about missing standard constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class ArticleAttachmentView extends FrameLayout implements org.koin.standalone.KoinComponent {
    // Property metadata for the lazily injected text formatter.
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ArticleAttachmentView.class), "textFormatter", "getTextFormatter()Lru/s7/btoaintouch/domain/formatters/attachment/AttachmentInfoFormatter;"))};
    /**
     * Created on the first lookup. It maps a view id to the view that findViewById returned for
     * it.
     */
    private HashMap viewCache;
    private final Lazy textFormatterLazy;

    /**
     * Returns the cached view if there is one, otherwise searches and stores the result. A stored
     * null is read back as a miss, so an id that was not found is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public org.koin.core.KoinContext getKoin() {
        return org.koin.standalone.KoinComponent.DefaultImpls.getKoin(this);
    }

    public ArticleAttachmentView(Context context, final ArticleAttachment articleAttachment, final ArticleDetailContract.Listener listener) {
        super(context);
        org.koin.core.scope.Scope scope = null;
        Function0<org.koin.core.parameter.ParameterList> parameters = org.koin.core.parameter.ParameterListKt.emptyParameterDefinition();
        // Nothing is resolved yet: TextFormatterProvider runs on the first getValue, with an empty
        // name, a null scope and empty parameters.
        this.textFormatterLazy = LazyKt.lazy(new TextFormatterProvider(this, "", scope, parameters));
        // With attachToRoot set to true, inflate returns this view itself, so the click stream
        // below covers the whole attachment view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_attachment, this, true);
        TextView textView = (TextView) findCachedViewById(R.id.tv_attachment_name);
        textView.setText(articleAttachment.getTitle());
        textView = (TextView) findCachedViewById(R.id.tv_attachment_info);
        textView.setText(getTextFormatter().format(articleAttachment.getType(), articleAttachment.getSize()));
        // Each click is mapped to Unit and passed through throttleClicks before the subscription.
        Observable clicks = com.jakewharton.rxbinding2.view.RxView.clicks(view).map(com.jakewharton.rxbinding2.internal.VoidToUnit.INSTANCE);
        ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
            @Override
            public final void accept(Unit unit) {
                // Every click that passes the throttle reports the same attachment object the view
                // was built with.
                listener.onArticleAction(articleAttachment);
            }
        });
    }

    /**
     * The first call triggers the Koin lookup in TextFormatterProvider. Later calls return the
     * instance that lookup cached.
     */
    private final AttachmentInfoFormatter getTextFormatter() {
        Lazy lazy = this.textFormatterLazy;
        KProperty kProperty = delegatedProperties[0];
        return (AttachmentInfoFormatter) lazy.getValue();
    }
}
