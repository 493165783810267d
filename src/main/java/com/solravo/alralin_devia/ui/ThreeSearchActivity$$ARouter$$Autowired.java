/*
 * Fills ThreeSearchActivity's classOneId and classTwoId from the launching Intent's int extras of
 * the same names whenever inject runs on it.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThreeSearchActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThreeSearchActivity substitute = (ThreeSearchActivity)target;
    // The current field value is the default, so a missing extra leaves the field as it was, which
    // is 0 unless set earlier.
    substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
    substitute.classTwoId = substitute.getIntent().getIntExtra("classTwoId", substitute.classTwoId);
  }
}
