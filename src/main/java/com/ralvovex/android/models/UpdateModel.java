/*
 * Response wrapper carrying UpdateInfo in data.
 */
package com.ralvovex.android.models;

/**
 * 版本更新信息；data 可能为 null。
 */
public class UpdateModel extends BaseModel {
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }
}
