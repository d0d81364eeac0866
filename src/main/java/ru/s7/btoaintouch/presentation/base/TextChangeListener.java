/*
 * Handles each text change from the toolbar search field. It saves the text and caret in the
 * decorator for a later attach, passes the text to the search listener, and shows the close button
 * only while the text is non-empty.
 */
package ru.s7.btoaintouch.presentation.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.presentation.base.screen.MessageListener;
import ru.s7.btoaintouch.util.ViewExtensionsKt;

final class TextChangeListener<T> implements Consumer<String> {
    final EditText searchInput;
    final ToolbarDecorator decorator;
    final String hint;
    TextChangeListener(EditText searchInput, ToolbarDecorator decorator ,String hint){
        this.searchInput = searchInput;
        this.decorator = decorator;
        this.hint = hint;
    }

    @Override
    public final void accept(String it) {
        this.decorator.setQuery(it);
        // The caret is read from the input when the change arrives, so the stored position goes
        // with this exact text.
        this.decorator.setCursor(searchInput.getSelectionStart());

        MessageListener listener = this.decorator.getSearchListener();
        if(listener != null){
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            listener.onMessage(it);
        }

        View closeView;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Empty text, as left by clearText, hides the button with gone.
        if(it.length() == 0){
            ImageButton button = this.decorator.getCloseButton();
            if(button !=null){
                ViewExtensionsKt.gone(button);
            }
        }
        else{
            closeView = this.decorator.getCloseButton();
            if(closeView !=null){
                ViewExtensionsKt.show(closeView);

            }
        }
    }
}
