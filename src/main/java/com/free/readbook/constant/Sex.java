/*
 * Converts between the integer sex codes 0 and 1 and their two display strings.
 */
package com.free.readbook.constant;

public class Sex
{
    public static String init(int sex)
    {
        switch (sex)
        {
            case 0:
                return man;
            case 1:
                return women;
        }
        // Any code other than 0 or 1 gives an empty string.
        return "";
    }

    public static Integer getValue(String sexValue)
    {
        switch (sexValue)
        {
            case "男":
                return 0;
            case "女":
                return 1;
        }
        // Unrecognised strings fall back to 0, the same as the first string, and a null argument
        // throws in the string switch.
        return 0;
    }

    public static String man = "男";
    public static String women = "女";


}
