/*
 * Base for helpers that reach resources through an IProvider instead of a stored Context. It calls
 * value() on every lookup, so each lookup uses the context the provider returns at that moment.
 */
package com.solravo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ContextProviderUtils {

    private final IProvider<Context> contextIProvider;

    public ContextProviderUtils(IProvider<Context> contextIProvider) {
        this.contextIProvider = contextIProvider;
    }

    /**
     * This method is not final, so a subclass can override it, and the four final lookups below
     * all go through it.
     */
    protected Context context() {
        return contextIProvider.value();
    }

    protected final String getString(@StringRes int string) {
        return context().getString(string);
    }

    protected final Resources getResources() {
        return context().getResources();
    }

    protected final int getColor(@ColorRes int id) {
        return context().getColor(id);
    }

    protected final Drawable getDrawable(@DrawableRes int id) {
        return context().getDrawable(id);
    }
}
