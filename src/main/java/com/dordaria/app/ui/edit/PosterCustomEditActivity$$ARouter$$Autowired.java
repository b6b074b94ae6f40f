/*
 * Copies the launching intent's "imageUrl", "rawX" and "rawY" extras into the matching fields of a
 * PosterCustomEditActivity, keeping each field's current value when its extra is absent.
 */
package com.dordaria.app.ui.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PosterCustomEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PosterCustomEditActivity substitute = (PosterCustomEditActivity)target;
    // The bundle from getExtras() is checked for null before the string is read, while
    // getFloatExtra already returns the given default when there is no extra.
    substitute.imageUrl = substitute.getIntent().getExtras() == null ? substitute.imageUrl : substitute.getIntent().getExtras().getString("imageUrl", substitute.imageUrl);
    substitute.rawX = substitute.getIntent().getFloatExtra("rawX", substitute.rawX);
    substitute.rawY = substitute.getIntent().getFloatExtra("rawY", substitute.rawY);
  }
}
