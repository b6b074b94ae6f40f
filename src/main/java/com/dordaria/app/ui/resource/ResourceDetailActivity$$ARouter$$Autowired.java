/*
 * Fills a ResourceDetailActivity's id and type from the launch intent, keeping their current
 * values when an extra is absent. It also parses the "material" string extra into a Material
 * through ARouter's SerializationService. When no service is registered, material is left
 * unchanged and an error is logged.
 */
package com.dordaria.app.ui.resource;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ResourceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResourceDetailActivity substitute = (ResourceDetailActivity)target;
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

    // Object || Serializable || Parcelable
    // 暴露自动注入的字段-material
    if (null != serializationService) {
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ResourceDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
