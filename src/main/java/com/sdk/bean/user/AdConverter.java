/*
 * Lets greenDAO store a list of Ad objects in one string column as Gson JSON.
 */
package com.sdk.bean.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AdConverter implements PropertyConverter<List<Ad>, String> {

    @Override
    public List<Ad> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }

        // The anonymous TypeToken keeps the List<Ad> element type, so Gson builds Ad objects.
        TypeToken<List<Ad>> token = new TypeToken<List<Ad>>() {
        };

        List<Ad> list = new Gson().fromJson(databaseValue, token.getType());

        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Ad> entityProperty) {
        // Null and empty lists both store "", which reads back as null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return "";
        }

        return new Gson().toJson(entityProperty);
    }
}
