/*
 * Copies the id, type and material fields of a ReleaseProductActivity from its launching Intent
 * when ARouter injects into it. The two primitives keep their current values when an extra is
 * missing. material is read as a string extra and parsed through a SerializationService; without
 * that service it is left as it was.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ReleaseProductActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseProductActivity substitute = (ReleaseProductActivity)target;
    // The field's own value is the default, so an absent "id" extra leaves it unchanged.
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    if (null != serializationService) {
      // The TypeWrapper subclass carries the Material type to the parser at runtime.
      substitute.material = (Material) serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleaseProductActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
