/*
 * Injects ReleaseLinkActivity's ARouter fields from the Intent that launched it, when ARouter's
 * inject is called on that activity. type takes the int extra named type and keeps the field's
 * current value when the extra is absent. material is parsed from the string extra named material
 * into a Material through SerializationService.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ReleaseLinkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseLinkActivity substitute = (ReleaseLinkActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // The service is looked up on every inject; when none is registered, material keeps its value
    // and only an error is logged.
    if (null != serializationService) {
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleaseLinkActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
