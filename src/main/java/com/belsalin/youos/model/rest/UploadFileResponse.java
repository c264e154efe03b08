package com.belsalin.youos.model.rest;

/**
 * Answer to a media upload: the URL the file is served at.
 */
public class UploadFileResponse {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
