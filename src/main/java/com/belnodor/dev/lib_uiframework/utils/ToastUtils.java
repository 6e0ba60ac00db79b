package com.belnodor.dev.lib_uiframework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
        // Throws even if the private constructor is reached by reflection, so the class is never
        // instantiated.
        throw new AssertionError();
    }

    /**
     * short Toast
     *
     * @param context  Context
     * @param resResId resId
     */
    public static void show(final Context context, final int resResId) {
        // Throws if context is null, because the resource is resolved before the null check in the
        // three-argument show.
        show(context, context.getResources().getText(resResId), Toast.LENGTH_SHORT);
    }

    /**
     * Toast
     *
     * @param context  Context
     * @param resResId resId
     * @param duration Toast.LENGTH_LONG / Toast.LENGTH_SHORT
     */
    public static void show(final Context context, final int resResId,
                            int duration) {
        show(context, context.getResources().getText(resResId), duration);
    }

    /**
     * show Toast short
     *
     * @param context   the content of Context
     * @param reqString the content text
     */
    public static void show(final Context context, final CharSequence reqString) {
        // This check is repeated below. An empty or null text, or a null context, shows nothing.
        if (!TextUtils.isEmpty(reqString) && context != null)
            show(context, reqString, Toast.LENGTH_SHORT);
    }

    /**
     * Toast
     *
     * @param context   Context
     * @param reqString show requString
     * @param duration  Toast.LENGTH_LONG / Toast.LENGTH_SHORT
     */
    public static void show(Context context, CharSequence reqString,
                            int duration) {
        if (!TextUtils.isEmpty(reqString) && context != null)
            Toast.makeText(context, reqString, duration).show();
    }

    /**
     * short toast with String format
     *
     * @param context    the context
     * @param resStrFmt  the resouce string need to format
     * @param formatArgs the args to content->may be empty
     */
    public static void show(final Context context, final int resStrFmt,
                            final Object... formatArgs) {
        // String.format runs before any check, so a specifier without a matching argument throws
        // instead of returning silently.
        show(
                context,
                String.format(context.getResources().getString(resStrFmt),
                        formatArgs), Toast.LENGTH_SHORT);
    }

    /**
     * short toast with String format
     *
     * @param context    the context
     * @param strFmt     the string need to format
     * @param formatArgs the args to content->may be empty
     */
    public static void show(final Context context, final String strFmt,
                            final Object... formatArgs)
    {
        show(context, String.format(strFmt, formatArgs), Toast.LENGTH_SHORT);
    }

    /**
     * show toast with String format
     *
     * @param context    the context
     * @param resStrFmt  the resouce string need to format
     * @param duration   Toast.LENGTH_LONG / Toast.LENGTH_SHORT
     * @param formatArgs the args to content->may be empty
     */
    public static void show(final Context context, final int resStrFmt,
                            int duration, final Object... formatArgs)
    {
        show(context, String.format(context.getResources()
                .getString(resStrFmt), formatArgs), duration);
    }

    /**
     * show toast with String format
     *
     * @param context    the context
     * @param strFmt     the string need to format
     * @param duration   Toast.LENGTH_LONG / Toast.LENGTH_SHORT
     * @param formatArgs the args to content->may be empty
     */
    public static void show(final Context context, final String strFmt,
                            int duration, final Object... formatArgs) {
        show(context, String.format(strFmt, formatArgs), duration);
    }

    /**
     * Always long and centered, with no null or empty checks.
     */
    public static void showMyToast(Context context,int resId){
        Toast toast= Toast.makeText(context,resId,Toast.LENGTH_LONG);
        //设置toast显示的位置
        toast.setGravity(Gravity.CENTER,0,0);
        //显示toast
        toast.show();
    }
}
