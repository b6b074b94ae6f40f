/*
 * Copies the extras of the intent that started ReleaseFileActivity into its fields when ARouter
 * injects that activity. The field type is read as an int and path as a string. The field material
 * arrives as a JSON string and is turned into a Material only if a SerializationService can be
 * found; otherwise it is left unchanged and an error is logged.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ReleaseFileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseFileActivity substitute = (ReleaseFileActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getExtras() is checked first because an intent with no extras returns a null Bundle; in that
    // case, or when there is no "path" key, the field keeps its current value.
    substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString("path", substitute.path);
    if (null != serializationService) {
      // The "material" extra is a JSON string, and TypeWrapper carries the full generic type so
      // the parser can build a Material from it.
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleaseFileActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
