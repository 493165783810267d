/*
 * Copies launch-intent extras into a DeviceListOrSearchActivity's fields. The three int ids fall
 * back to the field's current value when an extra is absent, while title and agentId become null;
 * the key "id" fills classTwoId, not a field named id.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceListOrSearchActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        DeviceListOrSearchActivity t = (DeviceListOrSearchActivity) target;

        t.classOneId = t.getIntent().getIntExtra("classOneId", t.classOneId);

        t.classTwoId = t.getIntent().getIntExtra("id", t.classTwoId);

        t.classThreeId = t.getIntent().getIntExtra("classThreeId", t.classThreeId);

        t.pageTitle = t.getIntent().getStringExtra("title");

        t.agentId = t.getIntent().getStringExtra("agentId");
    }
}
