package com.cyvevio.launcher;

import java.util.Date;

public class Utilities {

    public static String getPrettyDate(Date date) {
        return String.valueOf(date); // TODO skeleton
    }
}
