/*
 * Copies intent extras into a CanonPrintActivity's injectable fields, one field per extra name,
 * when ARouter calls inject with that activity. It also looks up the serialization service through
 * ARouter first.
 */
package com.solravo.alralin_devia.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CanonPrintActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CanonPrintActivity substitute = (CanonPrintActivity) target;
        substitute.filePath = substitute.getIntent().getStringExtra("filePath");
        // Each int extra falls back to the field's current value, so a missing canonType, iTempId
        // or editType keeps the 0 default of an unset int field.
        substitute.canonType = substitute.getIntent().getIntExtra("canonType", substitute.canonType);
        substitute.origFilePath = substitute.getIntent().getStringExtra("origFilePath");
        substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
        substitute.iTempId = substitute.getIntent().getIntExtra("iTempId", substitute.iTempId);
        substitute.editType = substitute.getIntent().getIntExtra("editType", substitute.editType);
    }
}
