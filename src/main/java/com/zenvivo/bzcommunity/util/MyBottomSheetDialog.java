/*
 * BottomSheetDialog subclass that adds no behaviour and only forwards the context to the Material
 * constructor.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of the shop screen's goods-spec list.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context);
    }
}
