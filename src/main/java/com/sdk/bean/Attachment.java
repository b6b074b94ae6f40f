// Stands in for the SDK's upload attachment bean.
package com.sdk.bean;

import lombok.Data;

/**
 * 上传附件; 完整地址为 domain + fileUrl.
 */
@Data
public class Attachment {
    public String fileUrl;
    public int type;
    public String fileName;
    public String localFilePath;
    public int status;
    public int progress;
    // 包装类型, lombok 才会生成 setIsUploadCancel
    public Boolean isUploadCancel;
    public double duration;
    public String tag;
    public int index;
    public long fileSize;
    public String domain;
}
