/*
 * Copies the intent extras that start a DeviceDetailActivity into its routed fields, following
 * ARouter's ISyringe contract, after resolving the SerializationService.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solravo.alralin_devia.net.db.DetailDB;

public class DeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        DeviceDetailActivity substitute = (DeviceDetailActivity)target;
        // A missing int extra keeps the field's current value, while a missing serializable or
        // string extra sets the field to null.
        substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
        substitute.productId = substitute.getIntent().getIntExtra("id", substitute.productId);
        substitute.detailData = (DetailDB) substitute.getIntent().getSerializableExtra("data");
        substitute.agentId = substitute.getIntent().getStringExtra("agentId");
    }
}
