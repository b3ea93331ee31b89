package com.tellato.xmedia.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns a reply's JSON into an element of the type given to the constructor. JSON keys match the
 * element's field names; keys the reply leaves out keep the element's defaults. A reply that is
 * empty or not JSON gives an element with only its defaults.
 */
public class XMediaParser<T> {

    private final Type mType;
    private T mElement;

    public XMediaParser(Type type) {
        mType = type;
    }

    public void parse(String json) {
        Gson gson = new Gson();
        try {
            mElement = gson.fromJson(json, mType);
        } catch (JsonParseException e) {
            mElement = null;
        }
        if (mElement == null) {
            mElement = gson.fromJson("{}", mType);
        }
    }

    public T getElement() {
        return mElement;
    }
}
