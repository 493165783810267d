/*
 * Copies launch extras into the HomeSearchActivity passed to inject: the "id" int extra goes into
 * classOneId, which keeps its current value when the extra is absent; SerializationService is
 * fetched from ARouter first.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeSearchActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeSearchActivity substitute = (HomeSearchActivity)target;
    substitute.classOneId = substitute.getIntent().getIntExtra("id", substitute.classOneId);
  }
}
