/*
 * Turns a code such as "en_US_POSIX" into a Locale with language "en", country "US" and variant
 * "POSIX". It returns null for null or one-character input, and for any locale missing from the
 * JVM's available locales.
 */
package com.ibm.ilel.seedlist.service.valid.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LocaleValidatorHelper {

    /**
     * Built once when the class loads and used for every lookup.
     */
    private static Set<Locale> locales = new HashSet<Locale>(
        Arrays.asList(Locale.getAvailableLocales()));

    public static Locale getLocaleFromISOCode(String isoCode) {

        if ((isoCode == null) || (isoCode.length() < 2)){

            return null;
        }

        String language = isoCode.substring(0,2);
        String country = "";
        String variant = "";

        // The country is read only when the third character is '_', so "en-US" yields language
        // "en" alone.
        if (isoCode.length() >= 5 && isoCode.charAt(2) == '_') {

            country = isoCode.substring(3,5);
        }

        if (isoCode.length() >= 7 && isoCode.charAt(5) == '_') {

            variant = isoCode.substring(6);
        }

        Locale locale = new Locale(language, country, variant);

        if (!locales.contains(locale)) {

            return null;
        }

        return locale;
    }
}
