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
        String str;
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Empty type with a non-zero size gives the size-only resource.
        if (type.length() == 0 && size != 0) {
            str = this.resourcesProvider.getString(R.string.articles_attachment_info_size, Long.valueOf(size));
        } else if (type.length() == 0 || size != 0) {
            str = (type.length() <= 0 || size == 0) ? "" : this.resourcesProvider.getString(R.string.articles_attachment_info_full, type, Long.valueOf(size));
        } else {
            str = type;
        }
        return str;
    }
}
