/*
 * Holds one app-wide, statically shared mutable list of datamodel records.
 */
package com.dradatra.hindioff;

import java.util.ArrayList;

public class Constant {
    public static ArrayList<datamodel> list=new ArrayList<>();
}
