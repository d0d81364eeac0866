/*
 * Describes an information dialog through pairs of string resource id and literal text for the
 * title, message and button, plus a flag for whether it may be closed. Every text field may be
 * null, and the shown code neither requires one side of each pair nor chooses between them.
 * Equality and hashing cover all seven fields, so dialogs differing only in closability are
 * distinct.
 */
package ru.s7.btoaintouch.domain.screen.dialog;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

import me.aartikov.alligator.Screen;

import java.io.Serializable;

public final class InfoDialogScreen implements Screen, Serializable {

    @StringRes
    @Nullable
    private final Integer titleRes;

    @Nullable
    private final String title;

    @StringRes
    @Nullable
    private final Integer messageRes;

    @Nullable
    private final String message;

    @StringRes
    @Nullable
    private final Integer buttonTextRes;

    @Nullable
    private final String buttonText;

    /**
     * Primitive, so it cannot be null and defaults to false; the no-argument constructor passes
     * false explicitly.
     */
    private final boolean closable;

    /**
     * Создать экземпляр {@link InfoDialogScreen}.
     *
     * @param titleRes id ресурса строки с заголовком
     * @param title заголовок
     * @param messageRes id ресурса строки с контентом
     * @param message контент
     * @param buttonTextRes id ресурса строки с текстом кнопки
     * @param buttonText текст кнопки
     * @param closable можно ли закрывать диалоговое окно
     */
    public InfoDialogScreen(
            @StringRes @Nullable Integer titleRes, @Nullable String title,
            @StringRes @Nullable Integer messageRes, @Nullable String message,
            @StringRes @Nullable Integer buttonTextRes, @Nullable String buttonText,
            boolean closable
    ) {
        // Every argument is stored as given with no null checks, so any mix of resource ids and
        // texts, including none at all, is accepted.
        this.titleRes = titleRes;
        this.title = title;
        this.messageRes = messageRes;
        this.message = message;
        this.buttonTextRes = buttonTextRes;
        this.buttonText = buttonText;
        this.closable = closable;
    }

    /**
     * Создать экземпляр {@link InfoDialogScreen}.
     */
    public InfoDialogScreen() {
        // Builds a dialog with no title, message or button text and closable false; all instances
        // made this way are equal to one another.
        this(null, null, null, null, null, null, false);
    }

    @StringRes
    @Nullable
    public final Integer getTitleRes() {
        return titleRes;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @StringRes
    @Nullable
    public final Integer getMessageRes() {
        return messageRes;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    @StringRes
    @Nullable
    public final Integer getButtonTextRes() {
        return buttonTextRes;
    }

    @Nullable
    public final String getButtonText() {
        return buttonText;
    }

    public final boolean isClosable() {
        return closable;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof InfoDialogScreen) {
                InfoDialogScreen other = (InfoDialogScreen) o;
                // areEqual compares the boxed ids by value, so two separately boxed Integer
                // resource ids holding the same number match.
                if (Intrinsics.areEqual(titleRes, other.titleRes)
                        && Intrinsics.areEqual(title, other.title)
                        && Intrinsics.areEqual(messageRes, other.messageRes)
                        && Intrinsics.areEqual(message, other.message)
                        && Intrinsics.areEqual(buttonTextRes, other.buttonTextRes)
                        && Intrinsics.areEqual(buttonText, other.buttonText)
                        && closable == other.closable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The six nullable fields are folded with multiplier 31, null counting as 0, and closable
        // adds 1 or 0 at the end; the no-argument dialog hashes to 0, and the same dialog with
        // closable true hashes to 1.
        int result = (titleRes != null ? titleRes.hashCode() : 0) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (messageRes != null ? messageRes.hashCode() : 0)) * 31;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        result = (result + (buttonTextRes != null ? buttonTextRes.hashCode() : 0)) * 31;
        result = (result + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        return result + (closable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "InfoDialogScreen(titleRes=" + titleRes + ", title=" + title + ", messageRes=" + messageRes
                + ", message=" + message + ", buttonTextRes=" + buttonTextRes + ", buttonText=" + buttonText
                + ", closable=" + closable + ")";
    }
}
