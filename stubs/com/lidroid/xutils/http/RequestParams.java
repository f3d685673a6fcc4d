/*
 * Stand-in for xUtils 2's RequestParams (not served): a form body, multipart when a file is among it.
 */
package com.lidroid.xutils.http;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final FormBody.Builder form = new FormBody.Builder();
    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        form.add(name, value);
        multipart.addFormDataPart(name, value);
    }

    public void addBodyParameter(String name, File file) {
        hasFile = true;
        multipart.addFormDataPart(name, file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream")));
    }

    /**
     * Stands in for xUtils's getEntity; gives an OkHttp body, multipart once any file is added.
     */
    public RequestBody toRequestBody() {
        return hasFile ? multipart.build() : form.build();
    }
}
