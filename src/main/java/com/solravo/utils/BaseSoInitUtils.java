package com.solravo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the licence SDK's answer to a verify call.
 */
public final class BaseSoInitUtils {
    private BaseSoInitUtils() {
    }

    /**
     * code 0 is success; 1 needs the network, 4 needs an upgrade (content is then the download
     * address), -3 means a wrong system time.
     */
    public static class Result {
        public final int code;
        public String content;

        public Result(int code) {
            this.code = code;
        }
    }

    /**
     * Parses a JSON answer such as {"code":1,"msg":"..."}; msg becomes the content. Returns null
     * when the answer is missing, not JSON, or has no code.
     */
    public static Result convertFromInitResult(String initResult) {
        if (initResult == null || initResult.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(initResult);
            if (json == null || !json.containsKey("code")) {
                return null;
            }
            Result result = new Result(json.getIntValue("code"));
            result.content = json.getString("msg");
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
