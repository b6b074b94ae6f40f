/*
 * Copies the departmentId and departmentName extras from the target activity's launching Intent
 * into its fields, leaving a field at its current value when the extra is missing.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EmployeeAddActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EmployeeAddActivity substitute = (EmployeeAddActivity)target;
    substitute.departmentId = substitute.getIntent().getLongExtra("departmentId", substitute.departmentId);
    // The null check is needed because getExtras() returns null when the Intent carries no extras
    // at all.
    substitute.departmentName = substitute.getIntent().getExtras() == null ? substitute.departmentName : substitute.getIntent().getExtras().getString("departmentName", substitute.departmentName);
  }
}
