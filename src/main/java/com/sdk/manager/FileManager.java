package com.sdk.manager;

import com.sdk.bean.Attachment;

import java.io.File;

import org.lorvolix.global.User;

/**
 * 文件接口管理类
 */
public interface FileManager extends BaseManager {

    Attachment uploadFile(File file, int fileType);

    /**
     * Overload choice depends on the static argument types. uploadFile(f, 1, 5) binds to this int
     * materialType form; only a double third argument reaches the deprecated duration form.
     */
    Attachment uploadFile(File file, int fileType, int materialType);

    @Deprecated
    Attachment uploadFile(File file, int fileType, double duration);

    Attachment uploadFile(File file, int fileType, int materialType, int position);

    Attachment uploadFile(File file, int fileType, String tag);

    Attachment uploadFile(File file, int fileType, User user);

    /**
     * In this form the file size is a long paired with a file name string.
     */
    Attachment uploadFile(File file, int fileType, long fileSize, String fileName);


    void uploadFile(Attachment attachment);

    void getStsToken();
}
