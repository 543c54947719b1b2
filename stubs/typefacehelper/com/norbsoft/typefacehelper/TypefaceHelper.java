// A small working replacement for the typeface-helper library's TypefaceHelper: walks a view tree and sets a collection's typefaces on its TextViews.
package com.norbsoft.typefacehelper;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Applies the typefaces of a {@link TypefaceCollection} to every {@link TextView} of a view tree,
 * each by the text style it has.
 */
public final class TypefaceHelper {

    private static TypefaceCollection sDefault;

    /**
     * The style each typeface set here was chosen for, so a second pass over the same views keeps
     * their style even when the font file itself reports another one.
     */
    private static final Map<Typeface, Integer> sStyles = new WeakHashMap<Typeface, Integer>();

    private TypefaceHelper() {
    }

    /**
     * Sets the collection used by the overloads that take none.
     */
    public static void init(TypefaceCollection collection) {
        sDefault = collection;
    }

    /**
     * Applies the default collection to the activity's whole window.
     */
    public static void typeface(Activity activity) {
        typeface(activity.getWindow().getDecorView(), sDefault);
    }

    /**
     * Applies the default collection to the view and its children.
     */
    public static void typeface(View view) {
        typeface(view, sDefault);
    }

    /**
     * Applies the given collection to the view and its children.
     */
    public static void typeface(View view, TypefaceCollection collection) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                typeface(group.getChildAt(i), collection);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int style = getStyle(textView.getTypeface());
            Typeface typeface = collection.getTypeface(style);
            if (typeface != null) {
                sStyles.put(typeface, style);
                textView.setTypeface(typeface);
            } else {
                // No face for this style: the normal one, made bold or italic by the TextView.
                textView.setTypeface(collection.getTypeface(Typeface.NORMAL), style);
            }
        }
    }

    private static int getStyle(Typeface current) {
        if (current == null) {
            return Typeface.NORMAL;
        }
        Integer style = sStyles.get(current);
        return style != null ? style : current.getStyle();
    }
}
