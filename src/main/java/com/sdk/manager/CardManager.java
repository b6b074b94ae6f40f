package com.sdk.manager;

import java.util.Map;

/**
 * 名片接口管理类
 */
public interface CardManager extends BaseManager {

    void changePhoto(final String photo);

    void cardInfoEdit(final Map<String, String> params);

    void fetchCard();

    void changeAvatar(final String avatar);

    void changeAudio(String audioUrl, int duration);

    void changeVideo(String videoPath, String videoPhoto, int videoDuration);

    void changeIntro(final String intro);

    void changeWelcomemsg(final String welcomemsg);

    void changeLabels(final String labels);

    void changeSharemsg(final String sharemsg);

    /**
     * The int curPage is passed as is.
     */
    void comment(int curPage);

    /**
     * Avatar, nickname and content are passed as strings here. The comment operations below key
     * on a numeric commentId instead.
     */
    void addComment(final String avatar, final String nickname, final String content);

    void deleteComment(final long commentId);

    void commentCancelRecommend(final long commentId);

    void commentRecommend(final long commentId);

    void defaultLabels();

}
