/*
 * Loads a font from the app's assets and applies it to every TextView in a view tree, keeping each
 * TextView's current style (bold, italic and so on). The Activity overload finds the root of the
 * inflated layout and hands it to the View overload, which recurses through each ViewGroup's
 * children. Nothing happens for a null view or an empty font path.
 */
package com.belnodor.dev.lib_uiframework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceUtil {

    public static void replaceFont(@NonNull View view, String replaceFontPath) {
        if (view != null && !TextUtils.isEmpty(replaceFontPath)) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // Falls back to NORMAL when no typeface is set, so setTypeface always gets a
                // defined style.
                int  oldStyle= Typeface.NORMAL;
                if (tv.getTypeface()!=null){
                    oldStyle=tv.getTypeface().getStyle();
                }
                // A new Typeface is loaded from assets for every TextView visited, not once per
                // call.
                tv.setTypeface(createTypeface(view.getContext(), replaceFontPath), oldStyle);
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); ++i) {
                    replaceFont(vg.getChildAt(i), replaceFontPath);
                }
            }
        }
    }

    public static void replaceFont(@NonNull Activity act, String replaceFontPath) {
        replaceFont(getRootView(act), replaceFontPath);
    }

    public static Typeface createTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public static View getRootView(Activity act) {
        // Returns the first child of the android.R.id.content container, which is the root of the
        // layout given to setContentView.
        return ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
    }
}
