package com.dradatra.hindioff;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows each name in a one-TextView row.
 */
public class CustomAdapter1 extends ArrayAdapter<String> {
    public CustomAdapter1(Context context, String[] names) {
        // list_row must be a lone TextView, since ArrayAdapter puts each name straight into it.
        super(context, R.layout.list_row, names);
    }
}
