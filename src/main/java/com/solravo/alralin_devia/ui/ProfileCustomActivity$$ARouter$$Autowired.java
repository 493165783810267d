/*
 * Fills the fields of ProfileCustomActivity from its launch intent. If the extra is missing,
 * productId keeps its current value, while currentFileName and imagePath become null. The
 * serialization service is looked up before the fields are set.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileCustomActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfileCustomActivity substitute = (ProfileCustomActivity)target;
    substitute.productId = substitute.getIntent().getIntExtra("productId", substitute.productId);
    substitute.currentFileName = substitute.getIntent().getStringExtra("currentFileName");
    substitute.imagePath = substitute.getIntent().getStringExtra("imagePath");
  }
}
