/*
 * Copies ReleaseSetRewardActivity's launch parameters out of its Intent. The material and data
 * extras are JSON strings turned into objects through a SerializationService fetched from ARouter.
 * isTask and path are plain extras, and each read passes the activity's current field value as the
 * default, so an absent extra leaves the field unchanged.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

import java.util.Map;

public class ReleaseSetRewardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched anew on each inject; if none is registered, material and data keep their prior
    // values and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseSetRewardActivity substitute = (ReleaseSetRewardActivity)target;
    if (null != serializationService) {
      substitute.material = serializationService.<Material>parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleaseSetRewardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<Map<String, String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'ReleaseSetRewardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.isTask = substitute.getIntent().getIntExtra("isTask", substitute.isTask);
    // getExtras() can return null, in which case path keeps its value.
    substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString("path", substitute.path);
  }
}
