/*
 * Shows NotificationDataModel items as list rows on top of BaseRecyclerAdapter, giving the base
 * adapter a layout through getLayoutRes and holders through createViewHolder. Each
 * NotificationViewHolder fills in the message and date texts. It sets a clickable mark's
 * visibility from hasArticleId, and sends throttled row clicks on items that have an article id to
 * the adapter's onItemClick callback with the row's adapter position. NotificationIdProvider keys
 * items by id for the diff callback handed to the base class in the constructor.
 */
package ru.s7.btoaintouch.presentation.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.rxbinding2.internal.VoidToUnit;
import com.jakewharton.rxbinding2.view.RxView;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.presentation.base.list.BaseRecyclerAdapter;
import ru.s7.btoaintouch.presentation.base.list.BaseViewHolder;
import ru.s7.btoaintouch.presentation.base.list.ItemDiffCallback;
import ru.s7.btoaintouch.presentation.models.NotificationDataModel;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

public final class NotificationsAdapter extends BaseRecyclerAdapter {
    private final int layoutRes;
    /**
     * Receives the adapter position of a clicked row. It is replaced through setOnItemClick and
     * read fresh on every click.
     */
    private Function1<? super Integer, Unit> onItemClick;

    public final class NotificationViewHolder extends BaseViewHolder {
        public void bindNotification(final NotificationDataModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView textView = (TextView)this.itemView.findViewById(R.id.tv_message);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_message");
            textView.setText(item.getMessage());
            textView = (TextView) this.itemView.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_date");
            textView.setText(item.getDate());
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            // Clicks on the whole row view are mapped to Unit and passed through throttleClicks
            // before they reach the Consumer below.
            Observable clicks = RxView.clicks(view).map(VoidToUnit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).map(VoidToUnit)");
            ViewExtensionsKt.throttleClicks(clicks).subscribe(new Consumer<Unit>() {
                @Override
                public final void accept(Unit unit) {
                    // Rows without an article id ignore clicks, matching the mark whose visibility
                    // is derived from the same check below.
                    if (!item.hasArticleId()) {
                        return;
                    }

                    // getAdapterPosition is read at click time, not at bind time, so the callback
                    // gets the row's current position. The callback is fetched from the adapter on
                    // each click, so a later setOnItemClick still takes effect.
                    NotificationsAdapter.this.getOnItemClick().invoke(NotificationViewHolder.this.getAdapterPosition());
                }
            });
            ImageView markView = (ImageView)this.itemView.findViewById(R.id.iv_clickable_notification_mark);
            Intrinsics.checkExpressionValueIsNotNull(markView, "itemView.iv_clickable_notification_mark");
            markView.setVisibility(ViewExtensionsKt.visibleOrInvisible(item.hasArticleId()));
        }

        /**
         * The payload must be non-null but is otherwise ignored, so a partial update rebinds the
         * whole row.
         */
        public void bindNotificationWithPayload(NotificationDataModel item, Object payload) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            Intrinsics.checkParameterIsNotNull(payload, "payload");
            bindNotification(item);
        }

        @Override
        public void bind(Object item) {
            // The base holder passes an untyped item, and anything other than a
            // NotificationDataModel fails here with ClassCastException.
            bindNotification((NotificationDataModel)item);
        }

        @Override
        public void bindWithPayload(Object item, Object payload) {
            bindNotificationWithPayload((NotificationDataModel)item, payload);
        }

        public NotificationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

    /**
     * Gives ItemDiffCallback the notification id as the item key, so two models with the same id
     * are treated as the same item.
     */
    public static final class NotificationIdProvider extends ItemDiffCallback<NotificationDataModel> {
        @Override
        public String getItemKey(NotificationDataModel item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            return item.getId();
        }
    }

    @Override
    protected int getLayoutRes() {
        return layoutRes;
    }

    protected NotificationsAdapter.NotificationViewHolder newViewHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new NotificationsAdapter.NotificationViewHolder(itemView);
    }

    public final void setOnItemClick(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
        this.onItemClick = listener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnItemClick() {
        return (Function1<Integer, Unit>) this.onItemClick;
    }

    public BaseViewHolder createViewHolder(View view) {
        // Delegates to newViewHolder so the base adapter always gets a NotificationViewHolder.
        return newViewHolder(view);
    }

    public NotificationsAdapter() {
        super(new NotificationsAdapter.NotificationIdProvider());
        // Every row uses this single layout. Until setOnItemClick is called, clicks go to the
        // no-op listener.
        this.layoutRes = R.layout.item_notification;
        this.onItemClick = NoOpItemClickListener.instance;
    }
}
