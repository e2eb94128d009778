/*
 * Callback that is handed an ItemModel after its check changes; receivers read isChecked() to tell
 * a check from an uncheck.
 */
package com.torrania.kws.infrastructure.listener;

import com.torrania.kws.domain.model.ItemModel;

public interface OnItemCheckSelectedListener {
    void onItemCheckSelected(ItemModel itemModel);
}
