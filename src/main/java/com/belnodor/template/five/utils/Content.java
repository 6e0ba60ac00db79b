package com.belnodor.template.five.utils;

/**
 * Keys and names shared by the five/ screens.
 */
public class Content {

    /**
     * ShareUtils key of the chosen light colour: "white", "red", "blue" or "green".
     */
    public static final String Light = "light";

    public static final String Light_White = "白色";
    public static final String Light_Red = "红色";
    public static final String Light_Blue = "蓝色";
    public static final String Light_Green = "绿色";
}
