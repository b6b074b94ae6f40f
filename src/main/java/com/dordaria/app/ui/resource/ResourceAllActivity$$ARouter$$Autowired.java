/*
 * Fills a ResourceAllActivity's fields from its launch intent when ARouter injects it. The two
 * ints are read directly from the extras. The material and relateds fields are string extras
 * parsed through the SerializationService that ARouter supplies. If no such service is registered,
 * those two fields keep their current values and only an error is logged.
 */
package com.dordaria.app.ui.resource;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;

import java.util.List;

public class ResourceAllActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call and can be null, which the two object branches
    // below test separately.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResourceAllActivity substitute = (ResourceAllActivity)target;
    // Passing the field's own value as the default keeps its current value when the "type" or
    // "dealType" extra is absent.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.dealType = substitute.getIntent().getIntExtra("dealType", substitute.dealType);

    // Object || Serializable || Parcelable
    // 暴露自动注入的字段-material
    if (null != serializationService) {
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ResourceAllActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    // Object || Serializable || Parcelable
    // 暴露自动注入的字段-relateds
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type List<Related>, so the
      // parser knows the element type.
      substitute.relateds = serializationService.parseObject(substitute.getIntent().getStringExtra("relateds"), new TypeWrapper<List<Related>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'relateds' in class 'ResourceAllActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
