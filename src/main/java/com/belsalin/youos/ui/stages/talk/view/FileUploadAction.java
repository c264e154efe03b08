/*
 * Runs a side effect for each UploadFileResponse: it passes the File captured at construction and
 * the response to the static TalkStageActivityPresenter._lambda$null$25, and returns nothing.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.model.rest.UploadFileResponse;

import java.io.File;

import rx.functions.Action1;

final class FileUploadAction implements Action1 {
    private final File file;

    private FileUploadAction(File file) {
        this.file = file;
    }

    private static Action1 get$Lambda(File file) {
        return new FileUploadAction(file);
    }

    public static Action1 lambdaFactory$(File file) {
        return new FileUploadAction(file);
    }

    @Override
    public void call(Object obj) {
        // The cast assumes the stream carries UploadFileResponse values.
        TalkStageActivityPresenter._lambda$null$25(this.file, (UploadFileResponse) obj);
    }
}
