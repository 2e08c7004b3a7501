/*
 * Plain public-field holders for a moment's comments; each comment keeps its own reply paging
 * state, so one comment's replies load on their own.
 */
package com.renbeno.wireless.patient.mvp.model.entity;

import java.util.List;

/** A moment's comments and their replies. */
public class MomentCommentEntity {

    /**
     * replies has no initializer and stays null until set; pageNum starts at 1 and showEnd at
     * false.
     */
    public static class CommentEntity {
        public int userId;
        public String avatar;
        public String nickname;
        public String content;
        public int likeCount;
        public boolean like;
        public long createTime;
        /** The replies loaded so far; a page of them is added by the comment adapter. */
        public List<ReplayEntity> replies;
        /** The page of replies asked for last, from 1. */
        public int pageNum = 1;
        /** True once a page came back short: no more replies. */
        public boolean showEnd;
    }

    /**
     * One reply, naming its author by fromUserId, avatar and nickname.
     */
    public static class ReplayEntity {
        public int fromUserId;
        public String fromUserAvatar;
        public String fromUserNickname;
        public String content;
        public long createTime;
    }
}
