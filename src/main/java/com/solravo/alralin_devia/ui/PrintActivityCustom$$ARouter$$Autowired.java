/*
 * Fills PrintActivityCustom's productId from the starting intent's "productId" string extra when
 * ARouter injects the activity, after storing ARouter's SerializationService in a field of this
 * injector.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrintActivityCustom$$ARouter$$Autowired implements ISyringe {

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrintActivityCustom substitute = (PrintActivityCustom)target;
    substitute.productId = substitute.getIntent().getStringExtra("productId");
  }
}
