// Stand-in for PolyScope's LocaleProvider: the language PolyScope shows, here the JVM's default locale.
package com.ur.lang.resources;

import java.util.Locale;

public class LocaleProvider {

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
