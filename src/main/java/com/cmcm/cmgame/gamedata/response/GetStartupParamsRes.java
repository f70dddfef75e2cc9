package com.cmcm.cmgame.gamedata.response;

public class GetStartupParamsRes extends BaseRes {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * getData can return null, so check it before reading startupParams.
     */
    public static class Data {
        private String startupParams;

        public String getStartupParams() {
            return startupParams;
        }
    }
}
