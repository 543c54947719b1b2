// A small working replacement for the typeface-helper library's TypefaceCollection: typefaces keyed by text style.
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * One typeface for each text style ({@link Typeface#NORMAL}, {@link Typeface#BOLD}, ...).
 */
public class TypefaceCollection {

    private final SparseArray<Typeface> mTypefaces;

    private TypefaceCollection(SparseArray<Typeface> typefaces) {
        mTypefaces = typefaces;
    }

    /**
     * Returns the typeface set for the style, or null if none was set.
     */
    public Typeface getTypeface(int style) {
        return mTypefaces.get(style);
    }

    /**
     * Builds a {@link TypefaceCollection}.
     */
    public static class Builder {

        private final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>();

        /**
         * Sets the typeface used for text of the given style.
         */
        public Builder set(int style, Typeface typeface) {
            mTypefaces.put(style, typeface);
            return this;
        }

        /**
         * Returns the collection of the typefaces set so far.
         */
        public TypefaceCollection create() {
            return new TypefaceCollection(mTypefaces.clone());
        }
    }
}
