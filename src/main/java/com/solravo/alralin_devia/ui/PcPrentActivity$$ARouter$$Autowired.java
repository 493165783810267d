/*
 * Copies the route extras filePath, deviceId and iTempId from the launching Intent into
 * PcPrentActivity's fields when ARouter injects it, after first looking up ARouter's
 * SerializationService.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PcPrentActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PcPrentActivity substitute = (PcPrentActivity)target;
    substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // A missing iTempId keeps tempId's current value, and a missing filePath or deviceId becomes
    // null.
    substitute.tempId = substitute.getIntent().getIntExtra("iTempId", substitute.tempId);
  }
}
