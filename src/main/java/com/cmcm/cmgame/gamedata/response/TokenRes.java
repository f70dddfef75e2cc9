package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

public class TokenRes extends BaseRes {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Filled by Gson, so uid is 0 and the other fields are null when missing. member carries the
     * membership info that comes with the token.
     */
    public static class Data {
        private long uid;
        private String token;
        private String gameToken;
        private MemberInfoRes member;

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getGameToken() {
            return gameToken;
        }

        public MemberInfoRes getMember() {
            return member;
        }
    }
}
