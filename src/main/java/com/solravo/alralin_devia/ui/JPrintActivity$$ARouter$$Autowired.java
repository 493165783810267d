/*
 * Copies launch extras into the JPrintActivity passed to inject: the "deviceId" string goes into
 * deviceId, or null when absent, and the "iTempId" int goes into tempId, which keeps its current
 * value when absent.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JPrintActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JPrintActivity substitute = (JPrintActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.tempId = substitute.getIntent().getIntExtra("iTempId", substitute.tempId);
  }
}
