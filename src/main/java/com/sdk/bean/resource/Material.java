/*
 * A Lombok data holder describing one material resource: its file, prices, display flags, QR code
 * placement, view and forward counters, and its status values. It nests three data classes:
 * related materials, a single form detail, and related share tasks that carry ranking and
 * attainment reward lists. None of the classes has any logic of its own. Every field is public, so
 * callers can read and write state either directly or through the accessors that Lombok generates.
 */
package com.sdk.bean.resource;

import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;

import java.util.List;

import lombok.Data;

@Data
public class Material {
    /**
     * 自动收集
     */
    public int autoCollect;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 按钮名称
     */
    public String buttonName;

    /**
     * 卡片名称
     */
    public String cardName;

    /**
     * 类目ID
     */
    public long categoryId;

    /**
     * 公司ID
     */
    public long companyId;

    /**
     * 内容
     */
    public String content;

    /**
     * 封面
     */
    public String cover;

    /**
     * 创建日期
     */
    public long createOn;

    /**
     * 创建人
     */
    public long creator;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * 文件类型
     */
    public int fileType;

    /**
     * 转发数
     */
    public long forward;

    /**
     * 转发ID
     */
    public long forwardId;

    /**
     * 主键ID
     */
    public long id;

    /**
     * 是否水平
     */
    public int isHorizontal;

    /**
     * 是否访谈
     */
    public int isInterview;

    /**
     * 市场价
     */
    public long marketPrice;

    /**
     * 是否需要MQ
     */
    public boolean needMq;

    /**
     * 原价
     */
    public long ordinaryPrice;

    /**
     * 图片链接
     */
    public String pics;

    /**
     * 公开状态
     */
    public int publicStatus;

    /**
     * 二维码目标ID
     */
    public long qrcodeTargetId;

    /**
     * 二维码目标类型
     */
    public int qrcodeTargetType;

    /**
     * 引用数
     */
    public int reference;

    /**
     * 资源URL
     */
    public String resourceUrl;

    /**
     * 扫描
     */
    public long scan;

    /**
     * 上下架状态
     */
    public long shelves;

    /**
     * 是否显示文件类型
     */
    public int showFileType;

    /**
     * 是否显示小程序
     */
    public int showMini;

    /**
     * 空间ID
     */
    public long spaceId;

    /**
     * 状态
     */
    public int status;

    /**
     * 库存
     */
    public int stock;

    /**
     * 标题
     */
    public String title;

    /**
     * 类型
     */
    public int type;

    /**
     * 最后更新日期
     */
    public long updateOn;

    /**
     * 浏览量
     */
    public long view;

    /**
     * 收藏状态
     */
    public int collectStatus;

    /**
     * 处理状态
     */
    public int handleStatus;

    /**
     * 海报图片的高度
     */
    public int posterHeight;

    /**
     * 海报图片的宽度
     */
    public int posterWidth;

    /**
     * 关联资料的ID串
     */
    public String relatedMaterialIds;

    /**
     * 是否有奖励
     */
    public boolean hasReward;

    /**
     * 资料详情链接
     */
    public String detailUrl;

    /**
     * 关联资料
     */
    public List<RelatedMaterial> relatedMaterials;

    /**
     * 分享任务相关信息
     */
    public List<RelatedTask> relatedTasks;

    /**
     * 空间名称
     */
    public String spaceName;

    /**
     * 业务信息
     */
    public String businessInfo;

    /**
     * 表单详情
     */
    public FormMaterial materialDetail;

    /**
     * 文件预览地址
     */
    public String filePreviewUrl;

    /**
     * 推荐文字
     */
    public String recommendTxt;

    /**
     * 是否有二维码
     */
    public int hasQrcode;

    /**
     * 是否展示相关资料
     */
    public int showRelatedMaterial;

    /**
     * 是否展示相关服务/商品
     */
    public int showRelatedServiceAndProduct;

    /**
     * 目标标题
     */
    public String targetTitle;

    /**
     * 文件名字
     */
    public String fileName;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 坐标
     */
    public String coordinate;

    /**
     * 二维码索引
     */
    public int qrcodeIdx;

    /**
     * 二维码位置类型
     */
    public int qrcodePosType;
    /**
     * top is an int here, whereas RelatedTask declares a boolean top, so a value cannot move
     * between the two without a conversion.
     */
    public int top;

    /**
     * Mirrors Material's fields, with official as its only extra one. creator, fileSize, forward,
     * ordinaryPrice, qrcodeTargetId, scan, shelves, spaceId and view are int here but long in
     * Material. Copying a larger value needs a narrowing cast that wraps, for example 3000000000
     * becomes -1294967296.
     */
    @Data
    public static class RelatedMaterial {
        public int autoCollect;

        public String buttonName;

        public long categoryId;

        public int collectStatus;

        public long companyId;

        public String cover;

        public long createOn;

        public int creator;

        public int fileSize;

        public int fileType;

        public int forward;

        public long forwardId;

        public int handleStatus;

        public int hasQrcode;

        public boolean hasReward;

        public long id;

        public int isHorizontal;

        public int isInterview;

        public long marketPrice;

        public boolean needMq;

        public int official;

        public int ordinaryPrice;

        public String pics;

        public int posterHeight;

        public int posterWidth;

        public int qrcodeTargetId;

        public int qrcodeTargetType;

        public int reference;

        public int scan;

        public int shelves;

        public int showMini;

        public int spaceId;

        public int status;

        public int stock;

        public String title;

        public int type;

        public long updateOn;

        public int view;
    }

    /**
     * formItem is one String, so any structure the form items have is carried unparsed; id is a
     * long like Material.id.
     */
    @Data
    public static class FormMaterial {
        public String formItem;
        public long id;
    }

    /**
     * materialId and id are int here while Material.id is a long, so a material id beyond the int
     * range cannot be held here without wrapping.
     */
    @Data
    public static class RelatedTask {
        public boolean attain;
        public int cardEnrollCnt;
        public int cardForwardCnt;
        public int cardViewCnt;
        public int completeStatus;
        public int doingCnt;
        /**
         * endTime is the only long among this task's numeric fields, the same width as Material's
         * createOn and updateOn.
         */
        public long endTime;
        public int enrollCnt;
        public int enrollScore;
        public int finishCnt;
        public int forwardCnt;
        public int forwardScore;
        public int id;
        public int materialId;
        public int materialType;
        public int rank;
        public int score;
        public int setType;
        /**
         * Because these are primitive booleans, Lombok names their getters isTop(), isAttain() and
         * isGeneral(), as it does isHasReward() and isNeedMq() in Material.
         */
        public boolean top;
        public int topCnt;
        /**
         * Both reward lists start as null, because only a no-argument constructor exists, so code
         * that reads them has to handle null.
         */
        public List<TopReward> topRewards; // 排行奖励
        public List<AttainReward> attainRewards; // 达成奖励
        public int topType;
        public int unFinishCnt;
        public int viewCnt;
        public int viewScore;
        public boolean general;
    }
}
