/*
 * Parses JSON files from the app's assets folder into objects with Gson. The first constructor
 * stores the target class and path, creates a default instance, then parses the file into the
 * entity field that getEntity returns. getModel and getList parse other asset files on request and
 * leave that field alone. toList parses a JSON string already in memory. Read failures are printed
 * and give null instead of being thrown.
 */
package com.vn.pelrira.core.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class AssetJson<E> {
    private E entity;
    private Class<E> _clazz;
    private String _assetPath;

    public AssetJson(Context context, Class<E> clazz,
                     String path){
        try {
            _clazz = clazz;
            // The class needs an accessible no-argument constructor. If the asset then fails to
            // open, getEntity keeps returning this default instance.
            entity = clazz.newInstance();
            _assetPath = path;
            getData(context, _assetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field null, so getEntity returns null. The per-call methods take their class as
     * an argument instead.
     */
    public AssetJson() {
    }

    public E getModel(Context context, Class<E> clazz,
                  String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Gson gson = new Gson();
            Reader json = new InputStreamReader(is);
            E item;
            try {
                // The finally block closes the stream even when Gson throws on malformed JSON.
                item = gson.fromJson(json, clazz);
            } finally {
                is.close();
                json.close();
            }
            return item;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getData(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Gson gson = new Gson();
            Reader json = new InputStreamReader(is);
            try {
                entity = gson.fromJson(json, _clazz);
            } finally {
                is.close();
                json.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public E getEntity(){
        return entity;
    }

    /**
     * Returns null for null input. For example, a two-element JSON array with cls Foo gives a
     * two-element List of Foo.
     */
    public static<T>  List<T>  toList(String json, Class<T> cls) {
        if(json == null)
            return null;
        Gson gson = new Gson();
        // Build a List<cls> type so elements are deserialized as the requested class
        Type type = cls != null
                ? TypeToken.getParameterized(List.class, cls).getType()
                : new TypeToken<T>(){}.getType();
        return gson.fromJson(json, type);
    }

    public List<E> getList(Context context, final Class<E[]> clazz,
                       String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Gson gson = new Gson();
            Reader json = new InputStreamReader(is);
            Type type = new TypeToken<E>(){}.getType();
            // Parses straight into an array type such as Foo[].class. Arrays.asList then wraps the
            // result in a fixed-size list backed by that array.
            E[] item = gson.fromJson(json, clazz);
            is.close();
            json.close();
            return Arrays.asList(item);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
