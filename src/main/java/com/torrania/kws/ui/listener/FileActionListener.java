/*
 * Callbacks for erasing or opening a file.
 */
package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.FileModel;

public interface FileActionListener {
    void onFileErase(FileModel fileModel);

    void onFileOpen(FileModel fileModel);
}
