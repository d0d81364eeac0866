// toUpperCase()/toLowerCase() are kept as they were (default locale)
@file:Suppress("DEPRECATION_ERROR")

package ru.s7.btoaintouch.data.config

import android.content.Context
import ru.s7.btoaintouch.R
import java.util.Locale

abstract class ApiConfig(context: Context,
                         private val locale: Locale) : ServerConfig {

    /**
     * Computed once, when the object is built, from the locale passed in.
     */
    private val language: String = detectLanguage()

    private val apiKey: String = context.getString(R.string.client_api_key)

    private val apiName: String = context.getString(R.string.client_api_name)

    // Russian locales get "ru", every other country falls back to "en"
    private fun detectLanguage(): String {
        val country = locale.country
        // Upper-casing makes "ru" and "RU" match. A locale with no country gives an empty string,
        // which falls to the "en" branch.
        val languageCode = when (country.toUpperCase()) {
            "RU" -> "RU"
            else -> "EN"
        }
        return languageCode.toLowerCase()
    }

    override fun getLanguage(): String
        = language

    override fun getApiKey(): String
        = apiKey

    override fun getApiName(): String
        = apiName
}
