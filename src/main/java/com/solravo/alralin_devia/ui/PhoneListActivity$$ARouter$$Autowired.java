/*
 * Fills PhoneListActivity's classOneId, pageTitle and agentId from the Intent extras id, title and
 * agentId when ARouter injects the activity.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneListActivity substitute = (PhoneListActivity)target;
    // Without an id extra, classOneId keeps its current value; a missing title or agentId becomes
    // null.
    substitute.classOneId = substitute.getIntent().getIntExtra("id", substitute.classOneId);
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.agentId = substitute.getIntent().getStringExtra("agentId");
  }
}
