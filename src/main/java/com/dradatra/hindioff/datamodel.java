/*
 * Plain record pairing a numeric id with main and sub category text.
 */
package com.dradatra.hindioff;

public class datamodel {
    public int id;
    public String maincat;
    public String subcat;
}
