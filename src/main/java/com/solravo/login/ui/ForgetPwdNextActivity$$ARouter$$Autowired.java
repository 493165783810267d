/*
 * Fills ForgetPwdNextActivity's email and emailCode from its launching intent's string extras,
 * using the same keys ForgetPwdActivity puts in its bundle; a missing extra leaves the field null.
 */
package com.solravo.login.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPwdNextActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    ForgetPwdNextActivity substitute = (ForgetPwdNextActivity)target;
    substitute.email = substitute.getIntent().getStringExtra("email");
    substitute.emailCode = substitute.getIntent().getStringExtra("emailCode");
  }
}
