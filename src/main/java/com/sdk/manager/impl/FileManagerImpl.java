/*
 * Creates attachment records for local files and uploads them to OSS object storage, reporting
 * progress, completion and failure as UploadFileEvent posts on the default EventBus. Each
 * uploadFile(File, ...) overload builds a random object key under a folder, fills an Attachment
 * and passes it to uploadFile(Attachment). That method uploads at once when an upload token is
 * held; otherwise it queues an UploadTask and fetches the token, and the token callback drains the
 * queue. The token supplies the bucket, key prefix and public domain. The static OSS client gets
 * its own credentials from the STS server, and init must run before any upload reaches doUpload,
 * because mOss is only assigned in initOSS.
 */
package com.sdk.manager.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sdk.bean.Attachment;
import com.sdk.bean.base.Response;
import com.sdk.bean.system.OssToken;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.FileManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.type.EnumUtil;
import com.sdk.type.UploadFile;
import com.sdk.utils.DateUtil;
import com.sdk.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileManagerImpl implements FileManager {

    private static final Logger logger = LoggerFactory.getLogger(FileManager.class);

    private Context context;
    /**
     * Holds the proxy returned by AsyncTaskProxyFactory, not the bare FileManagerImpl, so callers
     * of getInstance go through that proxy.
     */
    private static FileManager instance;

    private static final String endpoint = "oss-cn-beijing.aliyuncs.com";

    private static final String stsServer = "https://api.example/app/ossServer.do";

    /**
     * Shared by every instance and assigned only in initOSS; doUpload reads it without a null
     * check.
     */
    public static OSS mOss;

    private FileManagerImpl() {
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and a single proxy.
     */
    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = AsyncTaskProxyFactory.getProxy(new FileManagerImpl());
        }
        return instance;
    }


    HttpClient httpClient = HttpClient.getInstance();

    /**
     * Null until the first successful token response; after that each response replaces it. Its
     * path is the key prefix, its bucket the upload target, and its domain is copied onto finished
     * attachments.
     */
    private OssToken ossToken;
    /**
     * True only while one token request is in flight; getUploadToken flips it with compareAndSet,
     * so at most one request runs at a time.
     */
    AtomicBoolean updatingToken = new AtomicBoolean(false);
    /**
     * Concurrent queue of uploads waiting for a token. A task is run only by whoever removes it
     * first, so it never runs twice.
     */
    Queue<UploadTask> uploadTaskQueue = new ConcurrentLinkedQueue<>();

    /**
     * Wraps an attachment that was queued before a token was available and replays it once the
     * token has arrived.
     */
    class UploadTask {
        Attachment attachment;

        public UploadTask(Attachment attachment) {
            this.attachment = attachment;
        }

        public void upload() {
            // A key built before the first token lacks the token path, which is added now.
            String fileUrl = attachment.getFileUrl();
            if (!fileUrl.startsWith(ossToken.getPath() + "/")) {
                // Example: with token path "p", the key "x/k.jpg" becomes "p/x/k.jpg", and
                // "/material/f/k.jpg" becomes "p/material/f/k.jpg", because no second slash is
                // added when the key already starts with one.
                attachment.setFileUrl(ossToken.getPath() + (fileUrl.startsWith("/") ? "" : "/") + fileUrl);
            }
            // Goes back through uploadFile(Attachment) rather than doUpload, so the task is queued
            // again if another token refresh has started in the meantime.
            uploadFile(attachment);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;

        // The system properties "oss.endpoint" and "oss.sts" override the built-in endpoint and
        // STS server when set.
        initOSS(context, System.getProperty("oss.endpoint", endpoint), System.getProperty("oss.sts", stsServer));
    }


    @Override
    public Attachment uploadFile(File file, int fileType) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        // The key is the 32 hex digits of a random UUID with the dashes removed, followed by the
        // file's extension including its dot, e.g. "<32 hex>.jpg" for "photo.jpg".
        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");

        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        long currentTime = System.currentTimeMillis();
        // Today's date as eight digits, formatted in the device's default time zone, names the
        // folder, so the key looks like "<path>/<yyyyMMdd>/<key>".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = simpleDateFormat.format(currentTime);
        String basePath = time;
        // The object key takes the token path held now. If no token has arrived yet, the path is
        // added when the queued upload runs.
        if (ossToken != null) {
            basePath = ossToken.getPath() + "/" + time;
        }

        Attachment attachment = new Attachment();
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setFileName(file.getName());
        attachment.setLocalFilePath(file.getAbsolutePath());
        // Every overload starts the attachment with status 1 and progress 0. doUpload later moves
        // it to 3 while bytes flow, 5 on success or 7 on failure.
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);

        uploadFile(attachment);

        return attachment;
    }

    /**
     * Delegates to getUploadToken, so the call does nothing while a token request is already in
     * flight.
     */
    @Override
    public void getStsToken() {
        getUploadToken();
    }

    /**
     * 主要用于视频上传，加入时长
     *
     * @param file     文件
     * @param fileType 文件类型
     * @param duration 视频时长
     * @return 转换后的附件
     */
    @Override
    @Deprecated
    public Attachment uploadFile(File file, int fileType, double duration) {
        // Unlike the other overloads, this one records the video duration on the attachment and
        // builds no folder.
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");

        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        Attachment attachment = new Attachment();
        // This variant stores the bare key with no folder, and no token path unless it waited for
        // the first token.
        attachment.setFileUrl(fileKey);
        attachment.setFileName(file.getName());
        attachment.setType(fileType);
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);
        attachment.setDuration(duration);

        uploadFile(attachment);

        return attachment;
    }

    /**
     * Places the file under the product material folder and keeps the caller's tag on the
     * attachment so listeners can match events to their request.
     */
    @Override
    public Attachment uploadFile(File file, int fileType, String tag) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");

        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        // Example: if the key of UploadFile.PRODUCT is "product", commDir is "/material/product",
        // and with token path "p" the URL becomes "p/material/product/<key>".
        String commDir = String.format("/material/%s", UploadFile.PRODUCT.getKey());

        String basePath = commDir;
        // commDir already starts with "/", so it is appended to the token path without an extra
        // separator.
        if (ossToken != null) {
            basePath = ossToken.getPath() + commDir;
        }

        Attachment attachment = new Attachment();
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setFileName(file.getName());
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);
        attachment.setTag(tag);

        uploadFile(attachment);

        return attachment;
    }



    /**
     * 根据文件和文件类型和资料类型上传附件
     *
     * @param file         文件
     * @param fileType     上传文件类型
     * @param materialType 资料类型
     */
    @Override
    public Attachment uploadFile(File file, int fileType, int materialType) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);
        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());


        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");
        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        // The folder is named by the key of the enum that EnumUtil returns for materialType.
        String commDir = String.format("/material/%s", EnumUtil.getUploadFileTypeEnumByType(materialType).getKey());

        String basePath = commDir;
        if (ossToken != null) {
            basePath = ossToken.getPath() + commDir;
        }

        Attachment attachment = new Attachment();
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setFileName(file.getName());
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);

        uploadFile(attachment);

        return attachment;
    }

    /**
     * 上传附件(上传指定索引)
     *
     * @param file         图片
     * @param fileType     附件类型
     * @param materialType 资料类型
     * @param position     索引
     */
    @Override
    public Attachment uploadFile(File file, int fileType, int materialType, int position) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");
        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        String commDir = String.format("/material/%s", EnumUtil.getUploadFileTypeEnumByType(materialType).getKey());

        String basePath = commDir;
        if (ossToken != null) {
            basePath = ossToken.getPath() + commDir;
        }

        Attachment attachment = new Attachment();
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setFileName(file.getName());
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);
        // Same key layout as the materialType overload; the position is stored as the attachment
        // index so a caller can tell which slot an event refers to.
        attachment.setIndex(position);

        uploadFile(attachment);

        return attachment;
    }

    @Override
    public Attachment uploadFile(File file, int fileType, User user) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");
        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        // Files go under a per-card folder named by the user's card id in decimal, e.g. "/card/42"
        // for card id 42.
        String commDir = String.format("/card/%d", user.getCardId());

        String basePath = commDir;
        if (ossToken != null) {
            basePath = ossToken.getPath() + commDir;
        }

        Attachment attachment = new Attachment();
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setFileName(file.getName());
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);

        uploadFile(attachment);

        return attachment;
    }

    /**
     * 上传文件
     *
     * @param file     文件
     * @param fileType 文件类型
     * @param fileSize 文件大小
     * @return 附件
     */
    @Override
    public Attachment uploadFile(File file, int fileType, long fileSize, String fileName) {
        logger.debug("FileManager::uploadFile(), file={}, fileType={}", file.getAbsoluteFile(), fileType);

        String mimeType = getMimeTypeByFileName(file.getAbsolutePath());

        String fileKey = UUID.randomUUID().toString().replaceAll("-", "");
        if (!TextUtils.isEmpty(mimeType)) {
            fileKey += mimeType;
        }

        logger.debug("fileKey={}", fileKey);

        String commDir = String.format("/material/%s", UploadFile.FILE.getKey());

        String basePath = commDir;
        if (ossToken != null) {
            basePath = ossToken.getPath() + commDir;
        }

        Attachment attachment = new Attachment();
        attachment.setFileName(file.getName());
        attachment.setFileUrl(basePath + "/" + fileKey);
        attachment.setType(fileType);
        attachment.setLocalFilePath(file.getAbsolutePath());
        attachment.setStatus(1);
        attachment.setProgress(0);
        attachment.setIsUploadCancel(false);
        attachment.setFileSize(fileSize);
        // The caller's fileName overrides the name of the file on disk set a few lines above, so
        // the attachment carries the fileName argument.
        attachment.setFileName(fileName);

        uploadFile(attachment);

        return attachment;
    }

    /**
     * Central entry point for every upload. It either uploads now or queues the attachment behind
     * a token fetch, and it returns before any upload has finished.
     */
    @Override
    public void uploadFile(Attachment attachment) {
        Log.d("PutObject", "uploadFile currentTime: " + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.ALL_TIME));
        logger.debug("FileManager::uploadFile(), filePath={}, fileKey={}", attachment.getLocalFilePath(), attachment.getFileUrl());

        // A token request is in flight, so the upload waits in the queue instead of starting a
        // second request.
        if (updatingToken.get()) {
            UploadTask task = new UploadTask(attachment);
            uploadTaskQueue.offer(task);
            // Re-checks after queuing. If the token arrived between the first check and offer, the
            // drain loop may already have passed this task; whichever of this thread or the drain
            // loop removes it first runs it.
            if (!updatingToken.get() && ossToken != null && uploadTaskQueue.remove(task)) {
                task.upload();
            }
            return;
        }

        // No token has been received yet. The task is queued before the fetch starts so that the
        // success callback finds it.
        if (ossToken == null) {
            uploadTaskQueue.offer(new UploadTask(attachment));
            getUploadToken();
            return;
        }
        doUpload(attachment);
    }


    /**
     * Requests an upload token from the app server and, on success, stores it and replays every
     * queued task. On any failure, queued tasks stay in the queue until a later successful fetch
     * drains them.
     */
    public void getUploadToken() {
        // Only the caller that moves the flag from false to true sends the request; any other
        // caller returns at once.
        if (!updatingToken.compareAndSet(false, true)) {
            return;
        }


        httpClient.postRequest("app/material.do?getStsToken", null, new RequestCallback() {
            @Override
            public void onResponse(String responseStr) throws IOException {
                Response response = JsonUtil.jsonToObject(responseStr, Response.class);
                // Checks the envelope's success flag first, then reads the raw "data" field into
                // an OssToken.
                if (response.isSuccess()) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String data = jsonObject.optString("data");
                        ossToken = JsonUtil.jsonToObject(data, OssToken.class);

                        // The flag is cleared only after ossToken is set, so an upload that sees
                        // the flag down finds the token and uploads directly.
                        updatingToken.set(false);

                        Iterator<UploadTask> it = uploadTaskQueue.iterator();
                        while (it.hasNext()) {
                            UploadTask uploadTask = it.next();
                            // remove returns true for only one caller, so a task that uploadFile's
                            // re-check also tries to claim is uploaded once.
                            if (uploadTaskQueue.remove(uploadTask)) {
                                uploadTask.upload();
                            }
                        }

                    } catch (Exception e) {
                        // A parse failure reports an empty error text, unlike the other two
                        // failure paths.
                        updatingToken.set(false);
                        EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.GET_UPLOAD_TOKEN_FAILED, "", null));
                    }
                } else {
                    updatingToken.set(false);
                    // The server's error text from the response envelope is passed on to
                    // listeners.
                    EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.GET_UPLOAD_TOKEN_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure reports the exception's message and clears the flag so a
                // later upload can retry the fetch.
                updatingToken.set(false);
                EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.GET_UPLOAD_TOKEN_FAILED, throwable.getMessage(), null));
            }
        });
    }


    /**
     * Uploads one attachment asynchronously with the current token's bucket and the attachment's
     * URL as the object key. It relies on ossToken and mOss being set.
     */
    private void doUpload(final Attachment attachment) {
        File file = new File(attachment.getLocalFilePath());
        Log.d("PutObject", "currentTime: " + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.ALL_TIME));
        // A missing or empty local file fails before any network call, with status 7 and
        // UPLOAD_FAILED.
        if (!file.exists() || file.length() <= 0) {
            attachment.setStatus(7);
            EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.UPLOAD_FAILED, "图片路径不存在", attachment));
            return;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossToken.bucket, attachment.getFileUrl(), attachment.getLocalFilePath());
        put.setCRC64(OSSRequest.CRC64Config.NO);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Whole percent, rounded down: 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (currentSize * 100 / totalSize);
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize + "  progress:" + progress);
                attachment.setStatus(3);

                attachment.setProgress(progress);
                EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.UPLOAD_PROGRESS_UPDATED, null, attachment));
            }
        });
        OSSLog.logDebug(" asyncPutObject ");
        // Both callbacks run on the OSS client's threads and change the same Attachment object
        // that the caller got back from uploadFile.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.e("error", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                attachment.setProgress(100);
                attachment.setStatus(5);

                // Appends a trailing slash to the domain when it has none, so the stored domain
                // always ends with exactly one slash added at most.
                if (!ossToken.domain.endsWith("/")) {
                    attachment.setDomain(ossToken.domain + '/');
                } else {
                    attachment.setDomain(ossToken.domain);
                }

                EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.UPLOAD_COMPETED, null, attachment));
                String info = "Bucket: " + ossToken.bucket + "\n"
                        + "Object: " + request.getObjectKey() + "\n"
                        + "ETag: " + result.getETag() + "\n"
                        + "RequestId: " + result.getRequestId() + "\n"
                        + "Callback: " + result.getServerCallbackReturnBody();
                Log.d("PutObjectResult", info);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String error = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    error = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    // When both exceptions are present, the service exception's text replaces the
                    // client exception's text as the reported error.
                    error = serviceException.toString();
                }
                Log.e("error", error);
                attachment.setStatus(7);
                EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.EventType.UPLOAD_FAILED, error, attachment));
            }
        });
    }


    /**
     * 根据Uri获取文件扩展名
     */
    public static String getMimeType(Activity context, Uri imgUri) {
        // Returns the extension without a leading dot, or null when neither lookup finds one.
        String ext = null;
        // For content URIs the resolver's MIME type is tried first and the path is the fallback;
        // for other schemes the order is reversed.
        if (ContentResolver.SCHEME_CONTENT.equals(imgUri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(imgUri));
            if (TextUtils.isEmpty(ext)) {
                ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(imgUri.getPath())).toString());
            }
        } else {
            ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(imgUri.getPath())).toString());
            if (TextUtils.isEmpty(ext)) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(imgUri));
            }
        }
        return ext;
    }

    /**
     * Despite its name, it returns the extension with its dot, e.g. ".jpg" for
     * "/sdcard/a.b/photo.jpg", and an empty string when the path has no dot.
     */
    public static String getMimeTypeByFileName(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return "";
        }
        // Because lastIndexOf finds the last dot anywhere, a dot in a folder name alone yields
        // that folder's tail, e.g. "/a.b/photo" gives ".b/photo".
        return fileName.substring(dotIndex, fileName.length());
    }


    /**
     * 初始化云存储
     */
    public static void initOSS(final Context mContext, String endpoint, String stsServer) {

        // 如果从STS授权服务获取授权
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);

        // Connection and socket timeouts are 15 000 ms each, with at most 5 concurrent requests
        // and 2 retries after an error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority()); // IP 终端节点需要 Host 头

        // Replaces the shared client, so calling init again affects all later uploads.
        mOss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    /**
     * Releases nothing: the shared client, the token and any queued tasks stay in place.
     */
    @Override
    public void destroy() {
    }
}
