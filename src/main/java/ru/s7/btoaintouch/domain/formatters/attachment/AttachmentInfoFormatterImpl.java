/*
 * Turns an attachment's type string and size into one label. It uses the injected ResourceProvider
 * for the size-only and full string resources, and otherwise returns the raw type or an empty
 * string.
 */
package ru.s7.btoaintouch.domain.formatters.attachment;

import kotlin.jvm.internal.Intrinsics;

import ru.s7.btoaintouch.R;
import ru.s7.btoaintouch.data.resources.ResourceProvider;

/**
 * Форматтер информации о файле прикрепленном к статье.
 */

public final class AttachmentInfoFormatterImpl implements AttachmentInfoFormatter {
    private final ResourceProvider resourcesProvider;

    public AttachmentInfoFormatterImpl(ResourceProvider resourcesProvider) {
        Intrinsics.checkParameterIsNotNull(resourcesProvider, "resourcesProvider");
        this.resourcesProvider = resourcesProvider;
    }

    public String format(String type, long size) {
        String info;
        Intrinsics.checkParameterIsNotNull(type, "type");
        // An empty type with a nonzero size, such as "" and 2048, gets the size-only resource.
        if (type.length() == 0 && size != 0) {
            info = this.resourcesProvider.getString(R.string.articles_attachment_info_size, size);
        } else if (type.length() == 0 || size != 0) {
            // Only two cases reach here. An empty type with zero size gives an empty string, and a
            // non-empty type with a nonzero size gets the full resource with both values.
            info = (type.length() <= 0 || size == 0) ? "" : this.resourcesProvider.getString(R.string.articles_attachment_info_full, type, size);
        } else {
            // Only a non-empty type with zero size reaches this branch, so "pdf" with 0 returns
            // "pdf" unchanged.
            info = type;
        }
        return info;
    }
}
