/*
 * Gson fills DataBean.val by name; TransformUtils hands observers the DataBean, not the KvBean.
 */
package com.teldevel.libcocoscreator2dx.advertisement.bean;

import com.teldevel.libcocoscreator2dx.net.bean.BaseResponse;

/** Answer of the kv endpoint: data.val is the stored text (often JSON) of the asked key. */
public class KvBean extends BaseResponse<KvBean.DataBean> {
    public static class DataBean {
        public String val;
    }
}
