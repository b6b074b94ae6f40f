package com.sdk.manager;

import com.sdk.bean.Attachment;

import java.io.File;

import org.lorvolix.global.User;

/**
 * 文件接口管理类
 */
public interface FileManager extends BaseManager {

    Attachment uploadFile(File file, int type);

    /**
     * Overload choice depends on the static argument types. uploadFile(f, 1, 5) binds to this int
     * toOss form; only a double third argument reaches the deprecated maxSize form.
     */
    Attachment uploadFile(File file, int type, int toOss);

    @Deprecated
    Attachment uploadFile(File file, int type, double maxSize);

    Attachment uploadFile(File file, int type, int toOssScene, int maxSize);

    Attachment uploadFile(File file, int type, String label);

    Attachment uploadFile(File file, int type, User user);

    /**
     * In this form the size limit is a long paired with a unit string.
     */
    Attachment uploadFile(File file, int type, long maxSize, String maxUnit);


    void uploadFile(Attachment attachment);

    void getStsToken();
}
