/*
 * Fills PosterPreviewActivity's resourceId, postType and material from its launching intent. The
 * two numbers keep their current values when their extras are absent.
 */
package com.dordaria.app.ui.resource;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sdk.bean.resource.Material;

public class PosterPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PosterPreviewActivity substitute = (PosterPreviewActivity)target;
    substitute.resourceId = substitute.getIntent().getLongExtra("resourceId", substitute.resourceId);
    substitute.postType = substitute.getIntent().getIntExtra("postType", substitute.postType);
    // material arrives as a JSON string and needs ARouter's SerializationService to become a
    // Material. Without that service, an error is logged and material keeps its previous value.
    if (null != serializationService) {
      substitute.material = serializationService.parseObject(substitute.getIntent().getStringExtra("material"), new TypeWrapper<Material>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'material' in class 'PosterPreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
