package ru.s7.btoaintouch.data.network.model.responses;

/**
 * The empty data object the server sends back for push subscribe and logout; it carries no
 * fields, and its callers only look at whether the request succeeded.
 */
public final class OkResponse {
}
