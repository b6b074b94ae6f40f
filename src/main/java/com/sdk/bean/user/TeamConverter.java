/*
 * Stores a list of Team objects in one greenDAO string column as Gson JSON, and parses it back.
 */
package com.sdk.bean.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.bean.team.Team;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TeamConverter implements PropertyConverter<List<Team>, String> {

    @Override
    public List<Team> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }

        // The anonymous TypeToken preserves the List<Team> type argument, so Gson creates Team
        // instances.
        TypeToken<List<Team>> token = new TypeToken<List<Team>>() {
        };

        List<Team> list = new Gson().fromJson(databaseValue, token.getType());

        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Team> entityProperty) {
        // Null and empty lists both map to ""; Gson parses that back as null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return "";
        }

        return new Gson().toJson(entityProperty);
    }
}
