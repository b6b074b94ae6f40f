/*
 * ARouter serialization service registered at "/service/json" that hands every conversion to
 * static JsonUtil calls, so the class keeps no state of its own.
 */
package com.dordaria.app.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.sdk.utils.JsonUtil;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {


    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JsonUtil.parseJSON(input, clazz);
    }


    @Override
    public String object2Json(Object instance) {
        return JsonUtil.objectToJson(instance);
    }

    /**
     * Takes a reflective Type rather than a Class, which lets callers pass parameterized types to
     * the JsonUtil overload.
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JsonUtil.parseJSON(input, clazz);
    }

    /**
     * Left empty because all work is done by static JsonUtil calls.
     */
    @Override
    public void init(Context context) {

    }
}
