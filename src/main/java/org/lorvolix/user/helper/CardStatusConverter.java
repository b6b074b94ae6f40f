/*
 * Converts a CardStatus to and from a Gson JSON string so greenDAO can store it in one text
 * column.
 */
package org.lorvolix.user.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.lorvolix.user.bean.CardStatus;
import org.greenrobot.greendao.converter.PropertyConverter;

public class CardStatusConverter implements PropertyConverter<CardStatus,String> {
    @Override
    public CardStatus convertToEntityProperty(String databaseValue) {
        if(databaseValue==null){
            return null;
        }
        // The anonymous TypeToken subclass gives Gson CardStatus as the target type.
        TypeToken<CardStatus> typeToken=new TypeToken<CardStatus>(){};
        return new Gson().fromJson(databaseValue,typeToken.getType());
    }

    @Override
    public String convertToDatabaseValue(CardStatus entityProperty) {
        // A null status is written as an empty string, not a database null.
        if(entityProperty==null){
            return "";
        }
        return new Gson().toJson(entityProperty);
    }
}
