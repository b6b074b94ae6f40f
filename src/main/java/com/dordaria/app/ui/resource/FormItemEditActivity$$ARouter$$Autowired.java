/*
 * Fills FormItemEditActivity's index, type and data fields from the launching intent's extras of
 * the same names. A field keeps its current value when its extra is absent, and data also stays
 * unchanged when the intent has no extras at all.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FormItemEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FormItemEditActivity substitute = (FormItemEditActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString("data", substitute.data);
  }
}
