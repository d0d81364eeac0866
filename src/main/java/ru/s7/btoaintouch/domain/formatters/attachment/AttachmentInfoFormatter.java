/*
 * Declares how an attachment's type and size become one display string.
 */
package ru.s7.btoaintouch.domain.formatters.attachment;

public interface AttachmentInfoFormatter {
    String format(String type, long size);
}
