/*
 * Fills the activity's material field after routing: it fetches the router's SerializationService
 * and parses the JSON string extra keyed "material" into a Material. Without that service it only
 * logs an error and leaves the field unset.
 */
package com.dordaria.app.ui.release;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class ReleaseVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseVideoActivity substitute = (ReleaseVideoActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the generic type so the service knows to build
      // a Material.
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'ReleaseVideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
