/*
 * Copies the "tagName" and "tagGroupId" intent extras into a CustomerGroupEditActivity when its
 * onCreate calls ARouter inject; a missing extra leaves that field as it was.
 */
package com.dordaria.app.ui.customer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerGroupEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerGroupEditActivity substitute = (CustomerGroupEditActivity)target;
    // The extras bundle is null when the intent carries none, so it is checked before the string
    // is read.
    substitute.tagName = substitute.getIntent().getExtras() == null ? substitute.tagName : substitute.getIntent().getExtras().getString("tagName", substitute.tagName);
    substitute.tagGroupId = substitute.getIntent().getLongExtra("tagGroupId", substitute.tagGroupId);
  }
}
