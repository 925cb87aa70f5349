/*
 * Copies a JSONArray into a new ArrayList of strings, reading each index with getString; an empty
 * array gives an empty list.
 */
package com.example.zhang.zukelianmeng.Util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /** The array's entries as strings, in order. */
    public static List<String> arrayList2stringList(JSONArray jsonArray) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
