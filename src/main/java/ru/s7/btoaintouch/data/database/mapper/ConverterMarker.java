package ru.s7.btoaintouch.data.database.mapper;

/**
 * Marker interface implemented by the database type converters.
 */
public interface ConverterMarker {
}
