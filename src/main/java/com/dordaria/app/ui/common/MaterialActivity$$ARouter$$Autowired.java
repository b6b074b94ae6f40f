/*
 * Copies the spaceId and title extras from a MaterialActivity's launch intent into its fields when
 * inject is called, keeping each field's current value if the extra is absent or the intent
 * carries no extras bundle.
 */
package com.dordaria.app.ui.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MaterialActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MaterialActivity substitute = (MaterialActivity)target;
    substitute.spaceId = substitute.getIntent().getLongExtra("spaceId", substitute.spaceId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
