/*
 * Fills the activity's material field from the launching Intent. It looks up ARouter's
 * SerializationService and, when one exists, parses the "material" string extra into a Material.
 * Without the service it only logs an error, and the field stays unset.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ReleasePosterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleasePosterActivity substitute = (ReleasePosterActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic Material type at runtime, so the
      // service knows what to build from the JSON string.
      substitute.material = (Material) serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleasePosterActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
